package vn.galnodex.lstvgo.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * show() casts the context to Activity, so this dialog needs an Activity context.
 */
public class MyDialog extends Dialog {

    private Context ctx;

    public MyDialog(Context context) {
        super(context);
        ctx = context;
    }

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
        ctx = context;
    }

    protected MyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        ctx = context;
    }

    @Override
    public void show() {
        // Set the dialog to not focusable while it is being shown
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // The activity's system UI visibility is copied only after this call, and focus is
        // restored once that copy is done.
        super.show();

        // Use the same system UI visibility as the hosting activity
        getWindow().getDecorView().setSystemUiVisibility(((Activity) ctx).getWindow()
                .getDecorView().getSystemUiVisibility());

        // Set the dialog to focusable again.
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
