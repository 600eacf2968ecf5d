// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart.core;

/** A chart that AnyChartView can show. */
public abstract class Chart {
    public String title;
    /**
     * Unlike AnyChart, AnyChartView here never applies animation or padding.
     */
    public boolean animation;
    public double[] padding = new double[4];

    public void title(String title) {
        this.title = title;
    }

    public void animation(Boolean animation) {
        this.animation = animation;
    }

    public void padding(Double top, Double right, Double bottom, Double left) {
        padding = new double[] {top, right, bottom, left};
    }
}
