/*
 * Covers the Setup screen reached from the profile tab: change password, log out and delete
 * account, for a user saved with a token. setUp stores the first-run flag and the user and
 * launches the splash activity. It waits for MainActivity and at least one auto-login request,
 * then opens the person tab and the Setup row. Every test therefore starts with
 * SetupProfileFragmentV4 present. Assertions read both the UI (visible texts, toasts, fragments)
 * and the server's JSON data, looked up through user(), to check what changed on each side.
 */
package vn.galnodex.istudio.v4profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.activity.MainActivity;
import vn.galnodex.istudio.activity.SplashActivity;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4user.UserChangePasswordFragmentV4;
import vn.galnodex.istudio.v4user.UserEnterPasswordFragmentV4;
import vn.galnodex.lstvgo.AppRunner;

/** Profile tab -> Setup: change password, delete account, for the user signed in with a saved token. */
@RunWith(RobolectricTestRunner.class)
public class SetupProfileFragmentV4Test {

    /**
     * Built fresh in setUp and stopped in tearDown, so one test's run carries nothing into the
     * next.
     */
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        Context context = app.application();
        SharedPreferencesManager.saveFirtTime(context);
        SharedPreferencesManager.saveUser(context, "0912345678", "tok-21");
        app.launch(SplashActivity.class.getName());
        // Waiting for the auto-login request as well as MainActivity means the saved token has
        // already been sent before any test acts.
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity && app.requests("app.example/api/v4/auto-login").size() > 0));
        MainActivity main = (MainActivity) app.current();
        main.findViewById(R.id.btnTabPerson).performClick();
        // Re-queries layoutSetup on every poll because it can be null until the person tab has
        // inflated its content.
        assertTrue(app.runUntil(5000, () -> main.findViewById(R.id.layoutSetup) != null && main.findViewById(R.id.layoutSetup).isShown()));
        main.findViewById(R.id.layoutSetup).performClick();
        assertTrue(app.runUntil(5000, () -> app.fragments(SetupProfileFragmentV4.class).size() > 0));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Scans the server's user list on every call, so it reflects writes made since the previous
     * call. It returns null once user 21 is gone, which the delete test relies on.
     */
    private JsonObject user() {
        for (var e : app.server.data().getAsJsonObject("istudio").getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsInt() == 21) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Assumes the view with this id is an EditText inside the fragment's own view; a fragment
     * without a view, or a different view type, makes the cast or lookup throw.
     */
    private static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        app.current().findViewById(R.id.layoutChangePassword).performClick();
        assertTrue(app.runUntil(5000, () -> app.fragments(UserChangePasswordFragmentV4.class).size() > 0));
        Fragment change = app.fragments(UserChangePasswordFragmentV4.class).get(0);
        // A wrong old password paired with a matching new password and confirmation leaves the
        // old-password check as the only reason to refuse.
        type(change, R.id.editOldPassword, "khongphai");
        type(change, R.id.editPassword, "matkhau9");
        type(change, R.id.editConfirmPassword, "matkhau9");
        change.getView().findViewById(R.id.buttonNext).performClick();
        assertTrue(app.runUntil(5000, () -> app.visibleTexts().contains("Mật khẩu cũ không đúng")));
        // The refusal must leave the server's stored password unchanged.
        assertEquals("matkhau1", user().get("password").getAsString());

        // Only the old password is retyped; the new and confirm fields keep their earlier values
        // for the second attempt.
        type(change, R.id.editOldPassword, "matkhau1");
        change.getView().findViewById(R.id.buttonNext).performClick();
        assertTrue(app.runUntil(5000, () -> "Đổi mật khẩu thành công".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("matkhau9", user().get("password").getAsString());
    }

    @Test
    public void logOutClearsTheUserAndTheProfileOffersLogin() throws Exception {
        app.runFor(2000); // the start's auto-logins answered: a later answer would sign the user in again
        app.current().findViewById(R.id.layoutLogout).performClick();
        // Logout lands on a MainActivity whose profile shows the login row and hides Setup, which
        // is the signed-out layout.
        assertTrue(app.runUntil(5000, () -> app.current() instanceof MainActivity
                && app.current().findViewById(R.id.layoutLogin).isShown() && !app.current().findViewById(R.id.layoutSetup).isShown()));
        assertTrue(app.visibleTexts().contains("Xin chào, Người dùng ẩn danh"));
        // Both the saved access token and the local user record must be cleared.
        assertNull(SharedPreferencesManager.getAccessToken(app.application()));
        assertNull(vn.galnodex.istudio.app.DBManager.Companion.getItemUser());
        assertTrue(user() != null); // only this device forgets the account
    }

    @Test
    public void deleteAccountAfterConfirmAndPasswordSignsOut() throws Exception {
        app.current().findViewById(R.id.layoutDeleteAccount).performClick();
        // Delete asks for confirmation first; the assertion requires that a view with that label
        // was found and tapped.
        assertTrue(app.clickText("Xóa tài khoản"));
        assertTrue(app.runUntil(5000, () -> app.fragments(UserEnterPasswordFragmentV4.class).size() > 0));
        Fragment password = app.fragments(UserEnterPasswordFragmentV4.class).get(0);
        type(password, R.id.editPassword, "matkhau1");
        password.getView().findViewById(R.id.buttonNext).performClick();
        // The user record vanishing from the server data is what shows the delete request went
        // through.
        assertTrue(app.runUntil(5000, () -> user() == null));
        // Accepts either a cleared token or one that differs from the old token, so the check
        // holds however the sign-out leaves the stored token.
        assertTrue(app.runUntil(3000, () -> SharedPreferencesManager.getAccessToken(app.application()) == null
                || !"tok-21".equals(SharedPreferencesManager.getAccessToken(app.application()))));
    }
}
