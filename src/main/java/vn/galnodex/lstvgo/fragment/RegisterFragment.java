/*
 * Shows a registration form inside a BaseActivity. It checks the typed fields, sends them to the
 * user/register service and, when the server accepts them, swaps itself for the login form with
 * the same listener. onCreateView builds the view, loads the logo and wires the close and register
 * buttons. On each tap of the register button, validForm, register and handleDataRegister then run
 * in that order. One MyHttpRequest is reused, and both a new attempt and cancelling the loading
 * dialog cancel the pending request.
 */
package vn.galnodex.lstvgo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.BaseActivity;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.listener.LoginFormListener;
import vn.galnodex.lstvgo.listener.OnCancelListener;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.RequestParams;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ServiceUtil;

public class RegisterFragment extends Fragment {

    private View rootView;
    private TextView textActionbarTitle;
    private ImageView buttonClose;
    private ImageView imageLogo;
    private EditText editUsername, editPassword, editPasswordConfirm, editName;
    private TextView buttonRegister;

    private MyHttpRequest myHttpRequest;
    private ItemNews itemObj;
    /**
     * Passed on unchanged to the login form opened after a successful registration.
     */
    private LoginFormListener loginFormListener;

    public void setLoginFormListener(LoginFormListener loginFormListener) {
        this.loginFormListener = loginFormListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_register, container, false);

        // init ui
        initUI();

        // Without arguments the view is returned before the logo loads and before any click
        // listener is attached.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return rootView;
        }
        itemObj = (ItemNews) bundle.getParcelable("result");

        initData();

        initControl();

        return rootView;
    }

    private void initUI() {
        textActionbarTitle = (TextView) rootView.findViewById(R.id.textActionbarTitle);
        buttonClose = (ImageView) rootView.findViewById(R.id.buttonClose);
        imageLogo = (ImageView) rootView.findViewById(R.id.imageLogo);
        editUsername = (EditText) rootView.findViewById(R.id.editUsername);
        editPassword = (EditText) rootView.findViewById(R.id.editPassword);
        editPasswordConfirm = (EditText) rootView.findViewById(R.id.editPasswordConfirm);
        editName = (EditText) rootView.findViewById(R.id.editName);
        buttonRegister = (TextView) rootView.findViewById(R.id.buttonRegister);

        textActionbarTitle.setText(R.string.register);
        ((BaseActivity) getActivity()).setBackgroudActionbarFragment(rootView);
    }

    private void initData() {
        ((BaseActivity) getActivity()).loadImageLogo(imageLogo);
    }

    private void showToast(int messageId) {
        ((BaseActivity) getActivity()).showToast(messageId);
    }

    /**
     * Checks the fields from top to bottom on trimmed values and stops at the first failure,
     * focusing that field and showing a toast, so only one problem is reported per tap.
     */
    private void validForm() {
        String name = editName.getText().toString().trim();
        if (name.isEmpty()) {
            editName.requestFocus();
            showToast(R.string.msg_name_empty);
            return;
        }

        String username = editUsername.getText().toString().trim();
        if (username.isEmpty()) {
            editUsername.requestFocus();
            showToast(R.string.msg_username_empty);
            return;
        }
        // Usernames need at least 6 characters and no inner spaces. For example, "  ab cd  " trims
        // to "ab cd", which has 5 characters and fails.
        if (username.length() < 6 || username.contains(" ")) {
            editUsername.requestFocus();
            showToast(R.string.msg_username_invalid);
            return;
        }

        String password = editPassword.getText().toString().trim();
        if (password.isEmpty()) {
            editPassword.requestFocus();
            showToast(R.string.msg_password_empty);
            return;
        }
        if (password.length() < 6) {
            editPassword.requestFocus();
            showToast(R.string.msg_username_invalid);
            return;
        }

        String passwordConfirm = editPasswordConfirm.getText().toString().trim();
        // Both values are trimmed before comparing, so trailing spaces in either field do not
        // cause a mismatch.
        if (!password.equals(passwordConfirm)) {
            editPasswordConfirm.requestFocus();
            showToast(R.string.msg_confirm_password_invalid);
            return;
        }

        register(name, username, password);
    }

    /**
     * Shows a loading dialog whose cancel aborts the request. Because the single MyHttpRequest is
     * reused, a repeated tap cancels the earlier registration before sending a new one.
     */
    private void register(final String name, final String username, final String password) {
        if (!MyApplication.getInstance().isNetworkConnect()) {
            ((BaseActivity) getActivity()).showDialog(getString(R.string.msg_network_error));
            return;
        }

        ((BaseActivity) getActivity()).showLoadingDialog(true, null, new OnCancelListener() {
            @Override
            public void onCancel(boolean canceled) {
                if (myHttpRequest != null) {
                    myHttpRequest.cancel();
                }
            }
        });

        if (myHttpRequest == null) {
            myHttpRequest = new MyHttpRequest(getActivity());
        } else {
            myHttpRequest.cancel();
        }

        RequestParams requestParams = new RequestParams();
        // The username is sent as the email parameter. Since the confirmation already matched, the
        // password is sent for both password fields.
        requestParams.put("fullname", name);
        requestParams.put("email", username);
        requestParams.put("password", password);
        requestParams.put("confirm_password", password);

        myHttpRequest.request(true, ServiceUtil.validAPI("user/register"), requestParams, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                // The form may have been closed or recreated while the request ran.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        ((BaseActivity) getActivity()).hideLoadingDialog();
                        ((BaseActivity) getActivity()).showDialog(getString(R.string.msg_network_error));
                    }
                });
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The form may have been closed or recreated while the request ran.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        ((BaseActivity) getActivity()).hideLoadingDialog();
                        // Runs on the main thread, and the loading dialog is hidden first so it
                        // does not cover the result dialog.
                        handleDataRegister(content, username, password);
                    }
                });
            }
        });
    }

    /**
     * Any parsed reply shows its msg text in a dialog whatever the status, and only status 200
     * goes on to close this form and open the login form. Empty or unparsable replies show the
     * generic empty-data message.
     */
    private void handleDataRegister(String response, String username, String password) {
        if (MyApplication.getInstance().isEmpty(response)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) getActivity()).showDialog(getString(R.string.msg_empty_data));
                }
            });
            return;
        }
        JSONObject objJson = JsonParser.getJsonObject(response.trim());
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
        final String message = JsonParser.getString(objJson, "msg");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) getActivity()).showDialog(message);
            }
        });
        if (status != 200) {
            return;
        }
        ((BaseActivity) getActivity()).removeRegisterForm();
        ((BaseActivity) getActivity()).showLoginForm(null, loginFormListener);
    }

    private void initControl()
    {
        // Both buttons hide the keyboard first, because either one may lead to the form being
        // removed while the keyboard is open.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).hideKeyboard(editUsername);
                ((BaseActivity) getActivity()).removeRegisterForm();
            }
        });

        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).hideKeyboard(editUsername);
                validForm();
            }
        });
    }

}
