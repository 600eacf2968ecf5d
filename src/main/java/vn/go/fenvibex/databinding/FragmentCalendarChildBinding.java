/*
 * Holds typed references to the fragment_calendar_child layout: a FrameLayout root with a
 * background image, a ViewPager2 and a progress bar. inflate creates the tree and hands it to
 * bind, which finds all three views before the private constructor stores them. A binding
 * therefore exists only when every view was found.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_calendar_child.
 */
public final class FragmentCalendarChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentCalendarChildBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageBackground, @NonNull ViewPager2 viewPager, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.viewPager = viewPager;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the inflater does not attach the root. Attachment
    // happens through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_calendar_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarChildBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search. If, for example, progressBar is absent, the failed
    // lookup leaves R.id.progressBar in id for the error below.
    missingId: {
      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentCalendarChildBinding((FrameLayout) rootView, imageBackground, viewPager, progressBar);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the
    // NullPointerException message names the id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
