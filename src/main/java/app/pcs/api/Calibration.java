/*
 * Holds calibration data for one Parameter; selectScale picks one of two fixed scale factors, and
 * any other index leaves scale unchanged.
 */
package app.pcs.api;

import app.pcs.model.Parameter;

public class Calibration {

    public Parameter parameter;
    public double offset;
    public double scale;

    public Calibration(Parameter parameter) {
        this.parameter = parameter;
    }

    public void selectScale(int index) {
        if (index == 0) { scale = 0.345; }
        if (index == 1) { scale = 0.42;  }
    }
}
