/*
 * Holds typed references to the fourteen views of the fragment_user_otp_v4 layout. Both inflate
 * overloads build the view tree and pass it to bind, and a caller that already has a tree may call
 * bind directly. bind finds every view once and either returns a complete object or throws. The
 * object then only stores final references into that one tree, and getRoot returns the top of it.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_user_otp_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentUserOtpV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final TextView buttonTry;

  @NonNull
  public final EditText edt1;

  @NonNull
  public final EditText edt2;

  @NonNull
  public final EditText edt3;

  @NonNull
  public final EditText edt4;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * Same object as rootView and getRoot(): bind passes one cast root for both, because a child
   * lookup never returns the root itself.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textNotReceive;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTimeCountDown;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so instances come only from bind after every argument has been checked for null; it
   * just stores the references.
   */
  private FragmentUserOtpV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonNext, @NonNull TextView buttonTry, @NonNull EditText edt1, @NonNull EditText edt2, @NonNull EditText edt3, @NonNull EditText edt4, @NonNull ImageView imageBackground, @NonNull RelativeLayout layoutActionbar, @NonNull RelativeLayout layoutRoot, @NonNull TextView textNotReceive, @NonNull TextView textSubtitle, @NonNull TextView textTimeCountDown, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.buttonTry = buttonTry;
    this.edt1 = edt1;
    this.edt2 = edt2;
    this.edt3 = edt3;
    this.edt4 = edt4;
    this.imageBackground = imageBackground;
    this.layoutActionbar = layoutActionbar;
    this.layoutRoot = layoutRoot;
    this.textNotReceive = textNotReceive;
    this.textSubtitle = textSubtitle;
    this.textTimeCountDown = textTimeCountDown;
    this.textTitle = textTitle;
  }

  /**
   * Narrows the View that ViewBinding declares to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to build LayoutParams from,
   * and the returned root has no parent.
   */
  @NonNull
  public static FragmentUserOtpV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserOtpV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, even when attaching is asked for. parent only supplies LayoutParams, and
    // attaching separately keeps inflate returning the layout's own root rather than parent, which
    // is the root bind needs.
    View root = inflater.inflate(R.layout.fragment_user_otp_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // The root is added before bind runs, so if a view then turns out to be missing, the
      // exception is thrown with the root already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserOtpV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById searches the root's children, not the root, and returns null for a root
      // that is not a ViewGroup. A view with this id but of another class throws
      // ClassCastException on assignment instead of giving null.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonTry;
      TextView buttonTry = ViewBindings.findChildViewById(rootView, id);
      if (buttonTry == null) {
        break missingId;
      }

      // The four edt views are checked one at a time, so with edt2 and edt3 both absent the error
      // names only edt2, the first one reached.
      id = R.id.edt1;
      EditText edt1 = ViewBindings.findChildViewById(rootView, id);
      if (edt1 == null) {
        break missingId;
      }

      id = R.id.edt2;
      EditText edt2 = ViewBindings.findChildViewById(rootView, id);
      if (edt2 == null) {
        break missingId;
      }

      id = R.id.edt3;
      EditText edt3 = ViewBindings.findChildViewById(rootView, id);
      if (edt3 == null) {
        break missingId;
      }

      id = R.id.edt4;
      EditText edt4 = ViewBindings.findChildViewById(rootView, id);
      if (edt4 == null) {
        break missingId;
      }

      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.textNotReceive;
      TextView textNotReceive = ViewBindings.findChildViewById(rootView, id);
      if (textNotReceive == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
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

      // Reached only when every lookup succeeded, so no argument is null; the root is cast again
      // for the rootView parameter.
      return new FragmentUserOtpV4Binding((RelativeLayout) rootView, buttonBack, buttonNext, buttonTry, edt1, edt2, edt3, edt4, imageBackground, layoutActionbar, layoutRoot, textNotReceive, textSubtitle, textTimeCountDown, textTitle);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the missing id's full resource name as getResourceName gives it, in
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
