// Stand-in for PowerMenu (com.skydoves.powermenu), which no registry serves: only what the car, bike and news screens call.
package com.skydoves.powermenu;

/** The touch ripple of the menu's rows: BODY ripples over the whole row. */
public enum CircularEffect {
    BODY
}
