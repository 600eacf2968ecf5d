/*
 * Holds typed references to the six views of fragment_webgame_offline_tt: the RelativeLayout root,
 * two LinearLayouts, a ProgressBar, a TextView and a WebView. inflate creates the tree and passes
 * it to bind, which resolves the ids in order and throws on the first one missing. The root is
 * kept twice, as rootView and as layoutFragmentRoot.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_webgame_offline_tt. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentWebgameOfflineTtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; this layout's root is itself the field rather than one of its
   * children.
   */
  @NonNull
  public final RelativeLayout layoutFragmentRoot;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout layoutTimeOut;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textTimeCountDown;

  @NonNull
  public final WebView webView;

  /**
   * Private; bind is the only caller and supplies only views it has found.
   */
  private FragmentWebgameOfflineTtBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layoutFragmentRoot, @NonNull LinearLayout layoutTime, @NonNull LinearLayout layoutTimeOut, @NonNull ProgressBar progressBar, @NonNull TextView textTimeCountDown, @NonNull WebView webView) {
    this.rootView = rootView;
    this.layoutFragmentRoot = layoutFragmentRoot;
    this.layoutTime = layoutTime;
    this.layoutTimeOut = layoutTimeOut;
    this.progressBar = progressBar;
    this.textTimeCountDown = textTimeCountDown;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root has no parent and no LayoutParams from
   * one.
   */
  @NonNull
  public static FragmentWebgameOfflineTtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebgameOfflineTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root, which is what bind needs; parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_webgame_offline_tt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // A null parent here throws before bind runs; otherwise the root is attached even if bind
      // then fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebgameOfflineTtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root doubles as layoutFragmentRoot, so it is cast rather than looked up. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout layoutFragmentRoot = (RelativeLayout) rootView;

      // The root has already been cast before any lookup. A root of the wrong class therefore
      // throws ClassCastException at once, and a root that is not a ViewGroup never reaches the
      // NullPointerException path.
      id = R.id.layoutTime;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.layoutTimeOut;
      LinearLayout layoutTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeOut == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textTimeCountDown;
      TextView textTimeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (textTimeCountDown == null) {
        break missingId;
      }

      id = R.id.webView;
      // bind only locates the WebView and changes none of its settings.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only with all five looked-up views present; the root is passed both as rootView
      // and as layoutFragmentRoot.
      return new FragmentWebgameOfflineTtBinding((RelativeLayout) rootView, layoutFragmentRoot, layoutTime, layoutTimeOut, progressBar, textTimeCountDown, webView);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first id not found, by its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
