/*
 * Binds the twelve named views of fragment_share_user_tt, plus the root, into one immutable
 * holder. inflate builds the tree without attaching it, optionally adds it to a parent, then hands
 * the root to bind. bind searches the descendants in a fixed order and constructs the holder only
 * if none is missing. layoutRoot and the private rootView are the same object, so getRoot() and
 * layoutRoot can be used interchangeably.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Typed references to the views of fragment_share_user_tt. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentShareUserTtBinding implements ViewBinding {
  /**
   * This is the same object as layoutRoot. It is kept private and exposed through getRoot to
   * satisfy ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final EditText edtShareCode;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutMyShareCode;

  /**
   * Never looked up by id. bind casts the root itself into this field, so it is filled even if no
   * descendant carries that id.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutShareHistory;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textCountShare;

  @NonNull
  public final TextView textMyShareCode;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textShareName;

  /**
   * Only bind calls this, so an instance always holds a complete set of views.
   */
  private FragmentShareUserTtBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonConfirm, @NonNull EditText edtShareCode, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutMyShareCode, @NonNull LinearLayout layoutRoot, @NonNull LinearLayout layoutShareHistory, @NonNull ProgressBar progressBar, @NonNull TextView textCountShare, @NonNull TextView textMyShareCode, @NonNull TextView textNotify, @NonNull TextView textShareName) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonConfirm = buttonConfirm;
    this.edtShareCode = edtShareCode;
    this.layoutActionbar = layoutActionbar;
    this.layoutMyShareCode = layoutMyShareCode;
    this.layoutRoot = layoutRoot;
    this.layoutShareHistory = layoutShareHistory;
    this.progressBar = progressBar;
    this.textCountShare = textCountShare;
    this.textMyShareCode = textMyShareCode;
    this.textNotify = textNotify;
    this.textShareName = textShareName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareUserTtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareUserTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is returned because attachToRoot is false. parent is used only to
    // derive the root's layout params.
    View root = inflater.inflate(R.layout.fragment_share_user_tt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareUserTtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are searched in this order, and the first absent one ends the search. A view with the
    // right id but another class throws ClassCastException on assignment instead of breaking out.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.edtShareCode;
      EditText edtShareCode = ViewBindings.findChildViewById(rootView, id);
      if (edtShareCode == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutMyShareCode;
      LinearLayout layoutMyShareCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyShareCode == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // Because the root cast sits between the lookups, a wrong root type can hide a missing view.
      // For example, with a wrong root type and a missing textNotify, the first five lookups pass,
      // the cast throws ClassCastException, and textNotify is never searched.
      id = R.id.layoutShareHistory;
      LinearLayout layoutShareHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareHistory == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textCountShare;
      TextView textCountShare = ViewBindings.findChildViewById(rootView, id);
      if (textCountShare == null) {
        break missingId;
      }

      id = R.id.textMyShareCode;
      TextView textMyShareCode = ViewBindings.findChildViewById(rootView, id);
      if (textMyShareCode == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.textShareName;
      TextView textShareName = ViewBindings.findChildViewById(rootView, id);
      if (textShareName == null) {
        break missingId;
      }

      // The root is cast a second time here for rootView, and both casts yield the same reference
      // held in layoutRoot.
      return new FragmentShareUserTtBinding((LinearLayout) rootView, buttonBack, buttonConfirm, edtShareCode, layoutActionbar, layoutMyShareCode, layoutRoot, layoutShareHistory, progressBar, textCountShare, textMyShareCode, textNotify, textShareName);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, so a missing progressBar
    // reports its id/progressBar entry. The exception type is NullPointerException even though
    // nothing was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
