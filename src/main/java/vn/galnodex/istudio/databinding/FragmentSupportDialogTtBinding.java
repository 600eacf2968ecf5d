/*
 * Binds the LinearLayout root of fragment_support_dialog_tt and its five child views, four
 * TextViews and one ImageView, into one immutable holder. inflate builds the tree and passes the
 * root to bind, which finds each child by id and constructs the holder only if all five exist.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_support_dialog_tt. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentSupportDialogTtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonCall;

  /**
   * The one ImageView among the buttons. If the layout gives this id a TextView, bind throws
   * ClassCastException at the assignment.
   */
  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView buttonMessenger;

  @NonNull
  public final TextView buttonSupport;

  @NonNull
  public final TextView buttonZalo;

  /**
   * Private and called only from bind. Four parameters share the TextView type, so swapping two
   * would compile but store the wrong views.
   */
  private FragmentSupportDialogTtBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonCall, @NonNull ImageView buttonClose, @NonNull TextView buttonMessenger, @NonNull TextView buttonSupport, @NonNull TextView buttonZalo) {
    this.rootView = rootView;
    this.buttonCall = buttonCall;
    this.buttonClose = buttonClose;
    this.buttonMessenger = buttonMessenger;
    this.buttonSupport = buttonSupport;
    this.buttonZalo = buttonZalo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportDialogTtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportDialogTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root that bind needs.
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_support_dialog_tt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportDialogTtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first miss. For example, if buttonMessenger is absent, buttonCall and
    // buttonClose have already been found and the last two ids are never searched.
    missingId: {
      id = R.id.buttonCall;
      TextView buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonMessenger;
      TextView buttonMessenger = ViewBindings.findChildViewById(rootView, id);
      if (buttonMessenger == null) {
        break missingId;
      }

      id = R.id.buttonSupport;
      TextView buttonSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupport == null) {
        break missingId;
      }

      id = R.id.buttonZalo;
      TextView buttonZalo = ViewBindings.findChildViewById(rootView, id);
      if (buttonZalo == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing child is reported before a
      // root that is not a LinearLayout can throw ClassCastException.
      return new FragmentSupportDialogTtBinding((LinearLayout) rootView, buttonCall, buttonClose, buttonMessenger, buttonSupport, buttonZalo);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full package:type/entry resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
