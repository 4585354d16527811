/*
 * Supplies the alarm parameter list from RegisterLists.getAlarmRegisters. get() and the static
 * provideErrorList follow one path, which rejects a null list.
 */
package app.device.registers;

import app.pcs.model.Parameter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

public final class ErrorListFactory implements Factory {
    public final RegisterLists source;

    public ErrorListFactory(RegisterLists source){
        this.source = source;
    }

    @Override
    public Object get() {
        return provideErrorList(source);
    }

    public static ArrayList<Parameter> provideErrorList(RegisterLists instance) {
        ArrayList<Parameter> indexedErrors = instance.getAlarmRegisters();
        Preconditions.checkNotNull(indexedErrors, "Cannot return null from a non-@Nullable @Provides method");
        // The raw cast changes only the static type: the same list object is returned, not a copy.
        return (ArrayList)indexedErrors;
    }

}
