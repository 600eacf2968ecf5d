// Stand-in for PowerMenu (com.skydoves.powermenu), which no registry serves: only what the car, bike and news screens call.
package com.skydoves.powermenu;

/** How the menu pops up. */
public enum MenuAnimation {
    DROP_DOWN, FADE, SHOWUP_TOP_RIGHT
}
