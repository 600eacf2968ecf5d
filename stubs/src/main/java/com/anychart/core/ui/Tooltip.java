// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart.core.ui;

import com.anychart.enums.Anchor;
import com.anychart.enums.TooltipPositionMode;

/** Tooltip settings; the drawn chart shows the values of the touched point by them. */
public class Tooltip {
    /**
     * AnyChartView here ignores all these settings and places values beside the touched x, unlike
     * AnyChart.
     */
    public TooltipPositionMode positionMode = TooltipPositionMode.POINT;
    public String position = "right";
    public Anchor anchor = Anchor.LEFT_CENTER;
    public double offsetX;
    public double offsetY;

    public Tooltip positionMode(TooltipPositionMode mode) {
        positionMode = mode;
        return this;
    }

    public Tooltip position(String position) {
        this.position = position;
        return this;
    }

    public Tooltip anchor(Anchor anchor) {
        this.anchor = anchor;
        return this;
    }

    public Tooltip offsetX(Double offset) {
        offsetX = offset;
        return this;
    }

    public Tooltip offsetY(Double offset) {
        offsetY = offset;
        return this;
    }
}
