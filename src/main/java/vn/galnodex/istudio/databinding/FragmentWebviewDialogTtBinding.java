/*
 * Binds the fragment_webview_dialog_tt layout, a LinearLayout root holding an ImageView, a
 * FrameLayout, a horizontal ProgressBar and a WebView, into one typed object. inflate builds the
 * tree and calls bind. bind finds the four child views in order and passes them with the root to
 * the private constructor, or throws naming the first id it did not find.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_webview_dialog_tt. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentWebviewDialogTtBinding implements ViewBinding {
  /**
   * Unlike the other fields, the root has no public field in this binding and is reachable only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final FrameLayout layoutWebView;

  @NonNull
  public final ProgressBar progressBarHorizontal;

  @NonNull
  public final WebView webView;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private FragmentWebviewDialogTtBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonClose, @NonNull FrameLayout layoutWebView, @NonNull ProgressBar progressBarHorizontal, @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutWebView = layoutWebView;
    this.progressBarHorizontal = progressBarHorizontal;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewDialogTtBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root carries no LayoutParams from its XML until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewDialogTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is left to the addView step that
    // follows.
    View root = inflater.inflate(R.layout.fragment_webview_dialog_tt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewDialogTtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run in a fixed order and the first miss ends them: if both layoutWebView and
      // webView are absent, the message names layoutWebView.
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.layoutWebView;
      FrameLayout layoutWebView = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebView == null) {
        break missingId;
      }

      id = R.id.progressBarHorizontal;
      ProgressBar progressBarHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHorizontal == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups. A missing view is therefore reported
      // before a root of the wrong type would throw ClassCastException.
      return new FragmentWebviewDialogTtBinding((LinearLayout) rootView, buttonClose, layoutWebView, progressBarHorizontal, webView);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
