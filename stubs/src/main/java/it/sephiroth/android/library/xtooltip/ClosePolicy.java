// Stand-in for xtooltip (it.sephiroth.android.library.xtooltip), which no registry serves: only what AppUtil.showTooltip calls.
package it.sephiroth.android.library.xtooltip;

/** When a tooltip closes by touch: inside it, outside it, and whether the touch is consumed. */
public class ClosePolicy {
    public static final ClosePolicy TOUCH_ANYWHERE_CONSUME = new ClosePolicy(true, true, true);
    public static final ClosePolicy TOUCH_INSIDE_CONSUME = new ClosePolicy(true, false, true);
    public static final ClosePolicy TOUCH_NONE = new ClosePolicy(false, false, false);

    final boolean inside;
    final boolean outside;
    final boolean consume;

    public ClosePolicy(boolean inside, boolean outside, boolean consume) {
        this.inside = inside;
        this.outside = outside;
        this.consume = consume;
    }
}
