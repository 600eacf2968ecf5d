// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart.core.ui;

/** The series names with their colours, drawn under the title. */
public class Legend {
    public boolean enabled;
    public double fontSize = 13;
    /**
     * Unlike AnyChart, legend padding is never applied here.
     */
    public double[] padding = new double[4];

    public Legend enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public Legend fontSize(Double size) {
        fontSize = size;
        return this;
    }

    public Legend padding(Double top, Double right, Double bottom, Double left) {
        padding = new double[] {top, right, bottom, left};
        return this;
    }
}
