/*
 * Renders a raw integer with an implied decimal point by dividing by ten to the parameter's
 * decimal count, then flooring at that scale.
 */
package feeder.protocol.format;

import app.pcs.model.Parameter;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ScaledFormatter implements ValueFormatter {
    public Parameter parameter;

    public ScaledFormatter(Parameter parameter) {
        this.parameter = parameter;
    }

    @Override
    public String format(int value) {
        // Example: value 1234 with decimals 2 gives 12.34, and with decimals 0 it stays 1234.
        double dvalue = value / Math.pow(10, parameter.decimals);
        BigDecimal decimal = BigDecimal.valueOf(dvalue).setScale(parameter.decimals, RoundingMode.FLOOR);
        return String.valueOf(decimal);
    }
}
