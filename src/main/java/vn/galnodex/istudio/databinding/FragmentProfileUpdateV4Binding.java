/*
 * Binds the views of the fragment_profile_update_v4 layout, whose root is a RelativeLayout, to
 * typed fields so callers need no repeated findViewById calls. Callers get an instance through
 * inflate, which builds the view tree and hands its root to bind, or they call bind directly on a
 * root that is already inflated. bind looks up every required child by id in a fixed order. It
 * either returns a fully populated binding or throws on the first id it cannot find, so no field
 * is ever null. An instance holds no state beyond these view references.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * All fields are final and set only by the private constructor, so an instance can only come from
 * bind and its references never change afterwards.
 */
public final class FragmentProfileUpdateV4Binding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final EditText edtFacebook;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final ImageView icBank;

  @NonNull
  public final ImageView icBirthday;

  @NonNull
  public final ImageView icDrop;

  @NonNull
  public final ImageView icDrop2;

  @NonNull
  public final ImageView icFacebook;

  @NonNull
  public final ImageView icName;

  @NonNull
  public final ImageView icPhone;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final RelativeLayout layoutBirthday;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final RelativeLayout layoutFacebook;

  @NonNull
  public final LinearLayout layoutGender;

  @NonNull
  public final LinearLayout layoutGenderFeMale;

  @NonNull
  public final LinearLayout layoutGenderMale;

  @NonNull
  public final LinearLayout layoutGenderOther;

  @NonNull
  public final RelativeLayout layoutName;

  @NonNull
  public final RelativeLayout layoutPhone;

  @NonNull
  public final RelativeLayout layoutReason;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and rootView point
   * to one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textBirthday;

  @NonNull
  public final TextView textFemale;

  @NonNull
  public final TextView textGenderOther;

  @NonNull
  public final TextView textMale;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  /**
   * Only stores the references it is given; every non-null guarantee comes from the checks bind
   * makes before calling it.
   */
  private FragmentProfileUpdateV4Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull TextView buttonNext, @NonNull EditText edtFacebook,
      @NonNull EditText edtName, @NonNull EditText edtPhone, @NonNull ImageView icBank,
      @NonNull ImageView icBirthday, @NonNull ImageView icDrop, @NonNull ImageView icDrop2,
      @NonNull ImageView icFacebook, @NonNull ImageView icName, @NonNull ImageView icPhone,
      @NonNull ImageView imageAvatar, @NonNull RelativeLayout layoutActionbar,
      @NonNull RelativeLayout layoutBirthday, @NonNull LinearLayout layoutButton,
      @NonNull RelativeLayout layoutFacebook, @NonNull LinearLayout layoutGender,
      @NonNull LinearLayout layoutGenderFeMale, @NonNull LinearLayout layoutGenderMale,
      @NonNull LinearLayout layoutGenderOther, @NonNull RelativeLayout layoutName,
      @NonNull RelativeLayout layoutPhone, @NonNull RelativeLayout layoutReason,
      @NonNull RelativeLayout layoutRoot, @NonNull NestedScrollView scrollView,
      @NonNull TextView textAddress, @NonNull TextView textBirthday, @NonNull TextView textFemale,
      @NonNull TextView textGenderOther, @NonNull TextView textMale, @NonNull View viewLine,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.edtFacebook = edtFacebook;
    this.edtName = edtName;
    this.edtPhone = edtPhone;
    this.icBank = icBank;
    this.icBirthday = icBirthday;
    this.icDrop = icDrop;
    this.icDrop2 = icDrop2;
    this.icFacebook = icFacebook;
    this.icName = icName;
    this.icPhone = icPhone;
    this.imageAvatar = imageAvatar;
    this.layoutActionbar = layoutActionbar;
    this.layoutBirthday = layoutBirthday;
    this.layoutButton = layoutButton;
    this.layoutFacebook = layoutFacebook;
    this.layoutGender = layoutGender;
    this.layoutGenderFeMale = layoutGenderFeMale;
    this.layoutGenderMale = layoutGenderMale;
    this.layoutGenderOther = layoutGenderOther;
    this.layoutName = layoutName;
    this.layoutPhone = layoutPhone;
    this.layoutReason = layoutReason;
    this.layoutRoot = layoutRoot;
    this.scrollView = scrollView;
    this.textAddress = textAddress;
    this.textBirthday = textBirthday;
    this.textFemale = textFemale;
    this.textGenderOther = textGenderOther;
    this.textMale = textMale;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  /**
   * Returns the RelativeLayout type rather than a plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentProfileUpdateV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileUpdateV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout root itself;
    // passing parent still lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.fragment_profile_update_v4, parent, false);
    // Attaching happens here instead of through the inflater, and parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the inflated root rather than on parent, so the lookups search only this
    // layout's own view tree.
    return bind(root);
  }

  /**
   * Works on any root view, not only one made by inflate; the root must be a RelativeLayout, since
   * it is cast for rootView and layoutRoot, and it must contain every id looked up below.
   */
  @NonNull
  public static FragmentProfileUpdateV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup below breaks out of this labelled block on the first missing view; only when all
    // lookups succeed does the block reach its return, so falling past the block always means a
    // lookup failed.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found, for the error message below.
      id = R.id.buttonBack;
      // The generic result is cast to ImageView on assignment, so a view of another class under
      // this id throws ClassCastException instead of breaking out.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.edtFacebook;
      EditText edtFacebook = ViewBindings.findChildViewById(rootView, id);
      if (edtFacebook == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      // The layout id here is ic_bank while the field is icBank; renaming the id in the layout
      // means updating this reference.
      id = R.id.ic_bank;
      ImageView icBank = ViewBindings.findChildViewById(rootView, id);
      if (icBank == null) {
        break missingId;
      }

      id = R.id.icBirthday;
      ImageView icBirthday = ViewBindings.findChildViewById(rootView, id);
      if (icBirthday == null) {
        break missingId;
      }

      id = R.id.icDrop;
      ImageView icDrop = ViewBindings.findChildViewById(rootView, id);
      if (icDrop == null) {
        break missingId;
      }

      id = R.id.icDrop2;
      ImageView icDrop2 = ViewBindings.findChildViewById(rootView, id);
      if (icDrop2 == null) {
        break missingId;
      }

      id = R.id.icFacebook;
      ImageView icFacebook = ViewBindings.findChildViewById(rootView, id);
      if (icFacebook == null) {
        break missingId;
      }

      id = R.id.icName;
      ImageView icName = ViewBindings.findChildViewById(rootView, id);
      if (icName == null) {
        break missingId;
      }

      id = R.id.icPhone;
      ImageView icPhone = ViewBindings.findChildViewById(rootView, id);
      if (icPhone == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutBirthday;
      RelativeLayout layoutBirthday = ViewBindings.findChildViewById(rootView, id);
      if (layoutBirthday == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layoutFacebook;
      RelativeLayout layoutFacebook = ViewBindings.findChildViewById(rootView, id);
      if (layoutFacebook == null) {
        break missingId;
      }

      id = R.id.layoutGender;
      LinearLayout layoutGender = ViewBindings.findChildViewById(rootView, id);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.layoutGenderFeMale;
      LinearLayout layoutGenderFeMale = ViewBindings.findChildViewById(rootView, id);
      if (layoutGenderFeMale == null) {
        break missingId;
      }

      id = R.id.layoutGenderMale;
      LinearLayout layoutGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (layoutGenderMale == null) {
        break missingId;
      }

      id = R.id.layoutGenderOther;
      LinearLayout layoutGenderOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutGenderOther == null) {
        break missingId;
      }

      id = R.id.layoutName;
      RelativeLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      RelativeLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layoutReason;
      RelativeLayout layoutReason = ViewBindings.findChildViewById(rootView, id);
      if (layoutReason == null) {
        break missingId;
      }

      // The root needs no lookup; this cast throws ClassCastException if the root is not a
      // RelativeLayout, before the remaining lookups run.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textAddress;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.textBirthday;
      TextView textBirthday = ViewBindings.findChildViewById(rootView, id);
      if (textBirthday == null) {
        break missingId;
      }

      id = R.id.textFemale;
      TextView textFemale = ViewBindings.findChildViewById(rootView, id);
      if (textFemale == null) {
        break missingId;
      }

      id = R.id.textGenderOther;
      TextView textGenderOther = ViewBindings.findChildViewById(rootView, id);
      if (textGenderOther == null) {
        break missingId;
      }

      id = R.id.textMale;
      TextView textMale = ViewBindings.findChildViewById(rootView, id);
      if (textMale == null) {
        break missingId;
      }

      // viewLine and viewLine2 are typed as plain View, so a view of any class under these ids is
      // accepted.
      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // Reached only when all 32 looked-up views exist; the root is passed twice, once as rootView
      // and once as layoutRoot.
      return new FragmentProfileUpdateV4Binding((RelativeLayout) rootView, buttonBack, buttonNext,
          edtFacebook, edtName, edtPhone, icBank, icBirthday, icDrop, icDrop2, icFacebook, icName,
          icPhone, imageAvatar, layoutActionbar, layoutBirthday, layoutButton, layoutFacebook,
          layoutGender, layoutGenderFeMale, layoutGenderMale, layoutGenderOther, layoutName,
          layoutPhone, layoutReason, layoutRoot, scrollView, textAddress, textBirthday, textFemale,
          textGenderOther, textMale, viewLine, viewLine2);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/entry
    // name. Example: if edtName is absent, the first three lookups succeed, id is R.id.edtName,
    // and the message ends with the package name followed by :id/edtName.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so callers never receive a
    // partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
