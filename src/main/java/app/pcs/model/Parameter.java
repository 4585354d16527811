/*
 * Mutable description of one feeder parameter, holding the numbers that formatters need to turn a
 * raw integer into text; its label is its NamedEntity name.
 */
package app.pcs.model;

import app.pcs.api.NamedEntity;

public class Parameter extends NamedEntity {
    public ParameterId parameterId;
    public String label;
    public int address;
    /**
     * DecimalFormatter divides raw values by this, so a zero divisor gives an infinite result that
     * BigDecimal cannot accept.
     */
    public double divisor;
    public int minValue;
    public int maxValue;
    /**
     * Used as the BigDecimal scale by both DecimalFormatter and ScaledFormatter, and
     * ScaledFormatter also divides by ten to this power.
     */
    public int decimals;
    public String unit;
    public Access access;


    public Parameter(ParameterId id,
                     String title,
                     int address,
                     double divisor,
                     int min,
                     int max,
                     int decimals,
                     String unit,
                     Access access) {
        this.parameterId = id;
        this.label = title;
        this.address = address;
        this.divisor = divisor;
        this.minValue = min;
        this.maxValue = max;
        this.decimals = decimals;
        this.unit = unit;
        this.access = access;
    }

    @Override
    public String name() {
        return label;
    }
}
