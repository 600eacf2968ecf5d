/*
 * Shows a login form and signs the user in by one of three routes: email and password, Facebook,
 * or Google. Each route records its kind in loginType and keeps any social token, id and email in
 * fields. Every route then ends in login(), which picks the endpoint and parameters from those
 * fields. handleDataLogin reads the server reply, stores the user, saves the credentials, tells
 * the listener and closes the form. Results from the Facebook and Google sign-in screens come back
 * through onActivityResult, which routes request 103 to Google and every other request to
 * Facebook's callback manager.
 */
package vn.galnodex.lstvgo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;

import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.BaseActivity;
import vn.galnodex.lstvgo.activity.MainActivity;
import vn.galnodex.lstvgo.app.Loggers;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.listener.LoginFormListener;
import vn.galnodex.lstvgo.listener.OnCancelListener;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.model.ItemUser;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.RequestParams;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ServiceUtil;

public class LoginFragment extends Fragment {

  private View rootView;
  /**
   * Told of a successful login and passed on to the register form; when null, the left-menu
   * refresh after login is skipped.
   */
  private LoginFormListener loginFormListener;
  /**
   * Parcelable read from the "result" argument; used only to reopen the same item in the register
   * form.
   */
  private ItemNews itemObj;
  private TextView textActionbarTitle;
  private ImageView buttonClose, imageLogo;
  private EditText editUsername, editPassword;
  private TextView buttonLogin, buttonRegisterAccount;
  private LinearLayout buttonLoginFacebook, buttonLoginGoogle;
  private MyHttpRequest myHttpRequest;
  /**
   * Login route read by login() and handleDataLogin(): 1 is email and password, 2 is Facebook, 3
   * is Google.
   */
  private int loginType = 1;
  /**
   * Token of the current social sign-in; sent to the server and also attached to the logged-in
   * user, so it stays "" for password logins that were never preceded by a social attempt.
   */
  private String accessTokenSocial = "";
  private String userIdSocial = "";
  private String emailSocial = "";
  private FirebaseAuth mAuth;
  /**
   * Created on the first Facebook attempt; onActivityResult forwards non-Google results to it only
   * once it exists.
   */
  private CallbackManager callbackManager;
  private GoogleSignInOptions googleSignInOptions;
  private GoogleSignInClient googleSignInClient;

  public void setLoginFormListener(LoginFormListener loginFormListener) {
    this.loginFormListener = loginFormListener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // With no parent container nothing is inflated, so none of the views or listeners are set up.
    if (container == null) return null;
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.fragment_login, container, false);
    initUI();
    // Get item from arguments
    Bundle bundle = getArguments();
    // Without arguments the view is returned before initControl(), so the buttons get no click
    // handlers and no Google client is built here.
    if (bundle == null) return rootView;
    itemObj = (ItemNews) bundle.getParcelable("result");
    initData();
    initControl();

    // Built here only if not already set; because it exists after this point, the variant with the
    // extra scope in loginGoogle() is used only when this step was skipped.
    if (googleSignInOptions == null) {
      googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
          .requestIdToken(getString(R.string.default_web_client_id))
          .requestEmail().build();
    }
    if (googleSignInClient == null) {
      googleSignInClient = GoogleSignIn.getClient(getActivity(), googleSignInOptions);
    }

    return rootView;
  }

  private void initUI() {
    textActionbarTitle = rootView.findViewById(R.id.textActionbarTitle);
    buttonClose = rootView.findViewById(R.id.buttonClose);
    imageLogo = rootView.findViewById(R.id.imageLogo);
    editUsername = rootView.findViewById(R.id.editUsername);
    editPassword = rootView.findViewById(R.id.editPassword);
    buttonLogin = rootView.findViewById(R.id.buttonLogin);
    buttonLoginFacebook = rootView.findViewById(R.id.buttonLoginFacebook);
    buttonLoginGoogle = rootView.findViewById(R.id.buttonLoginGoogle);
    buttonRegisterAccount = rootView.findViewById(R.id.buttonRegisterAccount);

    textActionbarTitle.setText(R.string.login);
    ((BaseActivity)getActivity()).setBackgroudActionbarFragment(rootView);
  }

  private void initData() {
    ((BaseActivity)getActivity()).loadImageLogo(imageLogo);
  }

  private void showToast(int id) {
    ((BaseActivity)getActivity()).showToast(id);
  }

  /**
   * Checks the trimmed fields in order and stops at the first empty one, focusing it and showing a
   * toast; only when both are filled does it switch to route 1 and log in.
   */
  private void validForm() {
    String username = editUsername.getText().toString().trim();
    if (username.isEmpty()) {
      editUsername.requestFocus();
      showToast(R.string.msg_username_empty);
      return;
    }

    String password = editPassword.getText().toString().trim();
    if (password.isEmpty()) {
      editPassword.requestFocus();
      showToast(R.string.msg_password_empty);
      return;
    }

    loginType = 1;
    login(username, password);
  }

  /**
   * For social routes the username and password arguments are null, since the request is built
   * from the stored social fields. The reply is handled on the UI thread so the dialogs can be
   * shown.
   */
  private void login(final String username, final String password) {
    if (!MyApplication.getInstance().isNetworkConnect()) {
      ((BaseActivity) getActivity()).showDialog(getString(R.string.msg_network_error));
      return;
    }
    ((BaseActivity) getActivity()).showLoadingDialog(true, null, new OnCancelListener() {
      @Override
      public void onCancel(boolean isCancel) {
        if (myHttpRequest != null) myHttpRequest.cancel();
      }
    });

    // A single request object is reused; any request still running is cancelled before the new one
    // starts.
    if (myHttpRequest == null) myHttpRequest = new MyHttpRequest(getActivity());
    else myHttpRequest.cancel();

    // Example: route 2 posts to "user/facebook" with access_token, id and email and passes
    // showLoading false; route 1 posts email and password to "user/login" with showLoading true.
    boolean showLoading = true;
    RequestParams params = new RequestParams();
    String url = "user/login";
    if (loginType == 1) {
      params.put("email", username);
      params.put("password", password);
    } else {
      if (loginType == 2) {
        url = "user/facebook";
        params.put("access_token", accessTokenSocial);
        params.put("id", userIdSocial);
        params.put("email", emailSocial);
      } else if (loginType == 3) {
        url = "user/social";
        params.put("access_token", accessTokenSocial);
      }
      showLoading = false;
    }

    myHttpRequest.request(showLoading, ServiceUtil.validAPI(url), params, new MyHttpRequest.ResponseListener() {
      @Override
      public void onFailure(final int statusCode) {
        Loggers.e("login onFailure", "statusCode =" + statusCode);
        // Ignores the reply if the host activity is already closing, so no dialog is shown on a
        // finishing screen.
        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
          return;
        }

        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            ((BaseActivity) getActivity()).hideLoadingDialog();
            ((BaseActivity) getActivity()).showDialog(getString(R.string.msg_network_error));
          }
        });
      }

      @Override
      public void onSuccess(int statusCode, final String responseString) {
        Loggers.e("login onSuccess", responseString);
        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
          return;
        }

        getActivity().runOnUiThread(new Runnable() {
          public void run() {
            ((BaseActivity) getActivity()).hideLoadingDialog();
            handleDataLogin(responseString, username, password);
          }
        });
      }
    });
  }

  /**
   * Works through four failure checks in turn: empty body, unparseable JSON, status other than 200
   * (showing the server's "msg"), and a "result" that gives no user. Each shows a dialog and
   * stops. Only a full success changes the stored user.
   */
  private void handleDataLogin(final String str, final String username, final String password) {
    boolean isEmpty = MyApplication.getInstance().isEmpty(str);
    if (isEmpty) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ((BaseActivity) getActivity()).showDialog(getString(R.string.msg_empty_data));
        }
      });
      return;
    }

    JSONObject objJson = JsonParser.getJsonObject(str.trim());
    if (objJson == null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ((BaseActivity) getActivity()).showDialog(getString(R.string.msg_empty_data));
        }
      });
      return;
    }

    int status = JsonParser.getInt(objJson, "status");
    if (status != 200) {
      final String msgError = JsonParser.getString(objJson, "msg");
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ((BaseActivity) getActivity()).showDialog(msgError);
        }
      });
      return;
    }

    JSONObject jsonObject = JsonParser.getJsonObject(objJson, "result");
    ItemUser objUser = JsonParser.parseItemUserLogin(jsonObject);
    if (objUser == null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ((BaseActivity) getActivity()).showDialog(getString(R.string.msg_empty_data));
        }
      });
      return;
    }

    // The social token rides along with the user; it is "" for a password login that had no
    // earlier social attempt.
    objUser.setAccessTokenSocial(accessTokenSocial);
    MyApplication.getInstance().getDataManager().setItemUser(objUser);
    // Name saved with the user: the typed email for route 1, the Graph email for Facebook, and
    // null for Google, where login() was called with a null username.
    String emailLogin = username;
    if (loginType == 2) emailLogin = emailSocial;
    ((BaseActivity)getActivity()).saveUser(emailLogin, password, userIdSocial, loginType, accessTokenSocial);

    // The refresh flag is raised first so the menu is marked stale; it is cleared again only when
    // the host is MainActivity and has just rebuilt the menu itself.
    if (loginFormListener != null) {
      MyApplication.getInstance().getDataManager().setNeedRefreshLeftMenu(true);
      loginFormListener.onLogin(true);
      if (getActivity() instanceof MainActivity) {
        ((MainActivity)getActivity()).initLeftMenuData();
        MyApplication.getInstance().getDataManager().setNeedRefreshLeftMenu(false);
      }
    }

    ((BaseActivity)getActivity()).removeLoginForm();
  }

  /**
   * Every button hides the keyboard first so it does not stay open once the form changes or
   * closes.
   */
  private void initControl() {
    buttonClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ((BaseActivity)getActivity()).hideKeyboard(editUsername);
        ((BaseActivity)getActivity()).removeLoginForm();
      }
    });

    buttonLogin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ((BaseActivity)getActivity()).hideKeyboard(editUsername);
        validForm();
      }
    });

    // Opens the register form with the same item and listener before removing this one, so the
    // register form takes over the listener's callbacks.
    buttonRegisterAccount.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ((BaseActivity)getActivity()).hideKeyboard(editUsername);
        ((BaseActivity)getActivity()).showRegisterForm(itemObj, loginFormListener);
        ((BaseActivity)getActivity()).removeLoginForm();
      }
    });

    buttonLoginFacebook.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ((BaseActivity)getActivity()).hideKeyboard(editUsername);
        loginFacebook();
      }
    });

    buttonLoginGoogle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ((BaseActivity)getActivity()).hideKeyboard(editUsername);
        loginGoogle();
      }
    });
  }

  /**
   * Sets route 2 and clears the previous social id and email before starting, so values from an
   * earlier attempt are not sent with the new one.
   */
  private void loginFacebook() {
    if (mAuth == null) mAuth = FirebaseAuth.getInstance();
    if (callbackManager == null) callbackManager = CallbackManager.Factory.create();

    loginType = 2;
    userIdSocial = "";
    emailSocial = "";
    // Registering again on each tap replaces the callback on the shared LoginManager, so results
    // reach this fragment through the callback manager created above.
    LoginManager.getInstance().registerCallback(callbackManager,
      new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
          handleFacebookAccessToken(loginResult.getAccessToken());
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException exception) {
          exception.printStackTrace();
          ((BaseActivity) getActivity()).showToast(getString(R.string.msg_login_error) + " (" + exception.getMessage() + ") (100)");
        }
      });

    // Asks for profile and email; the result comes back through onActivityResult and then the
    // callback registered above.
    LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
  }

  /**
   * Error toasts carry a numeric suffix to tell the step apart: 101 for a missing token, 102 for
   * an empty token string, and 100 for a Facebook error.
   */
  private void handleFacebookAccessToken(AccessToken token) {
    if (token == null) {
      ((BaseActivity) getActivity()).showToast(getString(R.string.msg_login_error) + " (101)");
      return;
    }

    accessTokenSocial = token.getToken();
    userIdSocial = token.getUserId();
    boolean isEmpty = MyApplication.getInstance().isEmpty(accessTokenSocial);
    if (isEmpty) {
      ((BaseActivity) getActivity()).showToast(getString(R.string.msg_login_error) + " (102)");
      return;
    }

    Loggers.e("MY_CHECK_LOGIN Facebook", "access token received");
    // Fetches only the "email" field of the signed-in user; login() is called only after this
    // reply arrives, so the email goes out with the token and id.
    GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
      @Override
      public void onCompleted(JSONObject object, GraphResponse response) {
        Loggers.e("MY_CHECK_LOGIN Facebook_object", object.toString());

        emailSocial = JsonParser.getString(object, "email");
        login(null, null);
      }
    });
    Bundle parameters = new Bundle();
    parameters.putString("fields", "email");
    request.setParameters(parameters);
    request.executeAsync();
  }

  /**
   * Sets route 3 and opens Google's sign-in screen under request code 103, which onActivityResult
   * matches to send the chosen account back here.
   */
  private void loginGoogle() {
    loginType = 3;
    userIdSocial = "";
    emailSocial = "";
    if (googleSignInOptions == null) {
      googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
          .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
          .requestIdToken(getString(R.string.default_web_client_id))
          .requestEmail().build();
    }
    if (googleSignInClient == null) {
      googleSignInClient = GoogleSignIn.getClient(getActivity(), googleSignInOptions);
    }
    startActivityForResult(googleSignInClient.getSignInIntent(), 103);
  }

  /**
   * Uses the account's id token as the social token; an empty token shows error 102 and stops
   * before any server request.
   */
  private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
    Loggers.e("MY_CHECK_LOGIN", "firebaseAuthWithGoogle id:" + account.getId());
    Loggers.e("MY_CHECK_LOGIN", "firebaseAuthWithGoogle token received");
    accessTokenSocial = account.getIdToken();
    boolean isEmpty = MyApplication.getInstance().isEmpty(accessTokenSocial);
    if (isEmpty) {
      ((BaseActivity) getActivity()).showToast(getString(R.string.msg_login_error) + " (102)");
      return;
    }
    Loggers.e("MY_CHECK_LOGIN accessTokenGoogle", "id token received");
    login(null, null);
  }

  @Override
  public void onDestroy() {
    // Cancels any login still in flight when the fragment is destroyed.
    if (myHttpRequest != null) myHttpRequest.cancel();

    super.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Loggers.e("MY_CHECK_ onActivityResult","login fragment _ requestCode = " + requestCode + " _ resultCode = " + resultCode);
    // 103: Google sign-in request
    if (requestCode == 103) {
      // getResult throws ApiException when sign-in fails or is cancelled; the catch only prints
      // the trace, so no message is shown and login() is not called.
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      try {
        GoogleSignInAccount account = task.getResult(ApiException.class);
        firebaseAuthWithGoogle(account);
      } catch (ApiException e) {
        e.printStackTrace();
      }
    } else {
      // Any other request code is offered to Facebook's callback manager, if a Facebook attempt
      // has created one.
      if (callbackManager != null) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
      }
    }
  }
}
