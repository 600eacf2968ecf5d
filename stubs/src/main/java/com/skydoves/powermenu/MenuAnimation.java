// Stand-in for PowerMenu (com.skydoves.powermenu), which no registry serves: only what the car and bike screens call.
package com.skydoves.powermenu;

/** How the menu pops up. */
public enum MenuAnimation {
    DROP_DOWN, FADE
}
