/*
 * Maps the fragment_calendar_child_date layout into typed fields: a background image; text views
 * for month and year, date, day, idiom, author, event, lunar and zodiac; and a bottom
 * LinearLayout. inflate builds the tree and passes it to bind, which resolves each view by id and
 * throws if any is absent. Unlike the others, layoutRoot is not searched for: it is the root
 * itself, so rootView and layoutRoot are the same FrameLayout object. The private constructor is
 * reached only from bind, so every instance holds all of its views.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_calendar_child_date.
 */
public final class FragmentCalendarChildDateBinding implements ViewBinding {
  /**
   * This is the same object as layoutRoot, and getRoot returns it as the binding's root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final TextView textMonthYear;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDay;

  @NonNull
  public final TextView textIdiom;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textEvent;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView textLunar;

  @NonNull
  public final TextView textZodiac;

  private FragmentCalendarChildDateBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutRoot, @NonNull ImageView imageBackground, @NonNull TextView textMonthYear, @NonNull TextView textDate, @NonNull TextView textDay, @NonNull TextView textIdiom, @NonNull TextView textAuthor, @NonNull TextView textEvent, @NonNull LinearLayout layoutBottom, @NonNull TextView textLunar, @NonNull TextView textZodiac) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.imageBackground = imageBackground;
    this.textMonthYear = textMonthYear;
    this.textDate = textDate;
    this.textDay = textDay;
    this.textIdiom = textIdiom;
    this.textAuthor = textAuthor;
    this.textEvent = textEvent;
    this.layoutBottom = layoutBottom;
    this.textLunar = textLunar;
    this.textZodiac = textZodiac;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarChildDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarChildDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while the parent still shapes the root's
    // layout parameters. The explicit addView then attaches the root only when requested.
    View root = inflater.inflate(R.layout.fragment_calendar_child_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarChildDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as layoutRoot without a lookup. A root that is not a FrameLayout
      // therefore fails here with a ClassCastException before any id is checked.
      FrameLayout layoutRoot = (FrameLayout) rootView;

      // From here on, each id is stored before its search. If, for example, textAuthor is absent,
      // the block exits with R.id.textAuthor in id, and textEvent and the views after it are never
      // searched.
      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.textMonthYear;
      TextView textMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (textMonthYear == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textDay;
      TextView textDay = ViewBindings.findChildViewById(rootView, id);
      if (textDay == null) {
        break missingId;
      }

      id = R.id.textIdiom;
      TextView textIdiom = ViewBindings.findChildViewById(rootView, id);
      if (textIdiom == null) {
        break missingId;
      }

      id = R.id.textAuthor;
      TextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      id = R.id.textEvent;
      TextView textEvent = ViewBindings.findChildViewById(rootView, id);
      if (textEvent == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.textLunar;
      TextView textLunar = ViewBindings.findChildViewById(rootView, id);
      if (textLunar == null) {
        break missingId;
      }

      id = R.id.textZodiac;
      TextView textZodiac = ViewBindings.findChildViewById(rootView, id);
      if (textZodiac == null) {
        break missingId;
      }

      return new FragmentCalendarChildDateBinding((FrameLayout) rootView, layoutRoot, imageBackground, textMonthYear, textDate, textDay, textIdiom, textAuthor, textEvent, layoutBottom, textLunar, textZodiac);
    }
    // The id left over from the failed lookup is resolved to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
