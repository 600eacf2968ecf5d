// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart.enums;

/** Where a chart's tooltip is placed. */
public enum TooltipPositionMode { POINT, FLOAT, CHART }
