// Stand-in for PowerMenu (com.skydoves.powermenu), which no registry serves: only what the car and bike screens call.
package com.skydoves.powermenu;

/** One row of the menu. */
public class PowerMenuItem {
    /**
     * Only the title is kept; the library's item also tracks whether it is selected.
     */
    public final CharSequence title;

    public PowerMenuItem(CharSequence title) {
        this.title = title;
    }
}
