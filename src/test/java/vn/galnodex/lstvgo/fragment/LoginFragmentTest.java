/*
 * Runs the account flows of the left menu through the whole app: each test launches the splash,
 * waits for MainActivity and keeps the menu's account button, whose label switches between login
 * and logout to show the signed-in state. Forms are taken from their fragments once their views
 * exist, filled through their EditTexts and submitted by click. The assertions then read the
 * requests the server recorded, the user held by MyApplication's data manager, and the CONFIG
 * SharedPreferences. Facebook and Google sign-in are driven by catching the SDK's outgoing
 * activity intent and feeding back the result their screens would send. The Facebook test swaps
 * the SDK executor, so tearDown puts it back before stopping the app.
 */
package vn.galnodex.lstvgo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubRequest;
import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.MainActivity;
import vn.galnodex.lstvgo.activity.SplashActivity;
import vn.galnodex.lstvgo.app.MyApplication;

/** Account jobs from the left menu: email login, register, automatic login at start, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private AppRunner app;
    private TextView menuButton;
    /**
     * Holds the Facebook SDK executor that graphOverPlainConnections replaced; it stays null when
     * a test replaced nothing, which tells tearDown whether to restore it.
     */
    private java.util.concurrent.Executor sdkExecutor;

    @Before
    public void setUp() {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        // Restored first, because FacebookSdk's executor is set through a static call and would
        // otherwise carry over into the next test.
        if (sdkExecutor != null) FacebookSdk.setExecutor(sdkExecutor);
        app.stop();
    }

    private String str(int id) {
        return app.application().getString(id);
    }

    private SharedPreferences prefs() {
        // The same preferences file the app reads at start, so a test can seed a stored login
        // before startMain.
        return app.application().getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
    }

    private void startMain() throws Exception {
        app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity));
        // Kept after startMain; the tests poll this button's text to detect login and logout.
        menuButton = app.current().findViewById(R.id.buttonLogout);
    }

    private <T extends androidx.fragment.app.Fragment> View form(Class<T> cls) throws Exception {
        assertTrue(app.runUntil(3000, () -> {
            List<T> list = app.fragments(cls);
            // A fragment without a view has not been created on screen yet, so its fields could
            // not be found.
            return !list.isEmpty() && list.get(0).getView() != null;
        }));
        return app.fragments(cls).get(0).getView();
    }

    private View openLoginForm() throws Exception {
        // Checking the login label first catches a session left signed in, where the same click
        // would start a logout instead.
        assertEquals(str(R.string.login), menuButton.getText().toString());
        menuButton.performClick();
        return form(LoginFragment.class);
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private boolean shows(String text) throws Exception {
        return app.runUntil(5000, () -> String.join("\n", app.visibleTexts()).contains(text));
    }

    @Test
    public void emailLoginFromLeftMenuShowsTheUser() throws Exception {
        startMain();
        View form = openLoginForm();
        // the form stays on screen once the main content under it is hidden
        app.runFor(500);
        assertTrue(form.isShown());
        type(form, R.id.editUsername, "viewer@mail.example");
        type(form, R.id.editPassword, "secret123");
        form.findViewById(R.id.buttonLogin).performClick();
        // The label turning to logout is the sign that the server's answer has been handled.
        assertTrue(app.runUntil(5000, () -> str(R.string.logout).equals(menuButton.getText().toString())));
        StubRequest sent = app.requests("api.example/user/login").get(0);
        assertEquals("POST", sent.method());
        assertEquals("viewer@mail.example", sent.param("email"));
        assertEquals("Lan Viewer", MyApplication.getInstance().getDataManager().getItemUser().getFullname());
        // Email sign-in stores login type 1; the Facebook and Google tests below expect 2 and 3.
        assertEquals(1, prefs().getInt("LOGIN_TYPE", -1));
        // A successful login removes the login form fragment.
        assertTrue(app.fragments(LoginFragment.class).isEmpty());
    }

    @Test
    public void loginFormChecksFieldsAndShowsServerRejection() throws Exception {
        startMain();
        View form = openLoginForm();
        // Submitting empty fields is stopped before any request, with a toast.
        form.findViewById(R.id.buttonLogin).performClick();
        assertEquals(str(R.string.msg_username_empty), ShadowToast.getTextOfLatestToast());
        type(form, R.id.editUsername, "viewer@mail.example");
        type(form, R.id.editPassword, "wrong-password");
        form.findViewById(R.id.buttonLogin).performClick();
        assertTrue(shows("Email or password is incorrect"));
        // A rejected login leaves no user in the data manager and the button still reads login.
        assertNull(MyApplication.getInstance().getDataManager().getItemUser());
        assertEquals(str(R.string.login), menuButton.getText().toString());
    }

    @Test
    public void registerChecksTheFormThenAddsTheUserOnce() throws Exception {
        startMain();
        openLoginForm().findViewById(R.id.buttonRegisterAccount).performClick();
        View form = form(RegisterFragment.class);
        type(form, R.id.editName, "Minh");
        type(form, R.id.editUsername, "minh");
        form.findViewById(R.id.buttonRegister).performClick();
        // An email without a domain is refused before sending; mismatched passwords are refused
        // next in the same way, so no register request goes out until both checks pass.
        assertEquals(str(R.string.msg_username_invalid), ShadowToast.getTextOfLatestToast());
        type(form, R.id.editUsername, "minh@mail.example");
        type(form, R.id.editPassword, "secret1");
        type(form, R.id.editPasswordConfirm, "secret2");
        form.findViewById(R.id.buttonRegister).performClick();
        assertEquals(str(R.string.msg_confirm_password_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(app.requests("api.example/user/register").isEmpty());
        type(form, R.id.editPasswordConfirm, "secret1");
        form.findViewById(R.id.buttonRegister).performClick();
        assertTrue(shows("Registered minh@mail.example"));
        // the login form replaces the register form; the same email can't register twice
        form(LoginFragment.class).findViewById(R.id.buttonRegisterAccount).performClick();
        form = form(RegisterFragment.class);
        type(form, R.id.editName, "Minh");
        type(form, R.id.editUsername, "minh@mail.example");
        type(form, R.id.editPassword, "secret1");
        type(form, R.id.editPasswordConfirm, "secret1");
        form.findViewById(R.id.buttonRegister).performClick();
        assertTrue(shows("Email is already registered"));
        // Two register requests: the one that succeeded and the duplicate the server refused, so
        // the duplicate check happens on the server side.
        assertEquals(2, app.requests("api.example/user/register").size());
    }

    @Test
    public void storedLoginSignsInAtStartAndLogoutClearsIt() throws Exception {
        // commit writes synchronously, so the stored login is in place before the app starts and
        // reads it.
        prefs().edit().putString("USERNAME", "viewer@mail.example").putString("PASSWORD", "secret123")
                .putInt("LOGIN_TYPE", 1).commit();
        startMain();
        assertTrue(app.runUntil(5000, () -> str(R.string.logout).equals(menuButton.getText().toString())));
        // The automatic login sends the stored password unchanged.
        assertEquals("secret123", app.requests("api.example/user/login").get(0).param("password"));
        menuButton.performClick();
        assertTrue(shows(str(R.string.logout_msg)));
        // The exit button of the logout dialog confirms the logout.
        assertTrue(app.clickText(str(R.string.exit)));
        assertEquals(str(R.string.login), menuButton.getText().toString());
        assertNull(MyApplication.getInstance().getDataManager().getItemUser());
        // The default of 0 in this call means the -1 read here was written by the logout, not
        // returned for a missing key.
        assertEquals(-1, prefs().getInt("LOGIN_TYPE", 0));
        assertNull(prefs().getString("PASSWORD", null));
    }

    @Test
    public void facebookLoginAsksGraphForTheEmailThenLogsInAndLogoutRevokesIt() throws Exception {
        // Installed before the app starts so every Graph task created during login and logout goes
        // through the wrapped executor.
        graphOverPlainConnections();
        startMain();
        openLoginForm().findViewById(R.id.buttonLoginFacebook).performClick();
        // The login button starts Facebook's activity for a result; the test takes that intent
        // instead of letting it run.
        Intent facebook = shadowOf(app.current()).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // Facebook's login screen answers with the token it got for the request it was given
        LoginClient.Request request = facebook.getBundleExtra(com.facebook.login.LoginFragment.REQUEST_KEY)
                .getParcelable(com.facebook.login.LoginFragment.EXTRA_REQUEST);
        // The token reuses the request's application id and permissions, with token fb-token-7 and
        // user id fb-7 that the later checks look for; the other arguments are null.
        AccessToken token = new AccessToken("fb-token-7", request.getApplicationId(), "fb-7", request.getPermissions(),
                null, null, null, null, null, null);
        shadowOf(app.current()).receiveResult(facebook, Activity.RESULT_OK, new Intent().putExtra(
                com.facebook.login.LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));
        assertTrue(app.runUntil(8000, () -> str(R.string.logout).equals(menuButton.getText().toString())));
        // The app first asks Graph for the email with the new token, then sends the Facebook id
        // and that email to its own facebook endpoint.
        assertTrue(app.requests("graph.facebook.com/v16.0/me").stream()
                .anyMatch(r -> "email".equals(r.param("fields")) && "fb-token-7".equals(r.param("access_token"))));
        StubRequest sent = app.requests("api.example/user/facebook").get(0);
        assertEquals("fb-7", sent.param("id"));
        assertEquals("viewer@mail.example", sent.param("email"));
        assertEquals(2, prefs().getInt("LOGIN_TYPE", -1));
        // logging out revokes the app's Facebook permissions, then ends the SDK's session
        menuButton.performClick();
        assertTrue(app.clickText(str(R.string.exit)));
        assertTrue(app.runUntil(5000, () -> AccessToken.getCurrentAccessToken() == null));
        // The path is matched exactly as the SDK builds it, including the doubled and trailing
        // slashes.
        StubRequest revoke = app.requests("graph.facebook.com/v16.0//me/permissions/").get(0);
        assertEquals("DELETE", revoke.method());
        assertEquals("fb-token-7", revoke.param("access_token"));
    }

    @Test
    public void googleButtonCallsItsSdkAndTheGoogleTokenLogsIn() throws Exception {
        startMain();
        View form = openLoginForm();
        form.findViewById(R.id.buttonLoginGoogle).performClick();
        Intent google = shadowOf(app.current()).getNextStartedActivityForResult().intent;
        // without Play services on this host the SDK hands out its in-app sign-in screen
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", google.getComponent().getClassName());
        // Google's sign-in screen answers with the account and its ID token
        shadowOf(app.current()).receiveResult(google, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", googleAccount("google-id-token-7")));
        // The label changing shows the account result was accepted and the server login finished.
        assertTrue(app.runUntil(5000, () -> str(R.string.logout).equals(menuButton.getText().toString())));
        // The Google ID token goes to the social endpoint under the access_token parameter.
        assertEquals("google-id-token-7", app.requests("api.example/user/social").get(0).param("access_token"));
        assertEquals(3, prefs().getInt("LOGIN_TYPE", -1));
    }

    @Test
    public void storedFacebookLoginSignsInWithTheSdksCurrentToken() throws Exception {
        // The SDK's current token is set before launch with a date one hour ahead, and the
        // preferences mirror it under LOGIN_TYPE 2, so the automatic login at start takes the
        // Facebook path with this token.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-7", str(R.string.facebook_app_id), "fb-7",
                null, null, null, null, new java.util.Date(System.currentTimeMillis() + 3600_000), null, null));
        prefs().edit().putString("USERNAME", "viewer@mail.example").putString("USER_ID", "fb-7")
                .putString("ACCESS_TOKEN", "fb-token-7").putInt("LOGIN_TYPE", 2).commit();
        startMain();
        assertTrue(app.runUntil(5000, () -> str(R.string.logout).equals(menuButton.getText().toString())));
        StubRequest sent = app.requests("api.example/user/facebook").get(0);
        assertEquals("fb-token-7", sent.param("access_token"));
        assertEquals("fb-7", sent.param("id"));
    }

    /**
     * The Facebook SDK puts every Graph connection in chunked streaming mode. Android's HttpURLConnection then still
     * sends a GET or DELETE without a body; the JDK's refuses it (ProtocolException). So each single-request Graph
     * task is handed a plain connection to the same URL, as GraphRequestAsyncTask allows, and runs as it would.
     */
    private void graphOverPlainConnections() {
        // Kept so every piece of work, wrapped or not, still runs on the SDK's own executor, and
        // so tearDown can restore it.
        java.util.concurrent.Executor sdk = FacebookSdk.getExecutor();
        sdkExecutor = sdk;
        FacebookSdk.setExecutor(work -> {
            try {
                // Finds the object behind the Runnable; work without this field throws
                // NoSuchFieldException and is passed on unchanged.
                java.lang.reflect.Field outer = work.getClass().getDeclaredField("this$0"); // AsyncTask's future
                outer.setAccessible(true);
                // Only single-request tasks are rewired, since one connection carries just one URL
                // and one method.
                if (outer.get(work) instanceof GraphRequestAsyncTask task && task.getRequests().size() == 1) {
                    GraphRequest request = task.getRequests().get(0);
                    java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                            new java.net.URL(request.getUrlForSingleRequest()).openConnection();
                    // The method follows the request, for example DELETE for the permissions
                    // request sent at logout.
                    connection.setRequestMethod(request.getHttpMethod().name());
                    java.lang.reflect.Field field = GraphRequestAsyncTask.class.getDeclaredField("connection");
                    field.setAccessible(true);
                    // The prepared connection is placed in the task's own field before the task
                    // runs, so the task uses it.
                    field.set(task, connection);
                }
            } catch (NoSuchFieldException notATask) {
                // the SDK's other background work runs as it is
            } catch (Exception e) {
                // Any other reflection failure stops the test instead of letting the SDK run with
                // its own connection.
                throw new IllegalStateException(e);
            }
            // The work is always handed on, so the wrapper changes only which connection is used,
            // never whether the work runs.
            sdk.execute(work);
        });
    }

    /** A signed-in Google account as the SDK parcels it. */
    private static GoogleSignInAccount googleAccount(String idToken) {
        Parcel parcel = Parcel.obtain();
        // Writes a header, then numbered fields in the form GoogleSignInAccount.CREATOR reads;
        // finishObjectHeader then fills in the header's length.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 3);
        SafeParcelWriter.writeString(parcel, 2, "g-7", false);
        SafeParcelWriter.writeString(parcel, 3, idToken, false);
        SafeParcelWriter.writeString(parcel, 4, "viewer@mail.example", false);
        // Seconds since the epoch plus 3600, one hour from now.
        SafeParcelWriter.writeLong(parcel, 8, System.currentTimeMillis() / 1000 + 3600);
        SafeParcelWriter.writeString(parcel, 9, "g-7", false);
        SafeParcelWriter.writeTypedList(parcel, 10, new java.util.ArrayList<Scope>(), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Rewinds the parcel so CREATOR reads it from the start.
        parcel.setDataPosition(0);
        return GoogleSignInAccount.CREATOR.createFromParcel(parcel);
    }
}
