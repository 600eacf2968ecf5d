/*
 * Gives the account layout typed access to its root and nine TextViews. inflate builds the view
 * tree, may add it to a parent, and passes the root to bind. bind looks up each view in a fixed
 * order and calls the private constructor only if every view is found. Each instance holds the
 * views of one inflated tree and nothing else.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_account. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentAccountBinding implements ViewBinding {
  /**
   * The view that bind was given, cast to LinearLayout. getRoot hands out this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonBuyChip;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final TextView buttonGit;

  @NonNull
  public final TextView buttonHistory;

  @NonNull
  public final TextView buttonSetUp;

  @NonNull
  public final TextView buttonSignOut;

  @NonNull
  public final TextView buttonSupport;

  @NonNull
  public final TextView buttonSyncFb;

  @NonNull
  public final TextView textName;

  /**
   * Private, so every instance comes from bind after all nine lookups have succeeded. It only
   * copies the references.
   */
  private FragmentAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonBuyChip, @NonNull TextView buttonConfirm, @NonNull TextView buttonGit, @NonNull TextView buttonHistory, @NonNull TextView buttonSetUp, @NonNull TextView buttonSignOut, @NonNull TextView buttonSupport, @NonNull TextView buttonSyncFb, @NonNull TextView textName) {
    this.rootView = rootView;
    this.buttonBuyChip = buttonBuyChip;
    this.buttonConfirm = buttonConfirm;
    this.buttonGit = buttonGit;
    this.buttonHistory = buttonHistory;
    this.buttonSetUp = buttonSetUp;
    this.buttonSignOut = buttonSignOut;
    this.buttonSupport = buttonSupport;
    this.buttonSyncFb = buttonSyncFb;
    this.textName = textName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, so the root's own
    // layout_width and layout_height are dropped. A container that adds it later gives it default
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root rather than parent. A non-null
    // parent still supplies LayoutParams of its type.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws after root may already have been added to parent. The tree
    // then stays attached and no binding is returned.
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching and leaves the labeled block on null. Falling
    // through to the return means every view exists. The label and the String below share a name
    // but live in separate namespaces.
    missingId: {
      id = R.id.buttonBuyChip;
      // The search covers rootView's descendants. A view found with this id but of another type
      // fails the assignment with ClassCastException.
      TextView buttonBuyChip = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyChip == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonGit;
      TextView buttonGit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGit == null) {
        break missingId;
      }

      id = R.id.buttonHistory;
      TextView buttonHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonHistory == null) {
        break missingId;
      }

      id = R.id.buttonSetUp;
      TextView buttonSetUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetUp == null) {
        break missingId;
      }

      id = R.id.buttonSignOut;
      TextView buttonSignOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignOut == null) {
        break missingId;
      }

      id = R.id.buttonSupport;
      TextView buttonSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupport == null) {
        break missingId;
      }

      id = R.id.buttonSyncFb;
      TextView buttonSyncFb = ViewBindings.findChildViewById(rootView, id);
      if (buttonSyncFb == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      return new FragmentAccountBinding((LinearLayout) rootView, buttonBuyChip, buttonConfirm, buttonGit, buttonHistory, buttonSetUp, buttonSignOut, buttonSupport, buttonSyncFb, textName);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported. With buttonGit and textName both absent, the message
    // ends in id/buttonGit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
