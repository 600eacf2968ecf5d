/*
 * Shared base for the app's screens: it builds and shows the common dialogs (loading spinner,
 * two-button message, live-auction banner, quality list), slides login, register and comment
 * fragments into the `frameLayoutDialog` container, and routes notification payloads to detail
 * screens. An in-app broadcast receiver is registered in `onResume` and kept until a
 * `gotoActivity` call is followed by `onStop`; it forwards detail and URL intents to
 * `goNotificationBundle` and `openLink`. The `isHomePressed` and `isActivityPaused` flags tie
 * these lifecycle callbacks together. Colours, logos and the video layout choice are read from the
 * `ItemAppConfig` that the application's data manager holds. Back key handling and
 * `onActivityResult` forwarding both depend on the `*FragmentShowing` flags that the show and
 * remove methods keep in step.
 */
package vn.galnodex.lstvgo.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.MediaRouteButton;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import vn.go.dradevia.model.ItemPopUp;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.adapter.SimpleListviewAdapter;
import vn.galnodex.lstvgo.adapter.ViewStatePagerAdapter;
import vn.galnodex.lstvgo.app.Loggers;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.fragment.CommentFragment;
import vn.galnodex.lstvgo.fragment.LoginFragment;
import vn.galnodex.lstvgo.fragment.RegisterFragment;
import vn.galnodex.lstvgo.fragment.TabTVFragment;
import vn.galnodex.lstvgo.listener.DialogButtonListener;
import vn.galnodex.lstvgo.listener.LoginFormListener;
import vn.galnodex.lstvgo.listener.OnCancelListener;
import vn.galnodex.lstvgo.listener.OnItemDialogClickListener;
import vn.galnodex.lstvgo.listener.OnNotifyLiveListener;
import vn.galnodex.lstvgo.model.ItemAppConfig;
import vn.galnodex.lstvgo.model.ItemAuction;
import vn.galnodex.lstvgo.model.ItemHome;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.model.ItemSimpleParam;
import vn.galnodex.lstvgo.util.MyDialog;
import vn.galnodex.lstvgo.util.ScreenSize;
import vn.galnodex.lstvgo.util.ServiceUtil;
import vn.galnodex.istudio.util.TextUtil;

/**
 * Subclasses inherit all helpers; several methods change behaviour by comparing `getClass()` or
 * testing `instanceof` against specific subclasses, so a new activity may need adding to those
 * checks.
 */
public class BaseActivity extends AppCompatActivity {
	/**
	 * One loading dialog per activity, created lazily and then reused, so repeated show calls
	 * never stack several spinners.
	 */
	private Dialog loadingDialog;
	protected LoginFragment loginFragment;
	protected RegisterFragment registerFragment;
	/**
	 * Each flag is set by its show method and cleared by its remove method; `onKeyUp` and
	 * `onActivityResult` read them together with the fragment field.
	 */
	protected boolean isLoginFragmentShowing, isRegisterFragmentShowing;
	/**
	 * Non-null exactly while the notification receiver is registered; `initBroadcastReceiver` and
	 * `onStop` rely on that to avoid registering or unregistering twice.
	 */
	private BroadcastReceiver broadCastRecv;
	private DrawerLayout mDrawerLayout;
	/**
	 * `isClickNotification` marks that the next detail launch came from a notification broadcast;
	 * `isNeedRestart` is set once the missing app id dialog has been shown.
	 */
	private boolean isClickNotification, isNeedRestart;
	protected CommentFragment commentFragment;
	protected boolean isCommentFragmentShowing;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Live-auction receiver, registered at most once by `initBroadcastNotifyLive`.
	 */
	private BroadcastReceiver broadCastRecvNotifyLive;
	protected int pagePosition = -1;

	/**
	 * Uses the default waiting text; both shorter overloads end in the String version.
	 */
	public void showLoadingDialog(boolean cancelable, OnCancelListener onCancelListener) {
		showLoadingDialog(cancelable, R.string.please_waiting, onCancelListener);
	}

	public void showLoadingDialog(boolean cancelable, int resMessage, OnCancelListener onCancelListener) {
		String message = getString(resMessage);
		showLoadingDialog(cancelable, message, onCancelListener);
	}

	/**
	 * Returns without showing anything once the activity is finishing or destroyed, because
	 * showing a dialog on a dead window would fail. An existing dialog is dismissed and
	 * reconfigured rather than rebuilt.
	 */
	public void showLoadingDialog(boolean cancelable, String message, final OnCancelListener onCancelListener) {
		if (isFinishing() || isDestroyed()) {
			return;
		}

		// Dismissing first makes the new cancelable flag and message take effect on a fresh show.
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			loadingDialog.setCancelable(cancelable);
			loadingDialog.setCanceledOnTouchOutside(false);
			TextView textMessage = loadingDialog.findViewById(R.id.textMessage);
			// A null or empty message hides the text view, leaving only the spinner.
			if (MyApplication.getInstance().isEmpty(message)) {
				textMessage.setVisibility(View.GONE);
			} else {
				textMessage.setText(message);
				textMessage.setVisibility(View.VISIBLE);
			}
		} else {
			// First use: build the dialog with a transparent window so only the layout's own
			// background shows.
			loadingDialog = new Dialog(this);
			if (loadingDialog.getWindow() != null) {
				loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}

			// The no-title feature has to be requested before `setContentView`, because Android
			// rejects feature requests once content has been added.
			loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loadingDialog.setCancelable(cancelable);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setContentView(R.layout.layout_loading);

			TextView textMessage = loadingDialog.findViewById(R.id.textMessage);
			if (MyApplication.getInstance().isEmpty(message)) {
				textMessage.setVisibility(View.GONE);
			} else {
				textMessage.setText(message);
				textMessage.setVisibility(View.VISIBLE);
			}
		}

		// The cancel listener is replaced on every call, so only the latest caller's
		// `OnCancelListener` hears a back-press cancel; it always receives `true`.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (onCancelListener != null) {
					onCancelListener.onCancel(true);
				}
			}
		});

		// Failures while showing (for example a window that is already gone) are printed and
		// swallowed, so callers never see an exception from here.
		try {
			loadingDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Safe to call when no dialog was ever created or it is already hidden.
	 */
	public void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Not cancelable, so the close button is the only way out, and it finishes the activity after
	 * the dialog is dismissed.
	 */
	public void showDialogFinish(String message) {
		showDialog(false, getString(R.string.notification), message, getString(R.string.close), null, new DialogButtonListener() {
			@Override
			public void onLeftButtonClick() {
				finish();
			}

			@Override
			public void onRightButtonClick() {

			}
		});
	}

	/**
	 * Cancelable notice with a single close button and no callback.
	 */
	public void showDialog(String message) {
		showDialog(true, getString(R.string.notification), message, getString(R.string.close), null, null);
	}

	/**
	 * A resource id of 0 becomes a null string, which `showDialog` treats as empty. For example,
	 * `resRight = 0` gives a null `rightName`, so the right button is hidden and only the left one
	 * shows.
	 */
	public void showDialog(boolean cancelable, int resTitle, int resMessage, int resLeft, int resRight, DialogButtonListener dialogButtonListener) {
		String title = resTitle != 0 ? getString(resTitle) : null;
		String message = resMessage != 0 ? getString(resMessage) : null;
		String leftName = resLeft != 0 ? getString(resLeft) : null;
		String rightName = resRight != 0 ? getString(resRight) : null;
		showDialog(cancelable, title, message, leftName, rightName, dialogButtonListener);
	}

	public MyDialog showDialog(boolean cancelable, String title, String message, String leftName, String rightName, final DialogButtonListener dialogButtonListener) {
		return showDialog(cancelable, false, title, message, leftName, rightName, dialogButtonListener);
	}

	/**
	 * Returns null without building anything when the activity is finishing or destroyed;
	 * otherwise returns the dialog even if `show()` threw.
	 */
	public MyDialog showDialog(boolean cancelable, boolean canceledOnTouchOutside, String title, String message, String leftName, String rightName, final DialogButtonListener dialogButtonListener) {
		if (isFinishing() || isDestroyed()) {
			return null;
		}

		final MyDialog dialog = new MyDialog(this);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		// A fresh `LayoutParams` replaces the window's attributes wholesale: centre gravity plus
		// the left-right animation style.
		WindowManager.LayoutParams windowAttributes = new WindowManager.LayoutParams();
		windowAttributes.gravity = Gravity.CENTER;
		windowAttributes.windowAnimations = R.style.DialogAnimationLeftRight;
		dialog.getWindow().setAttributes(windowAttributes);

		// The feature request must come before `setContentView` here too.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.setContentView(R.layout.layout_dialog);

		ScreenSize screenSize = new ScreenSize(this);
		// Width is 90% of the screen, e.g. 1080 px gives 1080*9/10 = 972 px; height follows the
		// content.
		dialog.getWindow().setLayout(screenSize.getWidth() * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);

		View layoutRoot = dialog.findViewById(R.id.layoutRoot);
		TextView textTitle = dialog.findViewById(R.id.textTitle);
		TextView textMessage = dialog.findViewById(R.id.textMessage);
		TextView buttonLeft = dialog.findViewById(R.id.buttonLeft);
		TextView buttonRight = dialog.findViewById(R.id.buttonRight);

		// Clips the card to a rounded rectangle with a 15 px radius, recomputed from the view's
		// current size each time the outline is requested.
		layoutRoot.setClipToOutline(true);
		layoutRoot.setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 15);
			}
		});

		// An empty title leaves whatever text the layout defines.
		if (!MyApplication.getInstance().isEmpty(title)) {
			textTitle.setText(title);
		}

		if (!MyApplication.getInstance().isEmpty(message)) {
			// The message is rendered as HTML, and `LinkMovementMethod` makes any links in it
			// tappable.
			TextUtil.setHtmlTextView(message, textMessage);

			textMessage.setMovementMethod(LinkMovementMethod.getInstance());
		}

		//--- LEFT BUTTON, RIGHT BUTTON ---
		if (MyApplication.getInstance().isEmpty(leftName)) {
			// A button whose label is null or empty is removed from the layout with GONE, so a
			// dialog can have zero, one or two buttons.
			buttonLeft.setVisibility(View.GONE);
		} else {
			buttonLeft.setText(leftName);
			buttonLeft.setVisibility(View.VISIBLE);
		}

		if (MyApplication.getInstance().isEmpty(rightName)) {
			buttonRight.setVisibility(View.GONE);
		} else {
			buttonRight.setText(rightName);
			buttonRight.setVisibility(View.VISIBLE);
		}

		// The dialog is dismissed before the callback runs, so a callback that opens another
		// dialog or finishes the activity does not race with this one.
		buttonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if (dialogButtonListener != null) {
					dialogButtonListener.onLeftButtonClick();
				}
			}
		});

		buttonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if (dialogButtonListener != null) {
					dialogButtonListener.onRightButtonClick();
				}
			}
		});

		// A failed show is printed and ignored; the caller still receives the dialog object.
		try {
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return dialog;
	}

	/**
	 * Concatenating with "" turns a null message into the text "null" instead of passing null to
	 * `makeText`.
	 */
	public void showToast(String message) {
		Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resMessage) {
		Toast.makeText(this, resMessage, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Clearing `isHomePressed` marks this as in-app navigation, so the following `onStop`
	 * unregisters the notification receiver. A null intent does nothing and leaves the flag
	 * unchanged.
	 */
	public void gotoActivity(Intent intent) {
		if (intent != null) {
			isHomePressed = false;
			startActivity(intent);
		}
	}

	public void gotoActivity(Class<?> cls) {
		isHomePressed = false;
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	/**
	 * Extras from a non-null bundle are copied onto the explicit intent.
	 */
	public void gotoActivity(Class<?> cls, Bundle bundle) {
		isHomePressed = false;
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * The result comes back through `onActivityResult` with the given `requestCode`.
	 */
	public void gotoActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		isHomePressed = false;
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	public void gotoActivityForResult(Class<?> cls, int requestCode) {
		isHomePressed = false;
		Intent intent = new Intent(this, cls);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Only acts when the layout has a `buttonCast` view. The button toggles: it opens the
	 * disconnect dialog when a cast display is present, otherwise it opens the system cast
	 * settings.
	 */
	protected void initCastButton() {
		ImageView buttonCast = findViewById(R.id.buttonCast);
		if (buttonCast == null) {
			return;
		}

		buttonCast.setVisibility(View.VISIBLE);
		buttonCast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starting the settings screen can throw on devices without that activity; the
				// error is printed and the tap is ignored.
				try {
					boolean isCastConnected = isCastConnected();
					if (isCastConnected) {
						disconnectCast();
					} else {
						startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Treats any display beyond the built-in one as a cast connection, e.g. two displays returns
	 * true and one returns false.
	 */
	public boolean isCastConnected() {
		DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
		if (dm != null) {
			if (dm.getDisplays().length > 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Needs a `MediaRouteButton` with id `mediaRouteButton` in the layout; opening its dialog lets
	 * the user disconnect. Without that view nothing happens.
	 */
	public void disconnectCast() {
		MediaRouteButton media_button = findViewById(R.id.mediaRouteButton);
		if (media_button == null) {
			return;
		}

		media_button.showDialog();
	}

	/**
	 * Left button (close) only dismisses; right button (exit) finishes the activity.
	 */
	public void showExitCofirmDialog() {
		showDialog(true, R.string.notification, R.string.exit_msg, R.string.close, R.string.exit, new DialogButtonListener() {
			@Override
			public void onLeftButtonClick() {

			}

			@Override
			public void onRightButtonClick() {
				finish();
			}
		});
	}

	/**
	 * Focus is requested first because `showSoftInput` only opens the keyboard for a focused view.
	 */
	public void showKeyboardFocus(EditText editText) {
		if (editText == null) {
			return;
		}

		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * There is no null check on `editText`, so callers must pass a view that is attached, for its
	 * window token.
	 */
	public void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}

		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * All five values go into the private "CONFIG" preferences file; `apply()` commits in memory
	 * at once and writes to disk in the background.
	 */
	public void saveUser(String username, String password, String userId, int loginType, String accesstoken) {
		SharedPreferences sharedpreferences = getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString("USERNAME", username);
		editor.putString("PASSWORD", password);
		editor.putString("ACCESS_TOKEN", accesstoken);
		editor.putString("USER_ID", userId);
		editor.putInt("LOGIN_TYPE", loginType);
		editor.apply();
	}

	/**
	 * Maps the exact `densityDpi` to a bucket name. Intermediate values fold upward, e.g. 420
	 * gives "xxhdpi" and 280 gives "xhdpi"; any value not listed returns "undefined".
	 */
	public String getDensity() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		String density = "";
		switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				density = "ldpi";
				break;

			case DisplayMetrics.DENSITY_MEDIUM:
				density = "mdpi";
				break;

			case DisplayMetrics.DENSITY_HIGH:
			case DisplayMetrics.DENSITY_TV:
				density = "hdpi";
				break;

			case DisplayMetrics.DENSITY_260:
			case DisplayMetrics.DENSITY_280:
			case DisplayMetrics.DENSITY_300:
			case DisplayMetrics.DENSITY_XHIGH:
				density = "xhdpi";
				break;

			case DisplayMetrics.DENSITY_340:
			case DisplayMetrics.DENSITY_360:
			case DisplayMetrics.DENSITY_400:
			case DisplayMetrics.DENSITY_420:
			case DisplayMetrics.DENSITY_440:
			case DisplayMetrics.DENSITY_XXHIGH:
				density = "xxhdpi";
				break;

			case DisplayMetrics.DENSITY_560:
			case DisplayMetrics.DENSITY_XXXHIGH:
				density = "xxxhdpi";
				break;

			default:
				density = "undefined";
				break;
		}
		return density;
	}

	/**
	 * True unless a `gotoActivity` call has just run. `onStop` reads it to tell in-app navigation
	 * apart from leaving the app, and `onCreate` and `onResume` reset it.
	 */
	private boolean isHomePressed = true;

	@Override
	protected void onResume() {
		isHomePressed = true;
		isActivityPaused = false;
		initBroadcastReceiver();
		super.onResume();
		// The comparison is by exact canonical name, so subclasses of the excluded activities are
		// not excluded.
		if (!getClass().getCanonicalName().equals(LoginOTTActivity.class.getCanonicalName()) &&
				!getClass().getCanonicalName().equals(SplashActivity.class.getCanonicalName()) &&
				!getClass().getCanonicalName().equals(HandleNotificationActivity.class.getCanonicalName())) {
			showRestartDialog();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (!getClass().getCanonicalName().equals(LoginOTTActivity.class.getCanonicalName()) &&
				!getClass().getCanonicalName().equals(SplashActivity.class.getCanonicalName())) {
		}
	}

	@Override
	protected void onDestroy() {
		// Removal from the application's activity list may throw; the error is printed so that
		// `super.onDestroy()` still runs.
		try {
			MyApplication.getInstance().removeActivity(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		super.onDestroy();
		System.gc();

		// Only destroying `MainActivity` resets the data manager's click-notification flag.
		if (getClass().getCanonicalName().equals(MainActivity.class.getCanonicalName())) {
			MyApplication.getInstance().getDataManager().setClickNotification(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		isHomePressed = true;

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onStop() {
		// Only unregisters after in-app navigation. When the app is left some other way the
		// receiver stays registered, and the next `onResume` finds it non-null and skips
		// re-registering.
		if (!isHomePressed) {
			if (broadCastRecv != null) {
				try {
					unregisterReceiver(broadCastRecv);
					// Nulling the field lets the next `onResume` register a fresh receiver.
					// `unregisterReceiver` throws `IllegalArgumentException` if the receiver is
					// not registered, and that is printed and ignored.
					broadCastRecv = null;
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		super.onStop();
	}

	@Override
	protected void onPause() {
		// Set before `super.onPause()` so the live-auction receiver ignores broadcasts from this
		// point on.
		isActivityPaused = true;
		super.onPause();
	}

	/**
	 * Idempotent: returns at once while a receiver is registered.
	 */
	private void initBroadcastReceiver() {
		if (broadCastRecv != null) {
			return;
		}

		broadCastRecv = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null && intent.getAction() != null) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						// The detail payload is the `ItemNews` parcel under "result". Marking it
						// as a notification click makes `goNotificationBundle` use request code
						// 188.
						if (intent.getAction().equals("ACTION_OPEN_DETAIL")) {
							try {
								ItemNews itemNews = bundle.getParcelable("result");
								setClickNotification(true);
								goNotificationBundle(itemNews);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else if (intent.getAction().equals("ACTION_OPEN_URL")) {
							try {
								// The URL string also travels under the "result" key.
								String url = bundle.getString("result");
								openLink(url);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				}
			}
		};

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_OPEN_DETAIL");
		intentFilter.addAction("ACTION_OPEN_URL");
		intentFilter.addAction("interactive");

		// Registered as not exported, so other apps cannot deliver these actions to it.
		ContextCompat.registerReceiver(this, broadCastRecv, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Delay in milliseconds before the main content is hidden behind a form, so that it stays
	 * visible while the slide-in animation plays.
	 */
	private int DURATION_SHOW_FRAGMENT_ANIMATION = 300;

	public void setClickNotification(boolean click) {
		isClickNotification = click;
	}

	/**
	 * Routes a content item by its content type. Popup-style types go to
	 * `GeneralUtils.clickPopup`; "news", "video", "audio" and "photo" open a detail activity for a
	 * result; any other type does nothing. A null item or content type returns at once.
	 */
	public void goNotificationBundle(ItemNews itemNews) {
		if (itemNews == null || itemNews.getContentType() == null) {
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putParcelable("result", itemNews);

		if (itemNews.getContentType().equals("interactive") || itemNews.getContentType().equals("interactive_live") || itemNews.getContentType().equals("interactive_web")
				|| itemNews.getContentType().equals("my_voucher") || itemNews.getContentType().equals("checkin_qr") || itemNews.getContentType().equals("scan_qr")
				|| itemNews.getContentType().equals("chip_campaign") || itemNews.getContentType().equals("mission") || itemNews.getContentType().equals("point")
				|| itemNews.getContentType().equals("chip") || itemNews.getContentType().equals("mission_detail") || itemNews.getContentType().equals("interactive_voucher")) {
			// The popup gets the item's type, URL, name and id.
			ItemPopUp itemPopUp = new ItemPopUp(itemNews.getContentType(), itemNews.getUrl(), itemNews.getName());
			itemPopUp.setId(itemNews.getId());

			GeneralUtils.Companion.clickPopup(this, itemPopUp);

		} else {
			// Stays null for unmatched types, which skips the launch below.
			Class clsDetail = null;
			if (itemNews.getContentType().equals("news")) {
				clsDetail = DetailNewsActivity.class;
			} else if (itemNews.getContentType().equals("video") || itemNews.getContentType().equals("audio")) {
				// For video and audio the card type decides, so it must not be null. A "news" card
				// opens the news detail screen instead of a player.
				if (itemNews.getCardType().equals("news")) {
					clsDetail = DetailNewsActivity.class;
				} else {
					ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
					boolean isConfigBlue = false;
					if (itemAppConfig != null) {
						// A config `videoView` of "2" selects `DetailVideoBoxActivity`; any other
						// value, or no config at all, selects `DetailVideoActivity`.
						isConfigBlue = itemAppConfig.getVideoView().equals("2");
					}

					clsDetail = isConfigBlue ? DetailVideoBoxActivity.class : DetailVideoActivity.class;
				}
			} else if (itemNews.getContentType().equals("photo")) {
				clsDetail = DetailPhotoActivity.class;
			}

			if (clsDetail != null) {
				// When the app-wide click-notification flag is set and `MainActivity` exists, its
				// TV tab is paused before the detail screen opens over it.
				if (MyApplication.getInstance().getDataManager().isClickNotification() && MainActivity.getInstance() != null) {
					if (MainActivity.getInstance().getTabTVFragment() != null) {
						MainActivity.getInstance().getTabTVFragment().pauseFragment();
					}
				}

				// Request code 188 marks a launch from a notification broadcast and 189 any other
				// launch. The instance flag is cleared first so only one launch is tagged.
				if (isClickNotification) {
					setClickNotification(false);
					gotoActivityForResult(clsDetail, bundle, 188);
				} else {
					gotoActivityForResult(clsDetail, bundle, 189);
				}
			}
		}
	}

	public void openLink(String url) {
		// Null or empty URLs are ignored; surrounding whitespace is trimmed before parsing.
		if (MyApplication.getInstance().isEmpty(url)) {
			return;
		}

		try {
			url = url.trim();
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(i);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Does nothing unless the layout has `frameLayoutDialog`. It adds a new `LoginFragment`
	 * carrying the item and listener, locks the drawer, and hides `layoutMainContent` after the
	 * animation delay.
	 */
	public void showLoginForm(ItemNews itemNews, LoginFormListener loginFormListener) {
		FrameLayout frameLayoutDialog = findViewById(R.id.frameLayoutDialog);
		if (frameLayoutDialog == null) {
			return;
		}

		// The flag and field are set before the transaction so back-key handling sees the form at
		// once.
		isLoginFragmentShowing = true;
		loginFragment = new LoginFragment();

		Bundle bundle = new Bundle();
		bundle.putParcelable("result", itemNews);
		loginFragment.setArguments(bundle);
		loginFragment.setLoginFormListener(loginFormListener);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
		transaction.add(R.id.frameLayoutDialog, loginFragment);
		transaction.commit();

		lockSwipeDrawerLayout();

		final View layoutMainContent = findViewById(R.id.layoutMainContent);
		if (layoutMainContent != null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					layoutMainContent.setVisibility(View.GONE);
				}
			}, DURATION_SHOW_FRAGMENT_ANIMATION);
		}
	}

	/**
	 * Main content is made visible again even when no login fragment exists, which undoes a hide
	 * that is still pending.
	 */
	public void removeLoginForm() {
		final View layoutMainContent = findViewById(R.id.layoutMainContent);
		if (layoutMainContent != null) {
			layoutMainContent.setVisibility(View.VISIBLE);
		}

		if (loginFragment == null) {
			return;
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_out_down, R.anim.slide_in_down);
		transaction.remove(loginFragment);
		transaction.commit();

		// Clearing both the flag and the field keeps `onKeyUp` and `onActivityResult` from routing
		// to a removed fragment.
		isLoginFragmentShowing = false;
		loginFragment = null;

		unLockSwipeDrawerLayout();
	}

	/**
	 * Same flow as `showLoginForm`, using `RegisterFragment` and its own flag.
	 */
	public void showRegisterForm(ItemNews itemNews, LoginFormListener loginFormListener) {
		FrameLayout frameLayoutDialog = findViewById(R.id.frameLayoutDialog);
		if (frameLayoutDialog == null) {
			return;
		}

		isRegisterFragmentShowing = true;
		registerFragment = new RegisterFragment();

		Bundle bundle = new Bundle();
		bundle.putParcelable("result", itemNews);
		registerFragment.setArguments(bundle);
		registerFragment.setLoginFormListener(loginFormListener);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
		transaction.add(R.id.frameLayoutDialog, registerFragment);
		transaction.commit();

		lockSwipeDrawerLayout();

		final View layoutMainContent = findViewById(R.id.layoutMainContent);
		if (layoutMainContent != null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					layoutMainContent.setVisibility(View.GONE);
				}
			}, DURATION_SHOW_FRAGMENT_ANIMATION);
		}
	}

	/**
	 * Mirrors `removeLoginForm` for the register fragment.
	 */
	public void removeRegisterForm() {
		final View layoutMainContent = findViewById(R.id.layoutMainContent);
		if (layoutMainContent != null) {
			layoutMainContent.setVisibility(View.VISIBLE);
		}

		if (registerFragment == null) {
			return;
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_out_down, R.anim.slide_in_down);
		transaction.remove(registerFragment);
		transaction.commit();

		isRegisterFragmentShowing = false;
		registerFragment = null;

		unLockSwipeDrawerLayout();
	}

	public boolean isCommentFragmentShowing() {
		return isCommentFragmentShowing;
	}

	/**
	 * Unlike the login and register forms, this neither takes a listener nor hides the main
	 * content. A null item does nothing.
	 */
	public void showCommentForm(ItemNews itemNews) {
		if (itemNews == null) {
			return;
		}

		FrameLayout frameLayoutDialog = findViewById(R.id.frameLayoutDialog);
		if (frameLayoutDialog == null) {
			return;
		}

		isCommentFragmentShowing = true;
		commentFragment = new CommentFragment();

		Bundle bundle = new Bundle();
		bundle.putParcelable("result", itemNews);
		commentFragment.setArguments(bundle);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
		transaction.add(R.id.frameLayoutDialog, commentFragment);
		transaction.commit();

		lockSwipeDrawerLayout();
	}

	/**
	 * Shows `layoutMainContent` in case another form had hidden it, then removes the comment
	 * fragment and unlocks the drawer.
	 */
	public void removeCommentForm() {
		final View layoutMainContent = findViewById(R.id.layoutMainContent);
		if (layoutMainContent != null) {
			layoutMainContent.setVisibility(View.VISIBLE);
		}

		if (commentFragment == null) {
			return;
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_out_down, R.anim.slide_in_down);
		transaction.remove(commentFragment);
		transaction.commit();

		isCommentFragmentShowing = false;
		commentFragment = null;

		unLockSwipeDrawerLayout();
	}

	/**
	 * The item must not be null. It searches the handlers for a plain-text send for the first
	 * activity whose class name contains "com.facebook" and launches it directly in a new task.
	 * Otherwise it falls back to the system chooser.
	 */
	public void shareFacebook(ItemNews itemNews) {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, itemNews.getUrl());

		List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(share, 0);
		boolean isFacebookInstalled = false;
		for (ResolveInfo info : resInfos) {
			if (info.activityInfo.name.contains("com.facebook")) {
				ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
				share.addCategory(Intent.CATEGORY_LAUNCHER);
				share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				share.setComponent(name);
				startActivity(share);

				isFacebookInstalled = true;
				break;
			}
		}

		if (!isFacebookInstalled) {
			startActivity(Intent.createChooser(share, getString(R.string.chooser_share_title)));
		}
	}

	/**
	 * Does nothing when there is no config or the share link is empty; otherwise it records the
	 * share through `ServiceUtil` before opening the chooser.
	 */
	public void shareLinkApp() {
		ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
		if (itemAppConfig != null && !MyApplication.getInstance().isEmpty(itemAppConfig.getLinkShareApp())) {
			ServiceUtil.addShareLinkApp(this);

			String url = itemAppConfig.getLinkShareApp();
			shareApp(url);
		}
	}

	/**
	 * Records the share against the item id and then shares the item's URL; the item must not be
	 * null.
	 */
	public void shareApp(ItemNews itemNews) {
		ServiceUtil.addShare(this, itemNews.getId());

		String url = itemNews.getUrl();
		shareApp(url);
	}

	/**
	 * A null or empty URL shows a toast and opens no chooser.
	 */
	public void shareApp(String url) {
		if (url == null || url.isEmpty()) {
			showToast(R.string.msg_empty_data);
			return;
		}

		ShareCompat.IntentBuilder
				.from(this)
				.setType("text/plain")
				.setText(url)
				.setChooserTitle(getString(R.string.select_share_app))
				.startChooser();
	}

	public void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Clearing the flag is wrapped so that a call without a usable window does not crash.
	 */
	public void removeKeepScreenOn() {
		try {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The view lookup runs on every call, so layouts without `drawer_layout` return early. The
	 * found `DrawerLayout` is cached for later calls.
	 */
	public void lockSwipeDrawerLayout() {
		if (findViewById(R.id.drawer_layout) == null) {
			return;
		}

		if (mDrawerLayout == null) {
			mDrawerLayout = findViewById(R.id.drawer_layout);
		}

		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/**
	 * Reverses `lockSwipeDrawerLayout` so the drawer can be swiped open again.
	 */
	public void unLockSwipeDrawerLayout() {
		if (findViewById(R.id.drawer_layout) == null) {
			return;
		}

		if (mDrawerLayout == null) {
			mDrawerLayout = findViewById(R.id.drawer_layout);
		}

		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	/**
	 * Loads the configured logo into the given view and shows it; with no config or an empty logo
	 * URL the view is left unchanged.
	 */
	public void loadImageLogo(ImageView imageView) {
		if (imageView == null) {
			return;
		}

		ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
		if (itemAppConfig == null || MyApplication.getInstance().isEmpty(itemAppConfig.getLogo())) {
			return;
		}

		MyApplication.getInstance().loadImageNoPlaceHolder(this, imageView, itemAppConfig.getLogo());
		imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Same as `loadImageLogo`, but for the `imageLogoActionbar` view in the layout.
	 */
	protected void loadImageLogoActionbar() {
		ImageView imageLogoActionbar = findViewById(R.id.imageLogoActionbar);
		if (imageLogoActionbar == null) {
			return;
		}

		ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
		if (itemAppConfig == null || MyApplication.getInstance().isEmpty(itemAppConfig.getLogo())) {
			return;
		}

		MyApplication.getInstance().loadImageNoPlaceHolder(this, imageLogoActionbar, itemAppConfig.getLogo());
		imageLogoActionbar.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike the other logo loaders, this does not change the view's visibility.
	 */
	protected void loadImageLogoLeftMenu() {
		ImageView imageLogoLeftMenu = findViewById(R.id.imageLogoLeftMenu);
		if (imageLogoLeftMenu == null) {
			return;
		}

		ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
		if (itemAppConfig == null || MyApplication.getInstance().isEmpty(itemAppConfig.getLogo())) {
			return;
		}

		MyApplication.getInstance().loadImageNoPlaceHolder(this, imageLogoLeftMenu, itemAppConfig.getLogo());
	}

	/**
	 * Computes a SHA digest of each signing certificate and Base64-encodes it. Flag 0 is
	 * `Base64.DEFAULT`, which ends the text with a line break. Each hash is logged, the last one
	 * is returned, and any failure returns null.
	 */
	public String printKeyHash(Activity context) {
		PackageInfo packageInfo;
		String key = null;

		try {
			//Getting application package name, as defined in manifest
			String packageName = context.getApplicationContext().getPackageName();

			//Retrieving package info
			packageInfo = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);

			Signature[] signatures = packageInfo.signatures;

			for (Signature signature : signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				key = new String(Base64.encode(md.digest(), 0));

				Loggers.e("Key Hash =", key);
			}
		} catch (Exception e1) {
			// Ignored: a null key hash is returned on failure.
		}

		return key;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		//--- BACK PRESSED ---
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isLoginFragmentShowing && loginFragment != null) {
				removeLoginForm();
				return true;
			}

			if (isRegisterFragmentShowing && registerFragment != null) {
				removeRegisterForm();
				return true;
			}

			if (isCommentFragmentShowing && commentFragment != null) {
				removeCommentForm();
				return true;
			}
		}

		return super.onKeyUp(keyCode, event);
	}

	public boolean isNeedRestart() {
		return isNeedRestart;
	}

	/**
	 * Only when the application has no app id: it sets `isNeedRestart` and shows a non-cancelable
	 * dialog whose close button restarts the app.
	 */
	private void showRestartDialog() {
		String appId = MyApplication.getInstance().getAppId();
		if (MyApplication.getInstance().isEmpty(appId)) {
			isNeedRestart = true;
			showDialog(false, getString(R.string.notification), getString(R.string.msg_app_error_restart), getString(R.string.close), null, new DialogButtonListener() {
				@Override
				public void onLeftButtonClick() {
					restartApp();
				}

				@Override
				public void onRightButtonClick() {

				}
			});
		}
	}

	/**
	 * Schedules `LoginOTTActivity` with an alarm 300 ms ahead and then ends the process with
	 * `System.exit(0)`. The alarm's intent is what brings the app back.
	 */
	private void restartApp() {
		Intent intent = new Intent(this, LoginOTTActivity.class);
		// The request code is random between 0 and 9999, and `FLAG_CANCEL_CURRENT` replaces any
		// matching pending intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(10000), intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 300, pendingIntent);
		System.exit(0);
	}

	/**
	 * Lets the layout draw behind a transparent status bar. The given view is then pushed down by
	 * the status bar height, e.g. a 72 px bar gives a 72 px top margin.
	 */
	public void setFullStatusTransparent(View scrollBehaviorView) {
		Window window = getWindow();
		int statusBarHeight = getStatusBarHeight();

		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		window.setStatusBarColor(Color.TRANSPARENT);

		if (scrollBehaviorView != null) {
			// Only `RelativeLayout` and `LinearLayout` params are adjusted; for other parent types
			// the view is left as it is.
			if (scrollBehaviorView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) scrollBehaviorView.getLayoutParams();
				layoutParams1.topMargin = statusBarHeight;
				scrollBehaviorView.setLayoutParams(layoutParams1);
			} else if (scrollBehaviorView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
				LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) scrollBehaviorView.getLayoutParams();
				layoutParams2.topMargin = statusBarHeight;
			}
		}
	}

	/**
	 * Colours the action bar and the status bar with the trimmed header colour from the config.
	 * `Color.parseColor` throws `IllegalArgumentException` for an unparsable value, and nothing
	 * here catches it.
	 */
	public void setBackgroudActionbar() {
		View layoutActionbar = findViewById(R.id.layoutActionbar);
		if (layoutActionbar == null) {
			return;
		}

		ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
		if (itemAppConfig == null || MyApplication.getInstance().isEmpty(itemAppConfig.getBgHeader())) {
			return;
		}

		String bg_header = itemAppConfig.getBgHeader();
		bg_header = bg_header.trim();

		//--- SET BACKGROUND ACTIONBAR ---
		setBackgroudColor(layoutActionbar, bg_header);

		//--- SET BACKGROUND STATUSBAR ---
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.parseColor(bg_header));
	}

	/**
	 * Fragment variant: it colours only the fragment's own `layoutActionbar` and leaves the status
	 * bar alone.
	 */
	public void setBackgroudActionbarFragment(View rootView) {
		if (rootView == null) {
			return;
		}

		View layoutActionbar = rootView.findViewById(R.id.layoutActionbar);
		if (layoutActionbar == null) {
			return;
		}

		ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
		if (itemAppConfig == null || MyApplication.getInstance().isEmpty(itemAppConfig.getBgHeader())) {
			return;
		}

		String bg_header = itemAppConfig.getBgHeader();
		bg_header = bg_header.trim();

		//--- SET BACKGROUND ACTIONBAR IN FRAGMENT ---
		setBackgroudColor(layoutActionbar, bg_header);
	}

	/**
	 * Uses the config's general background colour, not the header colour, for the fragment's
	 * `layoutBackground`.
	 */
	public void setDefaultBackgroudColorFromFragment(View rootView) {
		if (rootView == null) {
			return;
		}

		View layoutBackground = rootView.findViewById(R.id.layoutBackground);
		if (layoutBackground == null) {
			return;
		}

		ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
		if (itemAppConfig == null || MyApplication.getInstance().isEmpty(itemAppConfig.getBackground())) {
			return;
		}

		String background = itemAppConfig.getBackground();
		background = background.trim();

		//--- SET BACKGROUND IN FRAGMENT MAIN CONTENT ---
		setBackgroudColor(layoutBackground, background);
	}

	/**
	 * The banner takes the header colour.
	 */
	public void setBackgroudLayoutBanner() {
		LinearLayout layoutBanner = findViewById(R.id.layoutBanner);
		if (layoutBanner == null) {
			return;
		}

		ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
		if (itemAppConfig == null || MyApplication.getInstance().isEmpty(itemAppConfig.getBgHeader())) {
			return;
		}

		String bg_header = itemAppConfig.getBgHeader();
		bg_header = bg_header.trim();

		//--- SET BACKGROUND LAYOUT BANNER DEFAULT ---
		setBackgroudColor(layoutBanner, bg_header);
	}

	/**
	 * Colours `layoutBackground` with the header colour, whereas `setDefaultBackgroudColor` uses
	 * the background colour.
	 */
	public void setDefaultBackgroundColorImage() {
		View layoutBackground = findViewById(R.id.layoutBackground);
		if (layoutBackground == null) {
			return;
		}

		ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
		if (itemAppConfig == null || MyApplication.getInstance().isEmpty(itemAppConfig.getBgHeader())) {
			return;
		}

		String bg_header = itemAppConfig.getBgHeader();
		bg_header = bg_header.trim();

		//--- SET BACKGROUND IN ACTIVITY MAIN CONTENT ---
		setBackgroudColor(layoutBackground, bg_header);
	}

	/**
	 * Skips quietly when the view or the configured background is missing.
	 */
	public void setDefaultBackgroudColor() {
		View layoutBackground = findViewById(R.id.layoutBackground);
		if (layoutBackground == null) {
			return;
		}

		ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
		if (itemAppConfig == null || MyApplication.getInstance().isEmpty(itemAppConfig.getBackground())) {
			return;
		}

		String background = itemAppConfig.getBackground();
		background = background.trim();

		//--- SET BACKGROUND IN ACTIVITY MAIN CONTENT ---
		setBackgroudColor(layoutBackground, background);
	}

	/**
	 * A null view or an empty string is ignored. Otherwise the string goes through
	 * `Color.parseColor`, e.g. "#FF0000" gives opaque red.
	 */
	public void setBackgroudColor(View view, String colorString) {
		if (view != null && !MyApplication.getInstance().isEmpty(colorString)) {
			view.setBackgroundColor(Color.parseColor(colorString));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// While the login form is shown, results are forwarded to `LoginFragment`, since the
		// fragment was added by hand and needs them.
		super.onActivityResult(requestCode, resultCode, data);
		if (isLoginFragmentShowing && loginFragment != null) {
			loginFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Registers at most once per activity. An `ACTION_NOTIFY_LIVE` broadcast carries an `ItemHome`
	 * under "result", and the first auction in its list is shown as a live banner.
	 */
	public void initBroadcastNotifyLive(final boolean isShowBottomSpace, final OnNotifyLiveListener onNotifyLiveListener) {
		if (broadCastRecvNotifyLive != null) {
			return;
		}

		broadCastRecvNotifyLive = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Loggers.e("initBroadcastNotifyLive", "isActivityPaused = " + isActivityPaused);
				// Broadcasts that arrive while the activity is paused are dropped, not queued.
				if (!isActivityPaused) {
					if (intent == null || intent.getAction() == null) {
						return;
					}

					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						if (intent.getAction().equals("ACTION_NOTIFY_LIVE")) {
							ItemHome itemHome = null;
							// A payload that cannot be read is printed and treated as absent.
							try {
								itemHome = bundle.getParcelable("result");

							} catch (Exception ex) {
								ex.printStackTrace();
							}

							if (itemHome != null) {
								ArrayList<ItemAuction> itemAuctionArrayList = itemHome.getItemAuctionArrayList();
								// An item with no auctions shows nothing.
								if (itemAuctionArrayList == null || itemAuctionArrayList.size() == 0) {
									return;
								}

								ItemAuction itemAuction = itemAuctionArrayList.get(0);
								showNotifyLive(isShowBottomSpace, itemAuction, onNotifyLiveListener);
							}
						}
					}
				}
			}
		};

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_NOTIFY_LIVE");

		ContextCompat.registerReceiver(this, broadCastRecvNotifyLive, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Marks an auction as live in the data manager before building the banner. The dialog sits at
	 * the bottom, does not dim the screen, and runs the listener 250 ms after it is dismissed.
	 */
	public void showNotifyLive(boolean isShowBottomSpace, final ItemAuction itemAuction, final OnNotifyLiveListener onNotifyLiveListener) {
		if (itemAuction == null) {
			return;
		}

		MyApplication.getInstance().getDataManager().setAuctionLive(true);

		final MyDialog dialog = new MyDialog(this);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		ScreenSize screenSize = new ScreenSize(this);
		WindowManager.LayoutParams windowAttributes = new WindowManager.LayoutParams();
		windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		windowAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowAttributes.gravity = Gravity.BOTTOM;
		windowAttributes.dimAmount = 0f;
		windowAttributes.windowAnimations = R.style.DialogAnimationNotifyLive;
		dialog.getWindow().setAttributes(windowAttributes);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.layout_notify_live);

		// Clearing `FLAG_DIM_BEHIND`, together with a dim amount of 0, leaves the screen behind
		// fully visible and undimmed.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Width is 95% of the screen, e.g. 1080 px gives 1080*95/100 = 1026 px.
		dialog.getWindow().setLayout(screenSize.getWidth() * 95 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView textTitle = dialog.findViewById(R.id.textTitle);
		SimpleDraweeView imageThumbnail = dialog.findViewById(R.id.imageThumbnail);
		ImageView buttonPlay = dialog.findViewById(R.id.buttonPlay);
		ImageView buttonClose = dialog.findViewById(R.id.buttonClose);
		View viewSpace = dialog.findViewById(R.id.viewSpace);

		// The bottom spacer is shown only when the caller asks for it.
		viewSpace.setVisibility(isShowBottomSpace ? View.VISIBLE : View.GONE);

		textTitle.setText(itemAuction.getName());
		MyApplication.getInstance().loadImage(this, imageThumbnail, itemAuction.getImage());

		buttonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();

				if (onNotifyLiveListener != null) {
					// The callback waits 250 ms so the dismiss animation can play before any
					// follow-up action.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							onNotifyLiveListener.onClose(itemAuction);
						}
					}, 250);
				}
			}
		});

		buttonPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();

				if (onNotifyLiveListener != null) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							onNotifyLiveListener.onPlay(itemAuction);
						}
					}, 250);
				}
			}
		});

		dialog.show();
	}

	/**
	 * Bottom-sheet list of options with `positionSelected` highlighted. A tap updates the
	 * highlight, dismisses the sheet, and reports the item and its position. A null list returns
	 * null and shows nothing.
	 */
	public MyDialog showQuality(String title, ArrayList<ItemSimpleParam> itemSimpleParamArrayList, int positionSelected, final OnItemDialogClickListener onItemDialogClickListener) {
		if (itemSimpleParamArrayList == null) {
			return null;
		}

		final MyDialog dialog = new MyDialog(this);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		ScreenSize screenSize = new ScreenSize(this);
		WindowManager.LayoutParams windowAttributes = new WindowManager.LayoutParams();
		windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		windowAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowAttributes.gravity = Gravity.BOTTOM;
		windowAttributes.windowAnimations = R.style.DialogAnimationBottom;
		dialog.getWindow().setAttributes(windowAttributes);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.layout_simple_listview);

		// This full-width layout call applies after the content is set, on top of the attributes
		// above.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
		TextView textTitle = dialog.findViewById(R.id.textTitle);
		textTitle.setText(title == null ? "" : title);

		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		final SimpleListviewAdapter adapter = new SimpleListviewAdapter(this, itemSimpleParamArrayList);
		adapter.setPositionSelected(positionSelected);
		adapter.setOnItemClickListener(new SimpleListviewAdapter.OnItemClickListener() {
			@Override
			public void onClick(ItemSimpleParam itemSimpleParam, int position) {
				adapter.setPositionSelected(position);
				adapter.notifyDataSetChanged();

				dialog.dismiss();

				if (onItemDialogClickListener != null) {
					onItemDialogClickListener.onClick(itemSimpleParam, position);
				}
			}
		});

		recyclerView.setAdapter(adapter);
		dialog.show();

		return dialog;
	}

	/**
	 * Reads the platform `status_bar_height` dimension in pixels, and returns 0 when the resource
	 * does not exist.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId != 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Starts or pauses playback depending on the concrete activity. The two detail video screens
	 * toggle play-when-ready directly. In `MainActivity` it acts only when the current pager page
	 * is index 2 or 3 and that page is a `TabTVFragment`: `true` calls `checkRefresh` and `false`
	 * pauses the fragment.
	 */
	public void setPlayer(boolean isPlay) {
		if (this instanceof DetailVideoBoxActivity) {
			((DetailVideoBoxActivity) this).setPlayWhenReady(isPlay);

		} else if (this instanceof DetailVideoActivity) {
			((DetailVideoActivity) this).setPlayWhenReady(isPlay);

		} else {
			// In any other activity this is null, so the call does nothing.
			MainActivity mainActivity = getMainActivity();
			if (mainActivity == null) {
				return;
			}

			ViewPager viewPager = mainActivity.getViewPager();
			if (viewPager == null) {
				return;
			}

			// The cast assumes `MainActivity`'s pager always uses a `ViewStatePagerAdapter`.
			ViewStatePagerAdapter adapter = (ViewStatePagerAdapter) viewPager.getAdapter();
			if (adapter == null) {
				return;
			}

			int index = viewPager.getCurrentItem();
			if (index != 2 && index != 3) {
				return;
			}

			Fragment fragment = adapter.getItem(index);
			if (fragment instanceof TabTVFragment) {
				if (isPlay) {
					((TabTVFragment) fragment).checkRefresh();
				} else {
					((TabTVFragment) fragment).pauseFragment();
				}
			}
		}
	}

	/**
	 * Written by `onResume` and `onPause`, and read by the live-auction receiver.
	 */
	private boolean isActivityPaused = false;

	/**
	 * Returns this activity only when it is a `MainActivity`, otherwise null.
	 */
	private MainActivity getMainActivity() {
		if (!(this instanceof MainActivity)) {
			return null;
		}

		return (MainActivity) this;
	}

	public void trackScreen(String screenName) {
	}
}
