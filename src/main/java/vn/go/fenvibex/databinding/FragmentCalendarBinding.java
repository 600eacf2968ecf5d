/*
 * Gives typed, non-null references to the views of the fragment_calendar layout: an action bar row
 * with back and convert-date image views, a TabLayout and a ViewPager2. Callers get an instance
 * from inflate, which builds the view tree and then hands it to bind, or they call bind directly
 * on a tree that is already inflated. The private constructor only stores what bind has found. The
 * fields are final, so a binding keeps pointing at the views it was created with.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_calendar.
 */
public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutActionbar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonConvertDate;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentCalendarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutActionbar, @NonNull ImageView buttonBack, @NonNull ImageView buttonConvertDate, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.buttonBack = buttonBack;
    this.buttonConvertDate = buttonConvertDate;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. The parent is used only to build
    // the root's layout parameters, and the addView below attaches the root when the caller asks,
    // so one path serves both cases.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching. When a view is absent, the break leaves id
    // holding that first missing id. Views are searched in this fixed order, and only a complete
    // set reaches the constructor.
    missingId: {
      id = R.id.layoutActionbar;
      LinearLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonConvertDate;
      ImageView buttonConvertDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonConvertDate == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is another type fails with
      // a ClassCastException instead of the missing-view error.
      return new FragmentCalendarBinding((LinearLayout) rootView, layoutActionbar, buttonBack, buttonConvertDate, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
