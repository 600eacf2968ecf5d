/*
 * Gives the check-in layout typed access to its root and twelve views, including a RecyclerView
 * and a NestedScrollView. inflate builds the tree and hands its root to bind. bind searches four
 * ids, takes the root as layoutRoot, and searches seven more. Any absent id throws, so the private
 * constructor only ever receives a full set of views, each of them the instance found in that one
 * tree.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_check_in_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentCheckInV4Binding implements ViewBinding {
  /**
   * The outer view, returned by getRoot and shared with layoutRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonCheckin;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutCheckInCount;

  /**
   * Identical to rootView. bind assigns the cast root rather than searching for an id.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  /**
   * Found by id only. No adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A NestedScrollView is required. A plain ScrollView with this id would throw ClassCastException
   * in bind.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textChip;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textIntro;

  @NonNull
  public final TextView textSum;

  @NonNull
  public final TextView textTitle;

  /**
   * Only bind calls this, passing the root twice: as rootView and as layoutRoot.
   */
  private FragmentCheckInV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonCheckin, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutCheckInCount, @NonNull LinearLayout layoutRoot, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView, @NonNull TextView textChip, @NonNull TextView textCount, @NonNull TextView textIntro, @NonNull TextView textSum, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCheckin = buttonCheckin;
    this.layoutActionbar = layoutActionbar;
    this.layoutCheckInCount = layoutCheckInCount;
    this.layoutRoot = layoutRoot;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.textChip = textChip;
    this.textCount = textCount;
    this.textIntro = textIntro;
    this.textSum = textSum;
    this.textTitle = textTitle;
  }

  /**
   * Returns the same instance as layoutRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInV4Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout_width and layout_height are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so that this call returns the layout root, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_check_in_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // Appends the root to parent with the params generated during inflation. parent must be
      // non-null here.
      parent.addView(root);
    }
    // If a view is missing, this throws after root may already sit in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eleven ids are searched in order around one root cast. The first null leaves this block with
    // id still holding that id.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCheckin;
      TextView buttonCheckin = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckin == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutCheckInCount;
      LinearLayout layoutCheckInCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckInCount == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // Searches rootView's descendants. Up to here, a non-LinearLayout root would already have
      // thrown ClassCastException instead of reporting later missing ids.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.textIntro;
      TextView textIntro = ViewBindings.findChildViewById(rootView, id);
      if (textIntro == null) {
        break missingId;
      }

      id = R.id.textSum;
      TextView textSum = ViewBindings.findChildViewById(rootView, id);
      if (textSum == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups. The root cast repeats the one for layoutRoot, so it
      // cannot fail.
      return new FragmentCheckInV4Binding((LinearLayout) rootView, buttonBack, buttonCheckin, layoutActionbar, layoutCheckInCount, layoutRoot, recyclerView, scrollView, textChip, textCount, textIntro, textSum, textTitle);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout lacking textCount and textTitle reports only textCount, the first one
    // tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
