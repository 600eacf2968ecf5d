/*
 * Inflates fragment_top_up_v4, or wraps a copy already inflated, and exposes its LinearLayout root
 * plus thirteen named views. These are several ImageViews, among them imgQR, and TextViews that
 * include buttonDownload. The two inflate overloads lead to bind, which checks the ids in
 * declaration order under the root and hands the results to the private constructor. No field
 * besides rootView holds the root, so the root is cast only when the object is constructed, after
 * every lookup.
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
 * Typed references to the views of fragment_top_up_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentTopUpV4Binding implements ViewBinding {
  /**
   * Typed as LinearLayout only through the cast in bind's final step; no public field refers to
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  /**
   * Declared as TextView, so any TextView subclass with this id, Button among them, passes bind's
   * assignment.
   */
  @NonNull
  public final TextView buttonDownload;

  /**
   * The five icCopy views share the ImageView type; bind matches each to its field by id, not by
   * position.
   */
  @NonNull
  public final ImageView icCopyAccountName;

  @NonNull
  public final ImageView icCopyAccountNumber;

  @NonNull
  public final ImageView icCopyAmount;

  @NonNull
  public final ImageView icCopyBank;

  @NonNull
  public final ImageView icCopyMessage;

  @NonNull
  public final ImageView imgQR;

  @NonNull
  public final TextView textAccountName;

  @NonNull
  public final TextView textAccountNumber;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textBank;

  @NonNull
  public final TextView textMessage;

  /**
   * Private and reached only from bind, so each field is set exactly once with a view already
   * checked for null.
   */
  private FragmentTopUpV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonDownload, @NonNull ImageView icCopyAccountName, @NonNull ImageView icCopyAccountNumber, @NonNull ImageView icCopyAmount, @NonNull ImageView icCopyBank, @NonNull ImageView icCopyMessage, @NonNull ImageView imgQR, @NonNull TextView textAccountName, @NonNull TextView textAccountNumber, @NonNull TextView textAmount, @NonNull TextView textBank, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonDownload = buttonDownload;
    this.icCopyAccountName = icCopyAccountName;
    this.icCopyAccountNumber = icCopyAccountNumber;
    this.icCopyAmount = icCopyAmount;
    this.icCopyBank = icCopyBank;
    this.icCopyMessage = icCopyMessage;
    this.imgQR = imgQR;
    this.textAccountName = textAccountName;
    this.textAccountNumber = textAccountNumber;
    this.textAmount = textAmount;
    this.textBank = textBank;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopUpV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent; the root then lacks container-derived layout params until it
    // is added to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopUpV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root, which bind requires; when parent is given it
    // still sets the root's layout params used by addView.
    View root = inflater.inflate(R.layout.fragment_top_up_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopUpV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break leaves the block with id naming the lookup that returned null.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonDownload;
      TextView buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.icCopyAccountName;
      ImageView icCopyAccountName = ViewBindings.findChildViewById(rootView, id);
      if (icCopyAccountName == null) {
        break missingId;
      }

      id = R.id.icCopyAccountNumber;
      ImageView icCopyAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (icCopyAccountNumber == null) {
        break missingId;
      }

      id = R.id.icCopyAmount;
      ImageView icCopyAmount = ViewBindings.findChildViewById(rootView, id);
      if (icCopyAmount == null) {
        break missingId;
      }

      id = R.id.icCopyBank;
      ImageView icCopyBank = ViewBindings.findChildViewById(rootView, id);
      if (icCopyBank == null) {
        break missingId;
      }

      id = R.id.icCopyMessage;
      ImageView icCopyMessage = ViewBindings.findChildViewById(rootView, id);
      if (icCopyMessage == null) {
        break missingId;
      }

      id = R.id.imgQR;
      ImageView imgQR = ViewBindings.findChildViewById(rootView, id);
      if (imgQR == null) {
        break missingId;
      }

      id = R.id.textAccountName;
      TextView textAccountName = ViewBindings.findChildViewById(rootView, id);
      if (textAccountName == null) {
        break missingId;
      }

      id = R.id.textAccountNumber;
      TextView textAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (textAccountNumber == null) {
        break missingId;
      }

      id = R.id.textAmount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.textBank;
      TextView textBank = ViewBindings.findChildViewById(rootView, id);
      if (textBank == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The root cast happens only here, after all twelve lookups, so a root that is not a
      // LinearLayout raises ClassCastException only when every id was found; a missing id is
      // always reported first.
      return new FragmentTopUpV4Binding((LinearLayout) rootView, buttonBack, buttonDownload, icCopyAccountName, icCopyAccountNumber, icCopyAmount, icCopyBank, icCopyMessage, imgQR, textAccountName, textAccountNumber, textAmount, textBank, textMessage);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with icCopyBank absent, five lookups pass, the sixth breaks with id equal to
    // R.id.icCopyBank, and getResourceName turns it into the package:id/icCopyBank form used in
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
