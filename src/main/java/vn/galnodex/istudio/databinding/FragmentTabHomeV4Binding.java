/*
 * Inflates fragment_tab_home_v4, or wraps a copy already inflated, and holds typed, final
 * references to its root and thirteen named views. Among them are a SwipeRefreshLayout, a
 * NestedScrollView and a SliderLayout from com.glide.slider.library. Every path to an instance
 * runs through bind, which checks each id under the root in declaration order and passes the
 * results to the private constructor. A missing view stops the chain at that id and raises a
 * NullPointerException naming it, and a view of the wrong class raises ClassCastException, so the
 * fields are only ever set all together.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.glide.slider.library.SliderLayout;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_tab_home_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentTabHomeV4Binding implements ViewBinding {
  /**
   * Shared with layoutRoot: bind casts the same root view once for each field, so both name one
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonNotification;

  @NonNull
  public final ImageView buttonSupportAdmin;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutChip;

  @NonNull
  public final LinearLayout layoutHomeContent;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SliderLayout sliderLayout;

  @NonNull
  public final TextView textChip;

  @NonNull
  public final TextView textLogin;

  @NonNull
  public final TextView textNotify;

  /**
   * Reachable only from bind, after every argument has passed its null check.
   */
  private FragmentTabHomeV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonNotification, @NonNull ImageView buttonSupportAdmin, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutChip, @NonNull LinearLayout layoutHomeContent, @NonNull SwipeRefreshLayout layoutRefresh, @NonNull LinearLayout layoutRoot, @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar progressBar, @NonNull SliderLayout sliderLayout, @NonNull TextView textChip, @NonNull TextView textLogin, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.buttonNotification = buttonNotification;
    this.buttonSupportAdmin = buttonSupportAdmin;
    this.layoutActionbar = layoutActionbar;
    this.layoutChip = layoutChip;
    this.layoutHomeContent = layoutHomeContent;
    this.layoutRefresh = layoutRefresh;
    this.layoutRoot = layoutRoot;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.sliderLayout = sliderLayout;
    this.textChip = textChip;
    this.textLogin = textLogin;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout_ attributes are not turned into layout params
    // at inflation and apply only once some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false, so inflate hands back the layout's root; parent, when given, is still
    // consulted for layout params, and addView below attaches the root using them.
    View root = inflater.inflate(R.layout.fragment_tab_home_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any step leaves the block with id still set to the failed lookup, which the
    // code after the block reads.
    missingId: {
      id = R.id.buttonNotification;
      // findChildViewById walks the root's descendants for the id and returns null if none
      // matches; the unchecked generic result is cast to ImageView on assignment.
      ImageView buttonNotification = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotification == null) {
        break missingId;
      }

      id = R.id.buttonSupportAdmin;
      ImageView buttonSupportAdmin = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupportAdmin == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutChip;
      LinearLayout layoutChip = ViewBindings.findChildViewById(rootView, id);
      if (layoutChip == null) {
        break missingId;
      }

      id = R.id.layoutHomeContent;
      LinearLayout layoutHomeContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeContent == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // The root cast just above runs first, so a root that is not a LinearLayout throws
      // ClassCastException before this or any later id is checked, even if one of them is missing;
      // a gap among the first six ids is reported as a NullPointerException instead.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sliderLayout;
      SliderLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
        break missingId;
      }

      id = R.id.textLogin;
      TextView textLogin = ViewBindings.findChildViewById(rootView, id);
      if (textLogin == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      // All thirteen lookups succeeded; the cast of rootView repeats the one made for layoutRoot
      // and cannot fail here.
      return new FragmentTabHomeV4Binding((LinearLayout) rootView, buttonNotification, buttonSupportAdmin, layoutActionbar, layoutChip, layoutHomeContent, layoutRefresh, layoutRoot, nestedScrollView, progressBar, sliderLayout, textChip, textLogin, textNotify);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if textNotify is absent, the first twelve lookups pass, id stays R.id.textNotify,
    // and the message ends in its resource name of the form package:id/textNotify.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
