// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart.enums;

/** Which point of a tooltip sits at its position. */
public enum Anchor { LEFT_CENTER, CENTER, RIGHT_CENTER, CENTER_TOP, CENTER_BOTTOM }
