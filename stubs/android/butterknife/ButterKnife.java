// Stands in for ButterKnife (an AAR): binds a target's views through the <Target>_ViewBinding class the project holds, made
// with its (Target, View) constructor. bind(activity) binds from the activity's window; bind(target, view) from the view.
// A class with no binding (a platform view) has nothing bound (null).
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {
    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        Class<?> type = target.getClass();
        Class<?> binding;
        try {
            binding = Class.forName(type.getName() + "_ViewBinding", true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return (Unbinder) binding.getConstructor(type, View.class).newInstance(target, source);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException("Unable to create binding instance.", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create binding instance.", e);
        }
    }
}
