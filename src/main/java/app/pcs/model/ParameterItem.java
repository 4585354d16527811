/*
 * Binds a display title and a ValueFormatter to a Parameter, so a raw reading can be rendered as
 * labelled text.
 */
package app.pcs.model;

import feeder.protocol.format.ValueFormatter;

public class ParameterItem {

    public String title;
    public ValueFormatter formatter;
    public Parameter parameter;

    public ParameterItem(String title, ValueFormatter formatter, Parameter parameter) {
        this.title = title;
        this.formatter = formatter;
        this.parameter = parameter;
    }
}
