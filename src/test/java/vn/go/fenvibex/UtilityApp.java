/*
 * Helpers that drive the utility screens as a user would: start the app, wait for texts, find
 * views and tap them. Every lookup walks the window roots from roots(): shown dialogs newest
 * first, then the current activity's decor view. So a view in a dialog on top wins over one behind
 * it. Each tap runs the app's loopers for 300 ms so the click's effects land before the next step.
 */
package vn.go.fenvibex;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.activity.MainActivity;

/** Drives the utility sheets as a person does: from the app's start, tapping what is shown. */
public final class UtilityApp {

    private UtilityApp() {
    }

    /** The app started from its launcher activity, up to MainActivity. */
    public static AppRunner startMain() throws Exception {
        AppRunner app = new AppRunner();
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        // Passes once MainActivity is current, which means the splash has handed over.
        assertTrue(app.runUntil(20000, () -> app.current() instanceof MainActivity));
        return app;
    }

    /** Waits until every text is shown (as part of a shown text); fails listing what is shown. */
    public static void waitTexts(AppRunner app, String... texts) throws Exception {
        // All texts are joined into one string, so a wanted text may match across two views joined
        // by a newline.
        boolean shown = app.runUntil(10000, () -> {
            String all = String.join("\n", app.visibleTexts());
            for (String text : texts) if (!all.contains(text)) return false;
            return true;
        });
        assertTrue("not shown: " + String.join(", ", texts) + " in " + app.visibleTexts(), shown);
    }

    /** The shown view with this id, topmost window first. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(AppRunner app, int id) {
        for (View root : roots(app)) {
            View view = root.findViewById(id);
            // The drawer's buttons count too: a person opens the drawer first.
            if (view != null && (view.isShown() || root == app.current().getWindow().getDecorView())) return (T) view;
        }
        throw new AssertionError("no shown view " + id);
    }

    /** Taps the shown text (topmost window first), through the nearest view that takes clicks. */
    public static void tapText(AppRunner app, String text) throws Exception {
        for (View root : roots(app)) {
            View view = findText(root, text);
            // Climbs from the matched text to the nearest ancestor with a click listener, since
            // rows often take the click on a parent. If no ancestor has one, the next root is
            // tried.
            while (view != null && !view.hasOnClickListeners()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                view.performClick();
                app.runFor(300);
                return;
            }
        }
        throw new AssertionError("no tappable " + text + " in " + app.visibleTexts());
    }

    /** Opens the car/bike brand drop-down and taps the brand's row. */
    public static void chooseBrand(AppRunner app, String brand) throws Exception {
        tap(app, vn.go.fenvibex.R.id.buttonSelectBrand);
        // The brand list is read from the latest popup window, so buttonSelectBrand must have
        // opened it just before.
        View rows = org.robolectric.Shadows.shadowOf(app.application()).getLatestPopupWindow().getContentView();
        for (View row : rows.getTouchables()) {
            // Every touchable TextView whose text equals the brand is clicked. A brand with no row
            // clicks nothing and the wait that follows fails.
            if (row instanceof TextView && brand.equals(((TextView) row).getText().toString())) row.performClick();
        }
        app.runFor(300);
    }

    public static void tap(AppRunner app, int id) throws Exception {
        find(app, id).performClick();
        app.runFor(300);
    }

    private static List<View> roots(AppRunner app) {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks the shown-dialog list backwards so the newest dialog comes first, skipping dialogs
        // already dismissed.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        roots.add(app.current().getWindow().getDecorView());
        return roots;
    }

    private static View findText(View view, String text) {
        // A hidden view hides its whole subtree, so the search never descends into it.
        if (!view.isShown()) return null;
        // The match is exact after trimming, unlike waitTexts' substring match.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the app asked the utility server for this path with this parameter value. */
    public static boolean requested(AppRunner app, String path, String param, String value) {
        // A null param matches any request to the path. Otherwise value is compared with the
        // request's parameter, so a request lacking the parameter does not match.
        return app.server.requests().stream().anyMatch(r -> r.host().equals("utility.example")
                && r.path().equals("/api/" + path) && (param == null || value.equals(r.param(param))));
    }
}
