/*
 * Gives Robolectric tests a running app. The constructor starts a StubServer as proxy, grants
 * normal permissions, creates the manifest's content providers and clears statics that a fresh
 * process would not have. launch and start create activities and keep them in started, pausing and
 * stopping the one they cover. step drives the main looper by elapsed real time, turns intents the
 * app fired into new activities, and tears down or brings back activities as they finish. runFor
 * and runUntil call step in 50 ms rounds, so tests wait by polling. The rest reads the screen,
 * clicks by text, lists fragments and requests, and stop tears everything down.
 */
package vn.galnodex.lstvgo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/**
 * Runs the app as Android would under Robolectric: the stand-in server answers its calls, the main looper keeps
 * running while the app works, and each activity the app starts is created in turn.
 */
public class AppRunner {

    /**
     * Started in the constructor and stopped in stop(); tests read its data and recorded requests
     * to check what the app sent.
     */
    public final StubServer server;
    /**
     * Every activity created, in start order; finished ones stay in the list, so current() and
     * step skip them by state rather than removing them.
     */
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** Started activities that a later one covers. */
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();

    public AppRunner() {
        // Set by Android's runtime on a device (libraries send it as User-Agent); Robolectric leaves it unset.
        if (System.getProperty("http.agent") == null) System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        server = StubServer.start().useAsProxy();
        // The manifest's normal permissions, which a device grants at install (Robolectric grants none of them).
        shadowOf(application()).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE);
        installProviders();
        forgetFilePaths();
        // Robolectric's device has no ANDROID_ID; an earlier test may have set one, and the app caches it (AppUtils.udid).
        android.provider.Settings.Secure.putString(application().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, null);
        // The field is private, so it is cleared by reflection; otherwise the app would keep the
        // previous test's udid.
        forget(vn.go.dradevia.util.AppUtils.class, "udid");
        vn.galnodex.istudio.app.DBManager.Companion.setItemUserBank(null); // nor the payout account an earlier test's user picked
        vn.galnodex.istudio.app.DBManager.Companion.setItemUser(null); // nor the user an earlier test signed in
    }

    /** Empties a static field that a new process starts without. */
    private static void forget(Class<?> cls, String staticField) {
        // Works only on static fields, since the instance passed is null; a missing or
        // inaccessible field ends in IllegalStateException.
        try {
            java.lang.reflect.Field field = cls.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * FileProvider keeps each authority's roots in a static cache that a new process starts without; Robolectric
     * keeps statics across the tests of a class while each test gets new app directories, so it is emptied here.
     */
    private static void forgetFilePaths() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            // Holds the map's own lock while clearing it, so the clear does not interleave with
            // another thread filling the cache.
            synchronized (cache.get(null)) {
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Android creates the manifest's content providers when the process starts (ActivityThread.installContentProviders);
     * Robolectric leaves that out, so Firebase's and Facebook's init providers run here, as they would on a device.
     */
    private void installProviders() {
        try {
            android.content.pm.ProviderInfo[] providers = application().getPackageManager().getPackageInfo(
                    application().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS
                            | android.content.pm.PackageManager.GET_META_DATA).providers;
            // A package that declares no providers gives null here, which is treated as none.
            for (android.content.pm.ProviderInfo info : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
                // Each provider is created with its manifest ProviderInfo, so its authority and
                // meta-data are as declared; any failure stops the constructor with that cause.
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class))
                        .create(info);
            }
        } catch (Exception e) {
            throw new IllegalStateException("manifest providers did not start", e);
        }
    }

    public Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts an activity the way the launcher does. */
    public Activity launch(String className) throws ClassNotFoundException {
        // ACTION_MAIN with CATEGORY_LAUNCHER is the intent a launcher sends, so a splash that
        // looks at it behaves as on a first open.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(application(), className);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    /** Starts an activity from the given intent, e.g. a notification's. */
    public Activity start(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work here: without a component getComponent() is null and this
        // throws.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The activity it covers is paused, then stopped, as Android does.
        ActivityController<? extends Activity> below = started.isEmpty() ? null : started.get(started.size() - 1);
        // Only a live top activity not already stopped is covered; a finishing one is left for
        // step to tear down.
        boolean cover = below != null && !below.get().isFinishing() && !below.get().isDestroyed() && !stopped.contains(below.get());
        // Pause comes before the new activity's setup and stop after it, Android's order; setup
        // runs the new activity through create, start and resume.
        if (cover) below.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (cover) {
            below.stop();
            // Remembered so step restarts it when it comes back to the front, and does not pause
            // it again if it finishes.
            stopped.add(below.get());
        }
        started.add(controller);
        return controller.get();
    }

    /** The newest activity that is still alive. */
    public Activity current() {
        // Searches newest first and skips activities that are finishing or destroyed.
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        // When all have finished, the newest is still returned; null comes only before anything
        // was started.
        return started.isEmpty() ? null : started.get(started.size() - 1).get();
    }

    /** Runs the main looper for up to the given time, creating the activities the app starts meanwhile. */
    public void runFor(long millis) throws Exception {
        // Wall-clock deadline; step moves the looper clock by the real time that passed, so
        // delayed posts fire roughly on schedule.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
            // The 50 ms gap gives background threads, such as network replies, time to post to the
            // looper.
            Thread.sleep(50);
        }
        // One last step so that work due exactly at the end still runs.
        step();
    }

    /** Runs until the condition holds or the time is up; returns whether it holds. */
    public boolean runUntil(long millis, java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
            // Checked after every step, so a condition that is already true returns after a single
            // step.
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        // After time runs out, one more step and check, so the answer reflects the latest state.
        step();
        return condition.getAsBoolean();
    }

    /**
     * Time of the previous step; 0 before the first step, which therefore moves the looper clock
     * by nothing.
     */
    private long lastStep;

    /** Runs what is due on the main looper, its clock following real time so that postDelayed work runs too. */
    private void step() throws ClassNotFoundException {
        long now = System.currentTimeMillis();
        // Capped at 1000 ms: steps at 10 000 and 10 050 ms move the looper clock 50 ms, but a 4 s
        // gap from slow test code moves it only 1 s.
        long elapsed = lastStep == 0 ? 0 : Math.min(now - lastStep, 1000);
        lastStep = now;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(elapsed));
        Intent next;
        // Drains every activity intent the app started; intents for other packages, such as the
        // camera's, are taken off the queue without being started.
        while ((next = shadowOf(application()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(application().getPackageName())) {
                start(next);
                // Idles right away so the new activity's posted start-up work runs before the next
                // intent is handled.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // A finished activity goes (paused, stopped, destroyed) and the one it covered comes back to the front.
        for (int i = 0; i < started.size(); i++) {
            Activity activity = started.get(i).get();
            // Only finishing activities not yet destroyed are torn down, so each is handled once.
            if (!activity.isFinishing() || activity.isDestroyed()) continue;
            // A stopped activity is already paused, so only one still in front is paused; remove
            // also forgets it in stopped.
            if (!stopped.remove(activity)) started.get(i).pause();
            started.get(i).stop().destroy();
        }
        // The newest live activity comes back if it was stopped under one that just finished; the
        // loop ends at the first live activity either way.
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) continue;
            if (stopped.remove(activity)) started.get(i).restart().resume();
            break;
        }
    }

    /** The texts a person sees: every shown TextView of the current activity and of the dialogs on top of it. */
    public List<String> visibleTexts() {
        // Activity texts come before dialog texts, in view-tree order; duplicates are kept.
        List<String> texts = new ArrayList<>();
        Activity activity = current();
        if (activity != null) {
            collect(activity.getWindow().getDecorView(), texts);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false if this view or any ancestor is hidden or detached, so a hidden subtree
        // is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and the rest trimmed, so callers compare against trimmed
            // text.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws the current activity and the dialogs shown on top of it, each at its place and dimming what is behind where
     * it asks to, into a PNG; false where Robolectric does not render on this machine.
     */
    public boolean screenshot(File file) {
        try {
            View root = current().getWindow().getDecorView();
            // At least 1 px in each direction, since createBitmap rejects a zero size, as for a
            // window never laid out.
            int width = Math.max(root.getWidth(), 1);
            int height = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (!dialog.isShowing() || dialog.getWindow() == null) continue;
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // Dim alpha is dimAmount times 255: 0.6 gives round(153.0) = 153 of black over
                    // everything drawn so far, lower dialogs included.
                    canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
                }
                // Placed on the screen as the window manager places it (Robolectric leaves every window at 0,0).
                View decor = dialog.getWindow().getDecorView();
                Rect at = new Rect();
                // Centres or aligns the decor in the screen rectangle with the x and y offsets; a
                // CENTER 300x200 decor on 411x800 lands at left (411-300)/2 = 55, top 300.
                Gravity.apply(params.gravity, decor.getWidth(), decor.getHeight(), new Rect(0, 0, width, height),
                        params.x, params.y, at);
                canvas.save();
                canvas.translate(at.left, at.top);
                decor.draw(canvas);
                canvas.restore();
            }
            // A file with no parent directory makes this throw, which the catch turns into false.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable e) {
            // Throwable is caught, so a rendering error, including missing native graphics, gives
            // false instead of failing the test.
            return false;
        }
    }

    /** Clicks the shown view whose text is exactly the given text, or its nearest clickable ancestor; false if none. */
    public boolean clickText(String text) {
        // Activity views are searched only when no shown dialog has the text; the first match in
        // tree order is used.
        List<View> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) find(dialog.getWindow().getDecorView(), text, found);
        }
        if (found.isEmpty() && current() != null) find(current().getWindow().getDecorView(), text, found);
        // Walks up from the match to the first view that has a listener or is clickable; reaching
        // the root without one returns false.
        for (View view = found.isEmpty() ? null : found.get(0); view != null;
                view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.hasOnClickListeners() || view.isClickable()) {
                view.performClick();
                // idle() runs only what is due now; delayed posts wait for the next step.
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    private static void find(View view, String text, List<View> found) {
        if (!view.isShown()) return;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** The requests the server got for host + path, e.g. "api.example/article/view". */
    public List<stub.server.StubRequest> requests(String hostAndPath) {
        // Host and path are joined with no separator: host "app.example" and path "/api/x" match
        // "app.example/api/x".
        List<stub.server.StubRequest> list = new ArrayList<>();
        for (stub.server.StubRequest r : server.requests()) {
            if ((r.host() + r.path()).equals(hostAndPath)) list.add(r);
        }
        return list;
    }

    /** The added fragments of the given class in the current activity, child fragments included, in order. */
    public <T extends androidx.fragment.app.Fragment> List<T> fragments(Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Empty when no activity is current or it is not a FragmentActivity.
        if (current() instanceof androidx.fragment.app.FragmentActivity) {
            fragments(((androidx.fragment.app.FragmentActivity) current()).getSupportFragmentManager(), cls, list);
        }
        return list;
    }

    private static <T extends androidx.fragment.app.Fragment> void fragments(androidx.fragment.app.FragmentManager fm,
            Class<T> cls, List<T> list) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            // Fragments not added, such as ones being removed, are skipped together with their
            // children; order is depth-first, parent before children.
            if (!f.isAdded()) continue;
            if (cls.isInstance(f)) list.add(cls.cast(f));
            fragments(f.getChildFragmentManager(), cls, list);
        }
    }

    public void stop() {
        // Newest first, so each activity goes before the one it covered; errors from activities
        // the app already destroyed are ignored.
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (Throwable ignored) {
                // already finished by the app
            }
        }
        // Stopped only after every activity has been torn down.
        server.stop();
    }
}
