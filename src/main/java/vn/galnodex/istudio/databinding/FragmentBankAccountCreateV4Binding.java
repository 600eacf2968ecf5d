/*
 * Gives the bank-account creation layout typed access to its root, two ImageViews, two TextViews,
 * a CheckBox, two EditTexts and a LinearLayout. inflate produces the tree and passes its root to
 * bind. bind checks the eight ids in turn and throws on the first absent one. Only a complete set
 * reaches the private constructor, which stores the references unchanged.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_bank_account_create_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentBankAccountCreateV4Binding implements ViewBinding {
  /**
   * The outer view of the layout, returned by getRoot. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final CheckBox checkboxDefault;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtNumberAccount;

  @NonNull
  public final ImageView icBank;

  @NonNull
  public final LinearLayout layoutBank;

  @NonNull
  public final TextView textBank;

  /**
   * Private, so callers must go through inflate or bind.
   */
  private FragmentBankAccountCreateV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonNext, @NonNull CheckBox checkboxDefault, @NonNull EditText edtName, @NonNull EditText edtNumberAccount, @NonNull ImageView icBank, @NonNull LinearLayout layoutBank, @NonNull TextView textBank) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.checkboxDefault = checkboxDefault;
    this.edtName = edtName;
    this.edtNumberAccount = edtNumberAccount;
    this.icBank = icBank;
    this.layoutBank = layoutBank;
    this.textBank = textBank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankAccountCreateV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankAccountCreateV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attachment keeps the returned view as the layout root. parent, when
    // non-null, still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_bank_account_create_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // Appends root as parent's last child, using the LayoutParams generated during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankAccountCreateV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every search, so on break it holds the id that failed. A successful
    // pass never reads it.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.checkboxDefault;
      // A view with this id must be a CheckBox or a subclass, or this assignment throws
      // ClassCastException.
      CheckBox checkboxDefault = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDefault == null) {
        break missingId;
      }

      id = R.id.edtName;
      // edtName and edtNumberAccount must be EditText. A plain TextView carrying either id would
      // fail the assignment.
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtNumberAccount;
      EditText edtNumberAccount = ViewBindings.findChildViewById(rootView, id);
      if (edtNumberAccount == null) {
        break missingId;
      }

      id = R.id.icBank;
      ImageView icBank = ViewBindings.findChildViewById(rootView, id);
      if (icBank == null) {
        break missingId;
      }

      id = R.id.layoutBank;
      LinearLayout layoutBank = ViewBindings.findChildViewById(rootView, id);
      if (layoutBank == null) {
        break missingId;
      }

      id = R.id.textBank;
      TextView textBank = ViewBindings.findChildViewById(rootView, id);
      if (textBank == null) {
        break missingId;
      }

      // Every lookup succeeded. Only the cast of rootView to LinearLayout can still fail here.
      return new FragmentBankAccountCreateV4Binding((LinearLayout) rootView, buttonBack, buttonNext, checkboxDefault, edtName, edtNumberAccount, icBank, layoutBank, textBank);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException even though nothing was dereferenced. Callers catching other
    // exception types will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
