/*
 * Holds typed references to the seven views of fragment_web_view_tt_dialog_v4, including a
 * WebView, a SwipeRefreshLayout and two ProgressBars. inflate creates the tree and passes it to
 * bind, which checks each required id in order and throws on the first one missing. The root
 * RelativeLayout is stored both as rootView and as layoutFragmentRoot, so the object holds only
 * references into one tree.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_web_view_tt_dialog_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentWebViewTtDialogV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonMyVoucher;

  /**
   * Same object as rootView and getRoot(), because bind casts the root for this field rather than
   * searching for it.
   */
  @NonNull
  public final RelativeLayout layoutFragmentRoot;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A second ProgressBar with its own id; bind resolves progressBar and progressBarHorizontal
   * separately, so both must exist.
   */
  @NonNull
  public final ProgressBar progressBarHorizontal;

  @NonNull
  public final WebView webView;

  /**
   * Private; only bind constructs instances, after every view has been found.
   */
  private FragmentWebViewTtDialogV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull ImageView buttonMyVoucher, @NonNull RelativeLayout layoutFragmentRoot, @NonNull SwipeRefreshLayout layoutRefresh, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarHorizontal, @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonMyVoucher = buttonMyVoucher;
    this.layoutFragmentRoot = layoutFragmentRoot;
    this.layoutRefresh = layoutRefresh;
    this.progressBar = progressBar;
    this.progressBarHorizontal = progressBarHorizontal;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching: the caller gets a detached root.
   */
  @NonNull
  public static FragmentWebViewTtDialogV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewTtDialogV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns this layout's root, the view bind
    // must receive.
    View root = inflater.inflate(R.layout.fragment_web_view_tt_dialog_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // Attached before binding, so a failing bind still leaves the root inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below the given root and stops at the first one missing. The root
   * must be a RelativeLayout, which is checked partway through by the cast.
   */
  @NonNull
  public static FragmentWebViewTtDialogV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById never matches the root itself, and a view of the wrong class under this
      // id throws ClassCastException on assignment.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonMyVoucher;
      ImageView buttonMyVoucher = ViewBindings.findChildViewById(rootView, id);
      if (buttonMyVoucher == null) {
        break missingId;
      }

      // The root doubles as layoutFragmentRoot, so it is cast rather than looked up. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout layoutFragmentRoot = (RelativeLayout) rootView;

      // Because the cast comes before this lookup, a ViewGroup root of another class that holds
      // buttonBack and buttonMyVoucher throws ClassCastException before layoutRefresh is searched.
      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarHorizontal;
      ProgressBar progressBarHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHorizontal == null) {
        break missingId;
      }

      id = R.id.webView;
      // bind only finds the WebView and changes none of its settings.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // All lookups succeeded, so every argument is non-null; rootView and layoutFragmentRoot are
      // the same object.
      return new FragmentWebViewTtDialogV4Binding((RelativeLayout) rootView, buttonBack, buttonMyVoucher, layoutFragmentRoot, layoutRefresh, progressBar, progressBarHorizontal, webView);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message carries the full resource name of the one id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
