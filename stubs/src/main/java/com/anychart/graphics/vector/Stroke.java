// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart.graphics.vector;

/** A line colour and thickness. */
public class Stroke {
    public final int color;
    public final float thickness;

    public Stroke(int color, float thickness) {
        this.color = color;
        this.thickness = thickness;
    }
}
