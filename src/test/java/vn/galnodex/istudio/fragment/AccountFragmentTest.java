/*
 * Walks a signed-in admin through the live overlay's account controls. The main icon opens the
 * overlay, and the account row opens a sheet whose set-up button opens the server set-up dialog.
 * Confirming that dialog stores test mode and the edited stream URL in shared preferences. A long
 * press on the same row turns on a load-test flag and shows a toast. The flag is a static field in
 * ConstantTT, so stop clears it after each test.
 */
package vn.galnodex.istudio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.lstvgo.AppRunner;
import vn.go.dradevia.app.ConstantTT;
import vn.go.dradevia.gameShow.IconFragment;

/** A game admin's tools on the live overlay: the account sheet, the server set-up sheet and the load-test switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AccountFragmentTest {

    private final AppRunner app = new AppRunner();

    @After
    public void stop() {
        // Cleared before stopping so that later tests in the same JVM do not start with load-test
        // mode on.
        ConstantTT.IS_TEST_LOAD_SERVER = false;
        app.stop();
    }

    /**
     * Waits up to 5 s for a fragment of the given type to get a view, then returns that view. If
     * none appears, findFirst().get() throws and the test fails there.
     */
    private View shown(Class<? extends androidx.fragment.app.Fragment> type) throws Exception {
        app.runUntil(5000, () -> app.fragments(type).stream().anyMatch(f -> f.getView() != null));
        return app.fragments(type).stream().filter(f -> f.getView() != null).findFirst().get().getView();
    }

    @Test
    public void adminOpensSetUpAndSwitchesLoadTest() throws Exception {
        // A new process: no Application (and its stored user) kept from an earlier test.
        vn.galnodex.istudio.app.MyApplication.setsContext(null);
        // Together with clearing the held context, this makes the app read the user saved on the
        // next line rather than one left over from an earlier test.
        DBManager.Companion.reset();
        SharedPreferencesManager.saveUser(app.application(), "0901234567", "tok-23");
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        // Both the stored user and the main icon must be ready before the click, so that the
        // overlay opens with the admin's account.
        assertTrue(app.runUntil(40000, () -> DBManager.Companion.getItemUser() != null && app.fragments(IconFragment.class)
                .stream().anyMatch(f -> f.isMainIcon() && f.getView() != null)));
        app.fragments(IconFragment.class).stream().filter(IconFragment::isMainIcon).findFirst().get()
                .getView().findViewById(vn.go.dradevia.R.id.layoutIcon).performClick();
        assertTrue(app.runUntil(20000, () -> app.visibleTexts().contains("Quản trị (ID: 23)")));

        View account = app.current().findViewById(R.id.layoutAccount);
        account.performClick();
        View sheet = shown(AccountFragment.class);
        assertTrue(app.visibleTexts().contains("Quản trị"));
        sheet.findViewById(R.id.buttonSetUp).performClick();

        View setUp = shown(SetUpDialogFragment.class);
        setUp.findViewById(R.id.buttonServer).performClick();
        EditText stream = setUp.findViewById(R.id.editUrlLiveStream);
        // Before any edit, the field shows the stream URL from the channel config.
        assertEquals("http://media.example/live/lang_son.m3u8", stream.getText().toString());
        ((CheckBox) setUp.findViewById(R.id.checkTest)).setChecked(true);
        stream.setText("http://media.example/live/lang_son.m3u8?test=1");
        setUp.findViewById(R.id.buttonConfirm).performClick();
        // Confirming writes both the checked test box and the edited URL to shared preferences.
        assertTrue(SharedPreferencesManager.isTest(app.application()));
        assertEquals("http://media.example/live/lang_son.m3u8?test=1", SharedPreferencesManager.getUrlStream(app.application()));

        // A long press on the account row, unlike the earlier click, switches on load testing.
        account.performLongClick();
        assertTrue(ConstantTT.IS_TEST_LOAD_SERVER);
        assertTrue(app.runUntil(2000, () -> "Bạn đã bật chế độ test ảo".equals(ShadowToast.getTextOfLatestToast())));
    }
}
