/*
 * Binds the fragment_webview_tt layout into one object with typed fields for eight views under a
 * LinearLayout root: a back ImageView, a TextView used as a button, an EditText, a
 * SwipeRefreshLayout, a LinearLayout, two ProgressBars and a WebView. inflate builds the tree and
 * hands it to bind. bind resolves the eight views in a fixed order and either passes them to the
 * private constructor or throws with the name of the first one it could not find. The object keeps
 * only these references.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_webview_tt. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentWebviewTtBinding implements ViewBinding {
  /**
   * The root has no public field of its own here; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonGo;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarHorizontal;

  @NonNull
  public final WebView webView;

  /**
   * Private, nine arguments; bind supplies them only after every lookup has returned a view.
   */
  private FragmentWebviewTtBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonGo, @NonNull EditText editSearch, @NonNull SwipeRefreshLayout layoutRefresh, @NonNull LinearLayout layoutSearch, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarHorizontal, @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonGo = buttonGo;
    this.editSearch = editSearch;
    this.layoutRefresh = layoutRefresh;
    this.layoutSearch = layoutSearch;
    this.progressBar = progressBar;
    this.progressBarHorizontal = progressBarHorizontal;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewTtBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no LayoutParams from its XML attributes until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent but attach false, the inflater still builds parent-specific LayoutParams for
    // the root; addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_webview_tt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewTtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Eight lookups run in this order and stop at the first null: with both editSearch and
      // webView absent, the message names editSearch.
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonGo;
      // buttonGo is typed as a TextView. The generic result of findChildViewById is cast on
      // assignment, so a view of an unrelated class with this id throws ClassCastException rather
      // than breaking out.
      TextView buttonGo = ViewBindings.findChildViewById(rootView, id);
      if (buttonGo == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      // layoutRefresh is an AndroidX SwipeRefreshLayout. The later lookups still search the whole
      // tree under the root, so they find their views whether or not those views sit inside it.
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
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
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only at construction, so a wrong root type surfaces only after all eight
      // views were found.
      return new FragmentWebviewTtBinding((LinearLayout) rootView, buttonBack, buttonGo, editSearch, layoutRefresh, layoutSearch, progressBar, progressBarHorizontal, webView);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
