/*
 * View binding for the fragment_icon layout: it finds each required child view once and exposes
 * them as final fields. inflate builds the view tree from the layout and passes it to bind. bind
 * looks up each child by its ID and throws if any is absent, so a layout edit that removes or
 * renames one of these IDs fails here at startup rather than later with a null field. layoutRoot
 * is not looked up: it is the root view itself, so getRoot() and layoutRoot refer to the same
 * object.
 */
package vn.go.dradevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mlsdev.animatedrv.AnimatedRecyclerView;

import vn.go.dradevia.R;
import vn.go.dradevia.util.DraggableView;
import vn.go.dradevia.util.TypeWriterTextView;

public final class FragmentIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ConstraintLayout layoutContent;

  /**
   * Custom draggable container for the icon, found by ID like the other children.
   */
  @NonNull
  public final DraggableView layoutIcon;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutTextBubble;

  @NonNull
  public final AnimatedRecyclerView recyclerViewMenu;

  @NonNull
  public final TypeWriterTextView textBubleMessageDialog;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final View viewOverlay;

  private FragmentIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonClose,
      @NonNull ImageView imageIcon, @NonNull ConstraintLayout layoutContent,
      @NonNull DraggableView layoutIcon, @NonNull ConstraintLayout layoutRoot,
      @NonNull RelativeLayout layoutTextBubble, @NonNull AnimatedRecyclerView recyclerViewMenu,
      @NonNull TypeWriterTextView textBubleMessageDialog, @NonNull TextView textCount,
      @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.imageIcon = imageIcon;
    this.layoutContent = layoutContent;
    this.layoutIcon = layoutIcon;
    this.layoutRoot = layoutRoot;
    this.layoutTextBubble = layoutTextBubble;
    this.recyclerViewMenu = recyclerViewMenu;
    this.textBubleMessageDialog = textBubleMessageDialog;
    this.textCount = textCount;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout params from a
    // container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so the parent is used
    // only to build layout params; the child is then added by hand below and bind still receives
    // the inflated root.
    View root = inflater.inflate(R.layout.fragment_icon, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIconBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out of it with id still holding the ID that was
    // missing, so one error path below can name that view.
    missingId: {
      // id is set before each lookup so that, if the lookup fails, the exception message names the
      // right resource.
      id = R.id.buttonClose;
      // findChildViewById searches the views below rootView and returns null when none has this
      // ID.
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutIcon;
      DraggableView layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      // The root view serves as layoutRoot, so it must itself be a ConstraintLayout; otherwise
      // this cast throws ClassCastException.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.layoutTextBubble;
      RelativeLayout layoutTextBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextBubble == null) {
        break missingId;
      }

      id = R.id.recyclerViewMenu;
      AnimatedRecyclerView recyclerViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMenu == null) {
        break missingId;
      }

      id = R.id.textBubleMessageDialog;
      TypeWriterTextView textBubleMessageDialog = ViewBindings.findChildViewById(rootView, id);
      if (textBubleMessageDialog == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.viewOverlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new FragmentIconBinding((ConstraintLayout) rootView, buttonClose, imageIcon,
          layoutContent, layoutIcon, layoutRoot, layoutTextBubble, recyclerViewMenu,
          textBubleMessageDialog, textCount, viewOverlay);
    }
    // Turns the numeric ID into its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
