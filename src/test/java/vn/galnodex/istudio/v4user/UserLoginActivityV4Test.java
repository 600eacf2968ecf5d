/*
 * Drives the istudio sign-in flow end to end through AppRunner: each test starts a splash screen,
 * waits for UserLoginActivityV4, types into whichever fragment is on top and clicks its buttons.
 * After each click it polls the looper until the expected fragment, toast, text or activity
 * appears. Results are checked in two places: the StubServer's JSON data (users, issued OTPs, the
 * setup note) and what the app saved locally, such as the access token and the DBManager user. The
 * helpers view, type, next and otp all read login, so openFromIntro, or another assignment of
 * login, must run before them. tearDown stops every activity and the server after each test.
 */
package vn.galnodex.istudio.v4user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.IstudioApi;
import vn.galnodex.istudio.R;
import vn.galnodex.istudio.activity.MainActivity;
import vn.galnodex.istudio.activity.SplashActivity;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.go.dradevia.model.ItemPopUp;
import vn.galnodex.lstvgo.AppRunner;

/** Sign-in and account jobs, reached from istudio's first-run intro "log in" button. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityV4Test {

    /**
     * Made fresh in setUp; its constructor clears process-wide statics, so a user signed in by one
     * test does not carry over into the next.
     */
    private AppRunner app;
    /**
     * Set by openFromIntro or by the lstvgo popup test; it stays null until then, and every view
     * helper below dereferences it.
     */
    private UserLoginActivityV4 login;

    @Before
    public void setUp() throws Exception {
        // Must come before the ANDROID_ID write below, because AppRunner's constructor sets
        // ANDROID_ID to null and forgets the cached udid; in the other order the device would be
        // left without an id.
        app = new AppRunner();
        // A device has an ANDROID_ID, the udid of device sign-in; Robolectric has none by default.
        android.provider.Settings.Secure.putString(app.application().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
    }

    /** istudio's own start, first run: the intro's log-in button. */
    private void openFromIntro() throws Exception {
        // launch creates the splash with Robolectric's setup, so it is already resumed; the log-in
        // button only shows after the splash's own start work has run on the looper, which is why
        // the wait is up to 10 s.
        SplashActivity splash = (SplashActivity) app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> splash.findViewById(R.id.buttonLogin).isShown()));
        // The click starts the login activity by intent; AppRunner.step turns that intent into a
        // created activity, which is why the next line polls current() instead of reading it at
        // once.
        splash.findViewById(R.id.buttonLogin).performClick();
        assertTrue(app.runUntil(5000, () -> app.current() instanceof UserLoginActivityV4));
        login = (UserLoginActivityV4) app.current();
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys every started activity, newest first, and shuts the server,
        // so the next test begins with an empty activity stack.
        app.stop();
    }

    /** A view of the fragment on top (the login screens stack, sharing ids). */
    private View view(int id) {
        // Reads the top fragment at call time, so after a screen change the same id finds the new
        // fragment's view; a fragment whose view is null makes this throw.
        return login.getCurrentFragment().getView().findViewById(id);
    }

    /**
     * One setText call replaces the whole text; the cast fails if the id is not an EditText.
     */
    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * Clicks the top fragment's buttonNext and waits up to 5 s for a fragment of the expected
     * class to be on top; a timeout fails the test through assertTrue.
     */
    private void next(Class<? extends Fragment> expected) throws Exception {
        view(R.id.buttonNext).performClick();
        assertTrue(app.runUntil(5000, () -> expected.isInstance(login.getCurrentFragment())));
    }

    /**
     * Exact match against the trimmed text of each shown TextView in the current activity and its
     * dialogs, so a message that is only part of a longer text is not found.
     */
    private boolean shows(String text) {
        return app.visibleTexts().contains(text);
    }

    /**
     * For texts with a changing tail, such as the countdowns, whose seconds move while the test
     * waits.
     */
    private boolean startsWith(String prefix) {
        return app.visibleTexts().stream().anyMatch(t -> t.startsWith(prefix));
    }

    /**
     * Linear scan of the server's istudio.users array by phone; returns null when no user matches.
     */
    private JsonObject serverUser(String phone) {
        for (var e : app.server.data().getAsJsonObject("istudio").getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The interactive config's note, as app/setup serves it. */
    private JsonObject note() {
        // Changed before openFromIntro in the invite-code test, so the setting is already in place
        // when the app asks for its setup.
        return IstudioApi.setupNote(app.server.data());
    }

    /**
     * Fills the four one-digit boxes edt1 to edt4 and submits; for "1234" they get "1", "2", "3",
     * "4". The code needs at least four characters or substring throws, and anything past the
     * fourth is ignored.
     */
    private void otp(String code) {
        int[] ids = {R.id.edt1, R.id.edt2, R.id.edt3, R.id.edt4};
        for (int k = 0; k < 4; k++) type(ids[k], code.substring(k, k + 1));
        view(R.id.buttonNext).performClick();
    }

    @Test
    public void phoneWithPasswordSignsInAndOpensMain() throws Exception {
        openFromIntro();
        type(R.id.edtPhone, "0912345678");
        next(UserEnterPasswordFragmentV4.class);
        type(R.id.editPassword, "sai-mat-khau");
        view(R.id.buttonNext).performClick();
        assertTrue(app.runUntil(5000, () -> shows("Sai số điện thoại hoặc mật khẩu")));

        type(R.id.editPassword, "matkhau1");
        view(R.id.buttonNext).performClick();
        assertTrue(app.runUntil(5000, () -> app.current() instanceof MainActivity));
        assertEquals("tok-21", SharedPreferencesManager.getAccessToken(login));
        assertEquals("Minh Anh", DBManager.Companion.getItemUser().getFullname());
    }

    @Test
    public void newPhoneConfirmsOtpThenRegistersWithProvinceAndInviteCode() throws Exception {
        // Turns refer on before the app starts; this is what puts EnterInviteCodeFragment after
        // the registration form below.
        note().addProperty("refer", true);
        vn.go.dradevia.app.ConstantTT.CHANEL_KEY = "galnodex"; // a new process has the built-in channel
        openFromIntro();
        type(R.id.edtPhone, "0911222333");
        // An unknown phone leads to the OTP screen instead of the password screen.
        next(UserEnterOtpFragmentV4.class);
        String code = IstudioApi.issuedOtp(app.server.data(), "0911222333");
        // A code sure to differ from the issued one: "1111" when the issued code is "0000",
        // otherwise "0000".
        otp(code.equals("0000") ? "1111" : "0000");
        assertTrue(app.runUntil(5000, () -> shows("Mã OTP không đúng")));
        otp(code);
        assertTrue(app.runUntil(5000, () -> login.getCurrentFragment() instanceof UserRegisterFragmentV4));

        Fragment register = login.getCurrentFragment();
        type(R.id.editName, "Thu Trang");
        type(R.id.editPassword, "trang123");
        // Opens the province picker as a ProvinceFragmentV4 dialog child of the register fragment;
        // province() returns null until its list has bound row 1.
        view(R.id.layoutPlace).performClick();
        assertTrue(app.runUntil(5000, () -> province(register) != null));
        RecyclerView rows = province(register).getDialog().findViewById(R.id.recyclerView);
        // Row 1 is picked; the asserts expect "Lạng Sơn" in the field and province "2" in the
        // server record.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(app.runUntil(3000, () -> "Lạng Sơn".equals(((EditText) view(R.id.editPlace)).getText().toString())));
        view(R.id.buttonNext).performClick();

        // refer on: the invite code (a phone) names the referrer before the account is made
        assertTrue(app.runUntil(5000, () -> login.getCurrentFragment() instanceof EnterInviteCodeFragment));
        // Typing alone triggers the referrer lookup, with no click: an unknown phone shows the
        // "not found" text, a known one shows the referrer's name.
        type(R.id.editInviteCode, "0900000000");
        assertTrue(app.runUntil(5000, () -> shows("Mã giới thiệu không tồn tại")));
        type(R.id.editInviteCode, "0912345678");
        assertTrue(app.runUntil(5000, () -> shows("Tên người giới thiệu bạn: Minh Anh")));
        view(R.id.buttonNext).performClick();

        // The login activity finishing marks the end of registration; the server record is then
        // checked for name, province, referrer and the token the app kept.
        assertTrue(app.runUntil(5000, () -> login.isFinishing()));
        JsonObject user = serverUser("0911222333");
        assertEquals("Thu Trang", user.get("fullname").getAsString());
        assertEquals("2", user.get("province").getAsString());
        assertEquals("0912345678", user.get("referrer").getAsString());
        assertEquals(user.get("access_token").getAsString(), SharedPreferencesManager.getAccessToken(login));
    }

    @Test
    public void otpCountdownAllowsAResendAfterAMinuteThenExpires() throws Exception {
        // The waits below read 120 as seconds: after 61 s the countdown is at 59, so it starts
        // with "00:5", and after a resend it is back near "02:00".
        app.server.data().getAsJsonObject("istudio").addProperty("otpTtl", 120);
        openFromIntro();
        type(R.id.edtPhone, "0911222333");
        next(UserEnterOtpFragmentV4.class);
        TextView resend = (TextView) view(R.id.buttonTry);
        assertTrue(app.runUntil(3000, () -> startsWith("Hiệu lực 0") && resend.getText().toString().startsWith("Thử lại sau ")));
        assertTrue(!resend.isEnabled());

        // Moves the main looper's clock 61 s ahead without real waiting, which runs the
        // countdown's delayed posts; AppRunner.step only follows real time.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        assertEquals("Gửi lại mã OTP", resend.getText().toString());
        assertTrue(startsWith("Hiệu lực 00:5"));
        resend.performClick();
        // The first check-info request came from entering the phone, so the resend makes two.
        assertTrue(app.runUntil(5000, () -> app.requests("app.example/api/v4/check-info").size() == 2));
        // A new 120 s countdown reads "02:00" just after the resend, or "01:5x" a second later,
        // and the button is disabled again.
        assertTrue(app.runUntil(3000, () -> !resend.isEnabled() && (startsWith("Hiệu lực 01:5") || startsWith("Hiệu lực 02:00"))));
        assertTrue(login.getCurrentFragment() instanceof UserEnterOtpFragmentV4); // no second OTP screen

        // 121 s more is past the 120 s lifetime, so the expired text shows.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(shows("Hết thời gian"));
    }

    /**
     * Returns the province dialog fragment only once its dialog exists and its RecyclerView has a
     * view holder at position 1, so the caller can click that row at once; null means not ready
     * yet, and runUntil keeps polling.
     */
    private static DialogFragment province(Fragment register) {
        for (Fragment f : register.getChildFragmentManager().getFragments()) {
            if (f instanceof ProvinceFragmentV4 && ((DialogFragment) f).getDialog() != null) {
                RecyclerView rows = ((DialogFragment) f).getDialog().findViewById(R.id.recyclerView);
                if (rows != null && rows.findViewHolderForAdapterPosition(1) != null) return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void lockedAccountShowsTheServerMessage() throws Exception {
        openFromIntro();
        // The server data has this phone locked; its message comes back as a toast, and the phone
        // screen stays on top.
        type(R.id.edtPhone, "0987654321");
        view(R.id.buttonNext).performClick();
        assertTrue(app.runUntil(5000, () -> "Tài khoản 0987654321 đã bị khoá".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(login.getCurrentFragment() instanceof UserLoginFragmentV4);
    }

    @Test
    public void forgotPasswordSetsANewOneThenSignsInWithIt() throws Exception {
        openFromIntro();
        type(R.id.edtPhone, "0912345678");
        next(UserEnterPasswordFragmentV4.class);
        View forgot = view(R.id.buttonForgotPassword);
        // Forgot password reuses the OTP fragment; the forgot view is still held though the
        // password fragment is now covered.
        forgot.performClick();
        assertTrue(app.runUntil(5000, () -> login.getCurrentFragment() instanceof UserEnterOtpFragmentV4));
        // The held forgot button is enabled again after about 2 s, so the wait also lets that much
        // time pass before the code is typed.
        assertTrue(app.runUntil(3000, forgot::isEnabled)); // a person takes the 2 s before typing the code
        otp(IstudioApi.issuedOtp(app.server.data(), "0912345678"));
        assertTrue(app.runUntil(5000, () -> login.getCurrentFragment() instanceof UserCornfirmPasswordFragmentV4));
        type(R.id.editPassword, "moi12345");
        type(R.id.editConfirmPassword, "moi12345");
        // Setting the new password returns to the phone screen; the test expects the phone still
        // filled in, since the next step goes straight to the password screen.
        next(UserLoginFragmentV4.class);
        // The server keeps the password in the user record, so the new one is read back directly.
        assertEquals("moi12345", serverUser("0912345678").get("password").getAsString());

        next(UserEnterPasswordFragmentV4.class);
        type(R.id.editPassword, "moi12345");
        view(R.id.buttonNext).performClick();
        assertTrue(app.runUntil(5000, () -> app.current() instanceof MainActivity));
        assertNotNull(DBManager.Companion.getItemUser());
    }

    @Test
    public void lstvgoLoginPopupOpensIstudioLogin() throws Exception {
        // Removes the udid from the first user's record, so the device has no match on record when
        // lstvgo signs in by device at start.
        app.server.data().getAsJsonObject("istudio").getAsJsonArray("users").get(0).getAsJsonObject().remove("udid");
        GeneralUtils.Companion.setFirstLogin(true); // once-per-process flags an earlier test may have used
        GeneralUtils.Companion.setCanShowPopUp(true);
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        // Waiting for a check-user request as well as MainActivity makes sure the start's device
        // sign-in has gone out before the popup is clicked.
        assertTrue(app.runUntil(10000, () -> app.current() instanceof vn.galnodex.lstvgo.activity.MainActivity
                && app.requests("app.example/api/v4/check-user").size() > 0));
        Activity main = app.current();
        // A "login" ItemPopUp opens istudio's UserLoginActivityV4 from the lstvgo main screen, as
        // the next assert expects.
        GeneralUtils.Companion.clickPopup(main, new ItemPopUp("login", null, null));
        assertTrue(app.runUntil(5000, () -> app.current() instanceof UserLoginActivityV4));
        login = (UserLoginActivityV4) app.current();
        type(R.id.edtPhone, "0912345678");
        next(UserEnterPasswordFragmentV4.class);
        type(R.id.editPassword, "matkhau1");
        view(R.id.buttonNext).performClick();
        // After sign-in the login activity finishes and AppRunner.step brings the covered main
        // activity back to the front, so current() is that same instance.
        assertTrue(app.runUntil(5000, () -> app.current() == main));
        assertEquals("tok-21", SharedPreferencesManager.getAccessToken(main));
        // back on the main screen, the lang_son config's popup of type "login" shows its picture
        assertTrue(app.runUntil(5000, () -> vn.galnodex.istudio.activity.MainActivityTest.popupImage() != null));
    }
}
