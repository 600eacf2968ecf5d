/*
 * Binds the fragment_tv layout, whose RelativeLayout root holds a RecyclerView, two progress bars,
 * a FrameLayout, two nested RelativeLayouts, a LinearLayout, five text views and a plain View.
 * Both inflate methods funnel into bind, which resolves the thirteen children in a fixed order and
 * builds the binding only when all of them are found. The first absent id aborts with a
 * NullPointerException that names it. Callers keep the returned object and reach the views through
 * its final public fields, and getRoot gives the view to place in a hierarchy.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.lstvgo.R;

public final class FragmentTvBinding implements ViewBinding {
  /**
   * Private and typed as RelativeLayout. bind casts the given root only when it constructs the
   * binding, so a root of another type still passes every child lookup and then fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout layoutChannel;

  @NonNull
  public final LinearLayout layoutDateLeft;

  @NonNull
  public final RelativeLayout layoutSchedule;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarSchedule;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textCalendarScheduleLeft;

  @NonNull
  public final TextView textCalendarScheduleRight;

  @NonNull
  public final TextView textCalendarScheduleTitle;

  @NonNull
  public final TextView textChannelList;

  @NonNull
  public final TextView textNotify;

  /**
   * Typed as plain View, so any view class carrying the viewLine id satisfies bind.
   */
  @NonNull
  public final View viewLine;

  private FragmentTvBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull RelativeLayout layoutChannel, @NonNull LinearLayout layoutDateLeft,
      @NonNull RelativeLayout layoutSchedule, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarSchedule, @NonNull RecyclerView recyclerView,
      @NonNull TextView textCalendarScheduleLeft, @NonNull TextView textCalendarScheduleRight,
      @NonNull TextView textCalendarScheduleTitle, @NonNull TextView textChannelList,
      @NonNull TextView textNotify, @NonNull View viewLine) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.layoutChannel = layoutChannel;
    this.layoutDateLeft = layoutDateLeft;
    this.layoutSchedule = layoutSchedule;
    this.progressBar = progressBar;
    this.progressBarSchedule = progressBarSchedule;
    this.recyclerView = recyclerView;
    this.textCalendarScheduleLeft = textCalendarScheduleLeft;
    this.textCalendarScheduleRight = textCalendarScheduleRight;
    this.textCalendarScheduleTitle = textCalendarScheduleTitle;
    this.textChannelList = textChannelList;
    this.textNotify = textNotify;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Attachment is always false
    // here and is handled separately below, so bind sees a detached or newly added root in the
    // same way.
    View root = inflater.inflate(R.layout.fragment_tv, parent, false);
    // attachToParent true with a null parent fails at addView, so callers must pass both together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The order of the lookups below decides which id is reported when several are missing. Only
    // the first failure in this order is named, and later ids are never checked.
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.layoutChannel;
      RelativeLayout layoutChannel = ViewBindings.findChildViewById(rootView, id);
      if (layoutChannel == null) {
        break missingId;
      }

      id = R.id.layoutDateLeft;
      LinearLayout layoutDateLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateLeft == null) {
        break missingId;
      }

      id = R.id.layoutSchedule;
      RelativeLayout layoutSchedule = ViewBindings.findChildViewById(rootView, id);
      if (layoutSchedule == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarSchedule;
      ProgressBar progressBarSchedule = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSchedule == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textCalendarScheduleLeft;
      TextView textCalendarScheduleLeft = ViewBindings.findChildViewById(rootView, id);
      if (textCalendarScheduleLeft == null) {
        break missingId;
      }

      id = R.id.textCalendarScheduleRight;
      TextView textCalendarScheduleRight = ViewBindings.findChildViewById(rootView, id);
      if (textCalendarScheduleRight == null) {
        break missingId;
      }

      id = R.id.textCalendarScheduleTitle;
      TextView textCalendarScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCalendarScheduleTitle == null) {
        break missingId;
      }

      id = R.id.textChannelList;
      TextView textChannelList = ViewBindings.findChildViewById(rootView, id);
      if (textChannelList == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      // Last check. Reaching the constructor means all thirteen lookups returned non-null, which
      // is why every field can carry @NonNull.
      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast is done here, after every child lookup has succeeded.
      return new FragmentTvBinding((RelativeLayout) rootView, frameLayout, layoutChannel,
          layoutDateLeft, layoutSchedule, progressBar, progressBarSchedule, recyclerView,
          textCalendarScheduleLeft, textCalendarScheduleRight, textCalendarScheduleTitle,
          textChannelList, textNotify, viewLine);
    }
    // id holds the failing lookup's id. For example, a layout without textNotify passes the first
    // eleven checks and the message names textNotify.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it. It surfaces at the moment a layout and this class disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
