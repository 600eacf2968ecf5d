// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart.core.cartesian.series;

import com.anychart.core.ui.Tooltip;
import com.anychart.data.Mapping;
import com.anychart.enums.MarkerType;

/** A line series: the values its mapping reads, its name and its hover markers. */
public class Line {
    public final Mapping mapping;
    public String name;
    /**
     * Hover markers and the tooltip are stored but never drawn by this AnyChartView, unlike
     * AnyChart, which styles hovered points with them.
     */
    private final Hovered hovered = new Hovered();
    private final Tooltip tooltip = new Tooltip();

    public Line(Mapping mapping) {
        this.mapping = mapping;
    }

    public Line name(String name) {
        this.name = name;
        return this;
    }

    public Hovered hovered() {
        return hovered;
    }

    public Tooltip tooltip() {
        return tooltip;
    }

    /** The look of a touched point. */
    public static class Hovered {
        private final Markers markers = new Markers();

        public Markers markers() {
            return markers;
        }
    }

    /** Point markers: shown or not, shape and size. */
    public static class Markers {
        public boolean enabled;
        public MarkerType type = MarkerType.CIRCLE;
        public double size = 4;

        public Markers enabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Markers type(MarkerType type) {
            this.type = type;
            return this;
        }

        public Markers size(Double size) {
            this.size = size;
            return this;
        }
    }
}
