// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart.core.axes;

import com.anychart.core.ui.Label;

/** An axis: its title and its labels. */
public class Linear {
    public String title;
    private final Label labels = new Label();

    public Linear title(String title) {
        this.title = title;
        return this;
    }

    public Label labels() {
        return labels;
    }
}
