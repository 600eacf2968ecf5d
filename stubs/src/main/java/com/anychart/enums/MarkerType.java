// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart.enums;

/** Shape of the point markers. */
public enum MarkerType { CIRCLE, SQUARE }
