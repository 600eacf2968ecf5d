// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart.charts;

import com.anychart.core.Chart;
import com.anychart.core.axes.Linear;
import com.anychart.core.cartesian.series.Line;
import com.anychart.core.ui.Crosshair;
import com.anychart.core.ui.Legend;
import com.anychart.core.ui.Tooltip;
import com.anychart.data.Mapping;
import java.util.ArrayList;
import java.util.List;

/** A chart of line series over shared x labels. */
public class Cartesian extends Chart {
    public final List<Line> series = new ArrayList<>();
    private final Crosshair crosshair = new Crosshair();
    private final Tooltip tooltip = new Tooltip();
    private final Legend legend = new Legend();
    private final Linear xAxis = new Linear();
    private final Linear yAxis = new Linear();

    public Crosshair crosshair() {
        return crosshair;
    }

    public Tooltip tooltip() {
        return tooltip;
    }

    public Legend legend() {
        return legend;
    }

    /**
     * Every index gives the same x axis here, and yAxis likewise, unlike AnyChart, which keeps one
     * axis per index.
     */
    public Linear xAxis(Number index) {
        return xAxis;
    }

    public Linear yAxis(Number index) {
        return yAxis;
    }

    public Line line(Mapping mapping) {
        Line line = new Line(mapping);
        series.add(line);
        return line;
    }
}
