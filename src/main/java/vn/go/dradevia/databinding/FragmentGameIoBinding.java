/*
 * Inflates or wraps the game sheet layout and looks up its sixteen views once, so callers reach
 * them as final fields instead of repeating lookups. inflate always inflates detached, attaches
 * afterwards only when asked, then hands the root to bind. bind also works on a view that was
 * inflated elsewhere. It checks each required child in turn, fails on the first one not found and
 * names that view's resource id in the error.
 */
package vn.go.dradevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.dradevia.R;

/**
 * View binding for R.layout.fragment_game_io. It holds one reference to each required child view,
 * and all of them are non-null after bind().
 */
public final class FragmentGameIoBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed by getRoot; layoutRoot refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView bgButton;
  @NonNull
  public final ImageView buttonClose;
  @NonNull
  public final TextView buttonConfirm;
  @NonNull
  public final EditText editText;
  @NonNull
  public final ImageView imgAvatar;
  @NonNull
  public final ImageView imgBackground;
  @NonNull
  public final ConstraintLayout layoutContent;
  @NonNull
  public final ConstraintLayout layoutRoot;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView textChip;
  @NonNull
  public final TextView textNotify;
  @NonNull
  public final TextView textSaleChip;
  @NonNull
  public final TextView textTimeCountDown;
  @NonNull
  public final TextView textTitle;
  @NonNull
  public final View viewSpaceBottomContainer;
  @NonNull
  public final View viewSpaceBottomEdit;
  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private FragmentGameIoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgButton, @NonNull ImageView buttonClose, @NonNull TextView buttonConfirm, @NonNull EditText editText, @NonNull ImageView imgAvatar, @NonNull ImageView imgBackground, @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout layoutRoot, @NonNull RecyclerView recyclerView, @NonNull TextView textChip, @NonNull TextView textNotify, @NonNull TextView textSaleChip, @NonNull TextView textTimeCountDown, @NonNull TextView textTitle, @NonNull View viewSpaceBottomContainer, @NonNull View viewSpaceBottomEdit) {
    this.rootView = rootView;
    this.bgButton = bgButton;
    this.buttonClose = buttonClose;
    this.buttonConfirm = buttonConfirm;
    this.editText = editText;
    this.imgAvatar = imgAvatar;
    this.imgBackground = imgBackground;
    this.layoutContent = layoutContent;
    this.layoutRoot = layoutRoot;
    this.recyclerView = recyclerView;
    this.textChip = textChip;
    this.textNotify = textNotify;
    this.textSaleChip = textSaleChip;
    this.textTimeCountDown = textTimeCountDown;
    this.textTitle = textTitle;
    this.viewSpaceBottomContainer = viewSpaceBottomContainer;
    this.viewSpaceBottomEdit = viewSpaceBottomEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameIoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent, so its own width and
    // height attributes do not apply until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameIoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent still supplies layout params, then adds the
    // view itself. That way bind receives the layout's top view rather than the parent, which an
    // attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_game_io, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameIoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view for the error.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, and the block returns
    // normally only after every lookup succeeds.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported.
      id = R.id.bgButton;
      // findChildViewById searches the descendants of rootView (excluding rootView itself) and
      // returns null when none has this id.
      ImageView bgButton = ViewBindings.findChildViewById(rootView, id);
      if (bgButton == null) {
        break missingId;
      }
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }
      id = R.id.buttonConfirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }
      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }
      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }
      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }
      // The root itself serves as layoutRoot, with no lookup.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
        break missingId;
      }
      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }
      id = R.id.textSaleChip;
      TextView textSaleChip = ViewBindings.findChildViewById(rootView, id);
      if (textSaleChip == null) {
        break missingId;
      }
      id = R.id.textTimeCountDown;
      TextView textTimeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (textTimeCountDown == null) {
        break missingId;
      }
      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }
      id = R.id.viewSpaceBottomContainer;
      View viewSpaceBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceBottomContainer == null) {
        break missingId;
      }
      id = R.id.viewSpaceBottomEdit;
      View viewSpaceBottomEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceBottomEdit == null) {
        break missingId;
      }
      // Reached only when all fifteen lookups succeeded. rootView and layoutRoot are the same
      // ConstraintLayout, cast twice, and either cast throws if the layout's root is another type.
      return new FragmentGameIoBinding((ConstraintLayout) rootView, bgButton, buttonClose, buttonConfirm, editText, imgAvatar, imgBackground, layoutContent, layoutRoot, recyclerView, textChip, textNotify, textSaleChip, textTimeCountDown, textTitle, viewSpaceBottomContainer, viewSpaceBottomEdit);
    }
    // Turns the failing id into its full resource name, such as <package>:id/textTitle, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. A layout missing any of these views
    // fails here at bind time rather than later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
