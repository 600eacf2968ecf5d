/*
 * Runs the app as a program rather than checking it: AppRunner starts its server and launches the
 * chosen activity, and a polling loop then runs until a wall-clock deadline. On each pass the loop
 * compares the current activity object and its joined visible texts with what it last reported.
 * When either changes it counts a new screen, prints it and saves a picture. It then lets the app
 * run for 500 ms and tries the first pending tap. The finally block always stops the runner, even
 * when launch or a tap throws.
 */
package vn.galnodex.lstvgo;

import android.app.Activity;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test (surefire leaves it out of `mvn test`):
 * starts the manifest's launcher activity, or the one named by -Dstart.activity, with the stand-in server,
 * keeps the app running for -Dstart.seconds (default 30), taps what -Dstart.tap lists (comma-separated view id
 * names or texts, each once it is shown) and, for each screen it reaches, prints the visible texts and writes a
 * PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, not Robolectric's small default
public class StartApp {

    @Test
    public void start() throws Exception {
        String activityName = System.getProperty("start.activity", "vn.galnodex.lstvgo.activity.SplashActivity");
        long seconds = Long.parseLong(System.getProperty("start.seconds", "30"));
        // List.of is immutable, so it is copied into an ArrayList that removeIf and remove can
        // change; with an unset property, split gives [""], which removeIf drops, and "a,,b"
        // becomes [a, b].
        List<String> taps = new ArrayList<>(List.of(System.getProperty("start.tap", "").split(",")));
        taps.removeIf(String::isEmpty);
        AppRunner app = new AppRunner();
        System.out.println("stand-in server on 127.0.0.1:" + app.server.port());
        try {
            app.launch(activityName);
            Activity shown = null;
            String lastTexts = "";
            int screen = 0;
            // The default of 30 seconds gives a deadline 30000 ms after now; the loop checks it
            // only between passes, so the last pass can run past it by its own 500 ms run and tap.
            long end = System.currentTimeMillis() + seconds * 1000;
            while (System.currentTimeMillis() < end) {
                Activity current = app.current();
                String texts = String.join(" | ", app.visibleTexts());
                // The activity is compared by identity, so a new instance of the same class also
                // counts as a new screen, and so does any change in the visible text while the
                // activity stays the same.
                if (current != shown || !texts.equals(lastTexts)) {
                    shown = current;
                    lastTexts = texts;
                    screen++;
                    System.out.println("== screen " + screen + ": " + current.getClass().getName());
                    // Each text is printed on its own indented line, with newlines flattened to
                    // spaces so one view never spans several lines.
                    List<String> lines = app.visibleTexts();
                    for (String line : lines) {
                        System.out.println("   " + line.replace('\n', ' '));
                    }
                    // Pictures are numbered by the screen counter, so the first screen reached is
                    // saved as screen-1.png.
                    File png = new File("target/screens/screen-" + screen + ".png");
                    if (app.screenshot(png)) {
                        System.out.println("   picture: " + png.getPath());
                    }
                }
                app.runFor(500);
                // Only the head of the list is tried, and it is removed only when the tap
                // succeeded, so taps happen in the given order and a target not yet shown is
                // retried on every pass.
                if (!taps.isEmpty() && tap(app, taps.get(0))) taps.remove(0);
            }
        } finally {
            app.stop();
        }
    }

    /** Taps the shown view of the activity with this id name, or else the shown text; false while there is none. */
    private static boolean tap(AppRunner app, String target) {
        // getIdentifier returns 0 when the package has no id resource with this name, and a plain
        // text such as "OK" then goes straight to the text lookup.
        int id = app.application().getResources().getIdentifier(target, "id", app.application().getPackageName());
        View view = id == 0 ? null : app.current().findViewById(id);
        // An id that exists but whose view is missing from this activity or hidden also falls back
        // to clicking by text.
        return view != null && view.isShown() ? view.performClick() : app.clickText(target);
    }
}
