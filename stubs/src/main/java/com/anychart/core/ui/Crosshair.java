// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart.core.ui;

import com.anychart.graphics.vector.Stroke;

/** The lines drawn through the touched point; a null y stroke hides the horizontal one. */
public class Crosshair {
    public boolean enabled;
    public boolean yLabel;
    public Stroke yStroke = new Stroke(0xFF9E9E9E, 1f);

    public Crosshair enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public Crosshair yLabel(Boolean yLabel) {
        this.yLabel = yLabel;
        return this;
    }

    /**
     * Ignores thickness, dash, join and cap, which AnyChart applies.
     */
    public Crosshair yStroke(Stroke color, Number thickness, String dashPattern, String lineJoin, String lineCap) {
        this.yStroke = color;
        return this;
    }
}
