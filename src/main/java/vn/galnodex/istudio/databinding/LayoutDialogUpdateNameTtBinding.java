/*
 * Binds the layout_dialog_update_name_tt layout, whose root is a LinearLayout, to typed fields for
 * two TextView buttons, an EditText, and the textMessage and textTitle views. inflate creates the
 * tree and passes the root to bind. bind looks up five ids in turn and either returns a complete
 * binding or throws with the resource name of the first missing id.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class LayoutDialogUpdateNameTtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonLeft;

  @NonNull
  public final TextView buttonRight;

  @NonNull
  public final EditText edtName;

  /**
   * Same object as rootView; bind assigns the root here instead of looking it up.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTitle;

  private LayoutDialogUpdateNameTtBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonLeft, @NonNull TextView buttonRight, @NonNull EditText edtName,
      @NonNull LinearLayout layoutRoot, @NonNull TextView textMessage, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.edtName = edtName;
    this.layoutRoot = layoutRoot;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogUpdateNameTtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogUpdateNameTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned; attaching, if requested, is done by
    // addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.layout_dialog_update_name_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogUpdateNameTtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, each setting id first so that a break leaves the missing id for
    // the message below.
    missingId: {
      id = R.id.buttonLeft;
      TextView buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.buttonRight;
      TextView buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      // The cast comes between lookups, so a root that is not a LinearLayout throws
      // ClassCastException even if textMessage or textTitle would also be missing.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new LayoutDialogUpdateNameTtBinding((LinearLayout) rootView, buttonLeft, buttonRight,
          edtName, layoutRoot, textMessage, textTitle);
    }
    // Example: if the root lacks textTitle, the four earlier lookups pass and the thrown message
    // names the textTitle id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
