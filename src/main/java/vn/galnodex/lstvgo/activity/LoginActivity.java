/*
 * Shows the login layout and does nothing else.
 */
package vn.galnodex.lstvgo.activity;

import android.os.Bundle;

import vn.galnodex.lstvgo.R;

public class LoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

    }
}
