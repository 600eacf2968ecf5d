/*
 * Inflates or wraps the main profile layout and exposes its back button, avatar, action bar, the
 * row containers for account, history, money, notifications and similar entries, and the chip,
 * money, intro, name and phone texts as final typed fields. inflate creates the tree and passes it
 * to bind. bind resolves twenty-nine ids one by one and either builds the binding through the
 * private constructor or throws naming the first missing id. No field aliases the root, so the
 * root LinearLayout is reached only through getRoot.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_profile_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentProfileV4Binding implements ViewBinding {
  /**
   * The only handle on the root. bind casts it instead of looking it up, since the id lookups
   * search only the root's descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * buttonBack and imageAvatar share the ImageView type, so swapping them in the constructor call
   * would compile and bind the wrong views.
   */
  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final LinearLayout layoutAbout;

  @NonNull
  public final LinearLayout layoutAccount;

  /**
   * layoutActionbar is the only RelativeLayout here. A different container class under that id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutCheckIn;

  @NonNull
  public final LinearLayout layoutChip;

  @NonNull
  public final LinearLayout layoutFavourite;

  @NonNull
  public final LinearLayout layoutFollow;

  @NonNull
  public final LinearLayout layoutGit;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutInfoPerson;

  @NonNull
  public final LinearLayout layoutInvite;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final LinearLayout layoutMoney;

  @NonNull
  public final LinearLayout layoutMyReview;

  @NonNull
  public final LinearLayout layoutNotify;

  @NonNull
  public final LinearLayout layoutPerson;

  @NonNull
  public final LinearLayout layoutPolicy;

  @NonNull
  public final LinearLayout layoutReviewApp;

  @NonNull
  public final LinearLayout layoutSetup;

  @NonNull
  public final LinearLayout layoutSupport;

  @NonNull
  public final LinearLayout layoutTopUp;

  @NonNull
  public final TextView textChip;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final TextView textMsgIntro;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPhone;

  /**
   * Thirty parameters, twenty-one of the looked-up views being LinearLayout. The compiler cannot
   * catch a swapped argument, so bind's call must keep exactly this order.
   */
  private FragmentProfileV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull ImageView imageAvatar, @NonNull LinearLayout layoutAbout, @NonNull LinearLayout layoutAccount, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutCheckIn, @NonNull LinearLayout layoutChip, @NonNull LinearLayout layoutFavourite, @NonNull LinearLayout layoutFollow, @NonNull LinearLayout layoutGit, @NonNull LinearLayout layoutHistory, @NonNull LinearLayout layoutInfo, @NonNull LinearLayout layoutInfoPerson, @NonNull LinearLayout layoutInvite, @NonNull LinearLayout layoutLogin, @NonNull LinearLayout layoutMoney, @NonNull LinearLayout layoutMyReview, @NonNull LinearLayout layoutNotify, @NonNull LinearLayout layoutPerson, @NonNull LinearLayout layoutPolicy, @NonNull LinearLayout layoutReviewApp, @NonNull LinearLayout layoutSetup, @NonNull LinearLayout layoutSupport, @NonNull LinearLayout layoutTopUp, @NonNull TextView textChip, @NonNull TextView textMoney, @NonNull TextView textMsgIntro, @NonNull TextView textName, @NonNull TextView textPhone) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.imageAvatar = imageAvatar;
    this.layoutAbout = layoutAbout;
    this.layoutAccount = layoutAccount;
    this.layoutActionbar = layoutActionbar;
    this.layoutCheckIn = layoutCheckIn;
    this.layoutChip = layoutChip;
    this.layoutFavourite = layoutFavourite;
    this.layoutFollow = layoutFollow;
    this.layoutGit = layoutGit;
    this.layoutHistory = layoutHistory;
    this.layoutInfo = layoutInfo;
    this.layoutInfoPerson = layoutInfoPerson;
    this.layoutInvite = layoutInvite;
    this.layoutLogin = layoutLogin;
    this.layoutMoney = layoutMoney;
    this.layoutMyReview = layoutMyReview;
    this.layoutNotify = layoutNotify;
    this.layoutPerson = layoutPerson;
    this.layoutPolicy = layoutPolicy;
    this.layoutReviewApp = layoutReviewApp;
    this.layoutSetup = layoutSetup;
    this.layoutSupport = layoutSupport;
    this.layoutTopUp = layoutTopUp;
    this.textChip = textChip;
    this.textMoney = textMoney;
    this.textMsgIntro = textMsgIntro;
    this.textName = textName;
    this.textPhone = textPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The type is narrowed to LinearLayout, matching the cast in bind, so callers can use
    // LinearLayout methods directly.
    return rootView;
  }

  @NonNull
  public static FragmentProfileV4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows layout params from parent. Attaching happens through addView, and
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_profile_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // Attaching happens before bind, so a missing view throws after the root is already inside
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Every call to bind runs up to twenty-nine descendant searches. An absent late id such as
      // textPhone is reported only after the twenty-eight lookups before it have all succeeded.
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // The result is cast to ImageView on assignment, so a view of another class under this id
      // throws ClassCastException instead of reaching the missing-id path.
      id = R.id.imageAvatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.layoutAbout;
      LinearLayout layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layoutAccount;
      LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      // A view under this id that is not a RelativeLayout fails the cast here rather than breaking
      // out with the missing-id message.
      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutCheckIn;
      LinearLayout layoutCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckIn == null) {
        break missingId;
      }

      id = R.id.layoutChip;
      LinearLayout layoutChip = ViewBindings.findChildViewById(rootView, id);
      if (layoutChip == null) {
        break missingId;
      }

      id = R.id.layoutFavourite;
      LinearLayout layoutFavourite = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavourite == null) {
        break missingId;
      }

      id = R.id.layoutFollow;
      LinearLayout layoutFollow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFollow == null) {
        break missingId;
      }

      id = R.id.layoutGit;
      LinearLayout layoutGit = ViewBindings.findChildViewById(rootView, id);
      if (layoutGit == null) {
        break missingId;
      }

      id = R.id.layoutHistory;
      LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layoutInfoPerson;
      LinearLayout layoutInfoPerson = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoPerson == null) {
        break missingId;
      }

      id = R.id.layoutInvite;
      LinearLayout layoutInvite = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvite == null) {
        break missingId;
      }

      id = R.id.layoutLogin;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layoutMoney;
      LinearLayout layoutMoney = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoney == null) {
        break missingId;
      }

      id = R.id.layoutMyReview;
      LinearLayout layoutMyReview = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyReview == null) {
        break missingId;
      }

      id = R.id.layoutNotify;
      LinearLayout layoutNotify = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotify == null) {
        break missingId;
      }

      id = R.id.layoutPerson;
      LinearLayout layoutPerson = ViewBindings.findChildViewById(rootView, id);
      if (layoutPerson == null) {
        break missingId;
      }

      id = R.id.layoutPolicy;
      LinearLayout layoutPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPolicy == null) {
        break missingId;
      }

      id = R.id.layoutReviewApp;
      LinearLayout layoutReviewApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviewApp == null) {
        break missingId;
      }

      id = R.id.layoutSetup;
      LinearLayout layoutSetup = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetup == null) {
        break missingId;
      }

      id = R.id.layoutSupport;
      LinearLayout layoutSupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupport == null) {
        break missingId;
      }

      // layoutTopUp is the last container checked. If only it is absent, id holds layoutTopUp at
      // the break and the five text lookups are skipped.
      id = R.id.layoutTopUp;
      LinearLayout layoutTopUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopUp == null) {
        break missingId;
      }

      // The five text views follow all containers, keeping the same alphabetical order as the
      // fields and constructor parameters.
      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
        break missingId;
      }

      id = R.id.textMoney;
      TextView textMoney = ViewBindings.findChildViewById(rootView, id);
      if (textMoney == null) {
        break missingId;
      }

      id = R.id.textMsgIntro;
      TextView textMsgIntro = ViewBindings.findChildViewById(rootView, id);
      if (textMsgIntro == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPhone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      // The root is cast only after all twenty-nine lookups succeed, so a root of another type
      // fails here with ClassCastException rather than with the missing-view message.
      return new FragmentProfileV4Binding((LinearLayout) rootView, buttonBack, imageAvatar, layoutAbout, layoutAccount, layoutActionbar, layoutCheckIn, layoutChip, layoutFavourite, layoutFollow, layoutGit, layoutHistory, layoutInfo, layoutInfoPerson, layoutInvite, layoutLogin, layoutMoney, layoutMyReview, layoutNotify, layoutPerson, layoutPolicy, layoutReviewApp, layoutSetup, layoutSupport, layoutTopUp, textChip, textMoney, textMsgIntro, textName, textPhone);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name, so a missing layoutGit reports
    // its package:id/layoutGit form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
