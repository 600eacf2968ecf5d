// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart;

import com.anychart.charts.Cartesian;

/** Chart factory. */
public final class AnyChart {
    private AnyChart() {
    }

    public static Cartesian line() {
        return new Cartesian();
    }
}
