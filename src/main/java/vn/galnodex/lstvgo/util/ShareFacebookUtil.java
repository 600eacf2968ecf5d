/*
 * Shares a news item's link through the Facebook share dialog of one activity, and falls back to
 * the activity's own shareApp when the dialog is unavailable or cannot show link content. The
 * constructor creates the callback manager and the dialog. If the SDK fails to load or throws,
 * both are left null, which routes later shares to the fallback. When the dialog opens, the share
 * is also reported to the server through ServiceUtil.addShare.
 */
package vn.galnodex.lstvgo.util;

import android.app.Activity;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.BaseActivity;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.model.ItemNews;

public class ShareFacebookUtil {
    private CallbackManager callbackManager;
	private ShareDialog shareDialog;
	private Activity activity;

    public ShareFacebookUtil(Activity ctx) {
        activity = ctx;
        try {
            callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(activity);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

                @Override
                public void onSuccess(Sharer.Result result) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {

                }
            });
        } catch (NoClassDefFoundError | ExceptionInInitializerError e) {
            e.printStackTrace();
            callbackManager = null;
            shareDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
            callbackManager = null;
            shareDialog = null;
        }
    }

	public void shareItemNews(ItemNews item) {
		if (item == null || MyApplication.getInstance().isEmpty(item.getUrl())) {
			((BaseActivity) activity).showToast(R.string.msg_empty_data);
			return;
		}

		if (shareDialog != null && ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(item.getUrl()))
					.build();
			shareDialog.show(linkContent);
			// The share is counted when the dialog opens; the registered callbacks ignore whether
			// the user completes or cancels.
			ServiceUtil.addShare(activity, item.getId());
		} else {
			((BaseActivity) activity).shareApp(item);
		}
	}
}
