// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart.core.ui;

/** Axis label settings. */
public class Label {
    public double[] padding = new double[4];

    public Label padding(Double top, Double right, Double bottom, Double left) {
        padding = new double[] {top, right, bottom, left};
        return this;
    }
}
