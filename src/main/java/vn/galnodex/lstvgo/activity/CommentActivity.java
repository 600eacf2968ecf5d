/*
 * Shows a comment screen for the news item passed as the "result" extra, with a close button and
 * prompts to log in or register. Login and register open their forms with the item, remove the
 * comment form and hide the keyboard, and closing slides the screen down.
 */
package vn.galnodex.lstvgo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.model.ItemNews;

public class CommentActivity extends BaseActivity {
    private TextView textActionbarTitle;
    private ImageView buttonClose;
    private ImageView imageAvatar;
    private EditText editComment;
    private TextView buttonSendComment;
    private TextView buttonLogin;
    private TextView buttonRegister;
    /**
     * Stays null when the activity starts without extras, and is then passed on as null to the
     * login and register forms.
     */
    private ItemNews itemObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        initUI();
        initData();
        initControl();
    }

    private void initUI() {
        textActionbarTitle = findViewById(R.id.textActionbarTitle);
        buttonClose = findViewById(R.id.buttonClose);
        imageAvatar = findViewById(R.id.imageAvatar);
        editComment = findViewById(R.id.editComment);
        buttonSendComment = findViewById(R.id.buttonSendComment);
        buttonLogin = findViewById(R.id.buttonLogin);
        buttonRegister = findViewById(R.id.buttonRegister);
        textActionbarTitle.setText(R.string.comment);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        itemObj = bundle.getParcelable("result");
    }

    private void initControl() {
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing so it does not stay open over the screen
                // below.
                hideKeyboard(editComment);
                finish();
            }
        });

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginForm(itemObj, null);
                // The comment form is removed right after the login form is shown, so the two are
                // not on screen together.
                removeCommentForm();
                hideKeyboard(editComment);
            }
        });

        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegisterForm(itemObj, null);
                removeCommentForm();
                hideKeyboard(editComment);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Android applies a pending transition only if it is called right after finish, so this
        // line must follow super.finish.
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
    }

}
