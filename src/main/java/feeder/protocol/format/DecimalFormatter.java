/*
 * Renders a raw integer as a decimal by dividing it by the parameter's divisor and flooring the
 * result to the parameter's decimal count.
 */
package feeder.protocol.format;

import app.pcs.model.Parameter;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalFormatter implements ValueFormatter {
    public Parameter parameter;

    public DecimalFormatter(Parameter parameter) {
        this.parameter = parameter;
    }

    @Override
    public String format(int value) {
        double dvalue = value / parameter.divisor;
        // Example: value 1234 with divisor 100 and decimals 1 gives 12.34, floored to 12.3; value
        // -1234 gives -12.4.
        BigDecimal decimal = BigDecimal.valueOf(dvalue).setScale(parameter.decimals, RoundingMode.FLOOR);
        return String.valueOf(decimal);
    }
}
