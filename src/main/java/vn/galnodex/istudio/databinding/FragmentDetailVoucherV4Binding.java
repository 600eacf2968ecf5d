/*
 * Binds the many views of fragment_detail_voucher_v4: store and support buttons, brand and store
 * images, a set of LinearLayout sections, two ProgressBars, three RecyclerViews, a
 * NestedScrollView, a SliderLayout from the com.glide.slider library and thirty text* TextViews.
 * inflate builds the tree and passes its RelativeLayout root to bind, and bind can also be given a
 * tree that already exists. bind tries 62 ids in alphabetical order, the same order as the fields
 * and constructor parameters, stops at the first one absent and throws naming it. Only after all
 * are found does it call the private constructor, which copies each reference into a final field.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.glide.slider.library.SliderLayout;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_detail_voucher_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentDetailVoucherV4Binding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind casts the root it was given to RelativeLayout
   * to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The button* fields are ImageView or TextView rather than Button; bind needs the element under
   * each id to be of exactly that class or a subclass, so changing a button's element class in the
   * layout means changing its type here too.
   */
  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonStore;

  @NonNull
  public final ImageView buttonStoreFacebook;

  @NonNull
  public final ImageView buttonStorePhone;

  @NonNull
  public final ImageView buttonStoreWeb;

  @NonNull
  public final TextView buttonSupport;

  @NonNull
  public final TextView buttonUse;

  @NonNull
  public final TextView buttonViewMore;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageBrandTop;

  @NonNull
  public final ImageView imageStore;

  @NonNull
  public final ImageView imageThumbnail;

  /**
   * Found directly as a RelativeLayout; no nested binding is built for it, so views inside it are
   * reachable without a further lookup only if they have their own fields here.
   */
  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * Each layout* field is a LinearLayout, and an element of another class under one of these ids
   * makes bind throw ClassCastException when it reaches that id.
   */
  @NonNull
  public final LinearLayout layoutBoxUserInfo;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final LinearLayout layoutCondition;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutGuide;

  @NonNull
  public final LinearLayout layoutInfoUseVoucher;

  @NonNull
  public final LinearLayout layoutProductUse;

  @NonNull
  public final LinearLayout layoutReceive;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final LinearLayout layoutStore;

  @NonNull
  public final LinearLayout layoutTypeVoucher;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarRelate;

  /**
   * rcvReview, recyclerViewPlace and recyclerViewRelate are three separate RecyclerViews, and bind
   * requires all three, so each must exist in the layout.
   */
  @NonNull
  public final RecyclerView rcvReview;

  @NonNull
  public final RecyclerView recyclerViewPlace;

  @NonNull
  public final RecyclerView recyclerViewRelate;

  /**
   * A NestedScrollView, separate from layoutContent, which is a LinearLayout; both ids are
   * required.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * Typed SliderLayout, so the layout must declare that class or a subclass under sliderLayout.
   */
  @NonNull
  public final SliderLayout sliderLayout;

  @NonNull
  public final TextView textBoxRelateTitle;

  @NonNull
  public final TextView textBrandTop;

  @NonNull
  public final TextView textCondition;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDescriptionVoucher;

  @NonNull
  public final TextView textGuide;

  @NonNull
  public final TextView textIndexStatus;

  @NonNull
  public final TextView textNotUsedCount;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textPlaceUse;

  @NonNull
  public final TextView textProductUse;

  @NonNull
  public final TextView textQuantity1;

  @NonNull
  public final TextView textQuantity2;

  @NonNull
  public final TextView textQuantity3;

  @NonNull
  public final TextView textRemainCount;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textStatusDate;

  @NonNull
  public final TextView textStatusDetail;

  @NonNull
  public final TextView textStoreAbout;

  @NonNull
  public final TextView textStoreFacebook;

  @NonNull
  public final TextView textStoreHotline;

  @NonNull
  public final TextView textStoreName;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitlePlace;

  @NonNull
  public final TextView textTypeVoucher;

  @NonNull
  public final TextView textUsedCount;

  @NonNull
  public final TextView textUserName;

  @NonNull
  public final TextView textViewMore;

  @NonNull
  public final TextView textVoucherReceive;

  @NonNull
  public final TextView textWebsite;

  /**
   * Typed as a plain View, so any element class under viewBottomSpace passes bind; only its
   * absence can make the lookup fail.
   */
  @NonNull
  public final View viewBottomSpace;

  /**
   * Takes the root plus 62 views in the same alphabetical order as the fields. Many neighbouring
   * parameters share the type TextView, so swapping two arguments in the call from bind would
   * still compile and put views in the wrong fields; keep the parameter list, the assignments and
   * the call in step.
   */
  private FragmentDetailVoucherV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonStore, @NonNull ImageView buttonStoreFacebook, @NonNull ImageView buttonStorePhone, @NonNull ImageView buttonStoreWeb, @NonNull TextView buttonSupport, @NonNull TextView buttonUse, @NonNull TextView buttonViewMore, @NonNull ImageView imageAvatar, @NonNull ImageView imageBrandTop, @NonNull ImageView imageStore, @NonNull ImageView imageThumbnail, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutBoxUserInfo, @NonNull LinearLayout layoutButton, @NonNull LinearLayout layoutCondition, @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutGuide, @NonNull LinearLayout layoutInfoUseVoucher, @NonNull LinearLayout layoutProductUse, @NonNull LinearLayout layoutReceive, @NonNull LinearLayout layoutStatus, @NonNull LinearLayout layoutStore, @NonNull LinearLayout layoutTypeVoucher, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarRelate, @NonNull RecyclerView rcvReview, @NonNull RecyclerView recyclerViewPlace, @NonNull RecyclerView recyclerViewRelate, @NonNull NestedScrollView scrollContent, @NonNull SliderLayout sliderLayout, @NonNull TextView textBoxRelateTitle, @NonNull TextView textBrandTop, @NonNull TextView textCondition, @NonNull TextView textDate, @NonNull TextView textDescriptionVoucher, @NonNull TextView textGuide, @NonNull TextView textIndexStatus, @NonNull TextView textNotUsedCount, @NonNull TextView textNotify, @NonNull TextView textPlaceUse, @NonNull TextView textProductUse, @NonNull TextView textQuantity1, @NonNull TextView textQuantity2, @NonNull TextView textQuantity3, @NonNull TextView textRemainCount, @NonNull TextView textStatus, @NonNull TextView textStatusDate, @NonNull TextView textStatusDetail, @NonNull TextView textStoreAbout, @NonNull TextView textStoreFacebook, @NonNull TextView textStoreHotline, @NonNull TextView textStoreName, @NonNull TextView textTitle, @NonNull TextView textTitlePlace, @NonNull TextView textTypeVoucher, @NonNull TextView textUsedCount, @NonNull TextView textUserName, @NonNull TextView textViewMore, @NonNull TextView textVoucherReceive, @NonNull TextView textWebsite, @NonNull View viewBottomSpace) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonStore = buttonStore;
    this.buttonStoreFacebook = buttonStoreFacebook;
    this.buttonStorePhone = buttonStorePhone;
    this.buttonStoreWeb = buttonStoreWeb;
    this.buttonSupport = buttonSupport;
    this.buttonUse = buttonUse;
    this.buttonViewMore = buttonViewMore;
    this.imageAvatar = imageAvatar;
    this.imageBrandTop = imageBrandTop;
    this.imageStore = imageStore;
    this.imageThumbnail = imageThumbnail;
    this.layoutActionbar = layoutActionbar;
    this.layoutBoxUserInfo = layoutBoxUserInfo;
    this.layoutButton = layoutButton;
    this.layoutCondition = layoutCondition;
    this.layoutContent = layoutContent;
    this.layoutGuide = layoutGuide;
    this.layoutInfoUseVoucher = layoutInfoUseVoucher;
    this.layoutProductUse = layoutProductUse;
    this.layoutReceive = layoutReceive;
    this.layoutStatus = layoutStatus;
    this.layoutStore = layoutStore;
    this.layoutTypeVoucher = layoutTypeVoucher;
    this.progressBar = progressBar;
    this.progressBarRelate = progressBarRelate;
    this.rcvReview = rcvReview;
    this.recyclerViewPlace = recyclerViewPlace;
    this.recyclerViewRelate = recyclerViewRelate;
    this.scrollContent = scrollContent;
    this.sliderLayout = sliderLayout;
    this.textBoxRelateTitle = textBoxRelateTitle;
    this.textBrandTop = textBrandTop;
    this.textCondition = textCondition;
    this.textDate = textDate;
    this.textDescriptionVoucher = textDescriptionVoucher;
    this.textGuide = textGuide;
    this.textIndexStatus = textIndexStatus;
    this.textNotUsedCount = textNotUsedCount;
    this.textNotify = textNotify;
    this.textPlaceUse = textPlaceUse;
    this.textProductUse = textProductUse;
    this.textQuantity1 = textQuantity1;
    this.textQuantity2 = textQuantity2;
    this.textQuantity3 = textQuantity3;
    this.textRemainCount = textRemainCount;
    this.textStatus = textStatus;
    this.textStatusDate = textStatusDate;
    this.textStatusDetail = textStatusDetail;
    this.textStoreAbout = textStoreAbout;
    this.textStoreFacebook = textStoreFacebook;
    this.textStoreHotline = textStoreHotline;
    this.textStoreName = textStoreName;
    this.textTitle = textTitle;
    this.textTitlePlace = textTitlePlace;
    this.textTypeVoucher = textTypeVoucher;
    this.textUsedCount = textUsedCount;
    this.textUserName = textUserName;
    this.textViewMore = textViewMore;
    this.textVoucherReceive = textVoucherReceive;
    this.textWebsite = textWebsite;
    this.viewBottomSpace = viewBottomSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, typed more narrowly than the View that
    // ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static FragmentDetailVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and the root's layout_ attributes from the XML are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build LayoutParams for the root; attachToRoot
    // stays false so the return value is the layout root, which bind then casts to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_detail_voucher_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after addView, so when bind throws, parent keeps the root that was just added.
    return bind(root);
  }

  @NonNull
  public static FragmentDetailVoucherV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup breaks out of this labeled block and skips the rest with id still
    // set; only a pass in which all 62 lookups succeed reaches the return.
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none matches; if rootView is not a ViewGroup every lookup returns null, so bind
      // throws naming buttonBack, the first id. The assignment casts the result to the declared
      // type, so a wrong class throws ClassCastException rather than breaking out.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonStore;
      TextView buttonStore = ViewBindings.findChildViewById(rootView, id);
      if (buttonStore == null) {
        break missingId;
      }

      id = R.id.buttonStoreFacebook;
      ImageView buttonStoreFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonStoreFacebook == null) {
        break missingId;
      }

      id = R.id.buttonStorePhone;
      ImageView buttonStorePhone = ViewBindings.findChildViewById(rootView, id);
      if (buttonStorePhone == null) {
        break missingId;
      }

      id = R.id.buttonStoreWeb;
      ImageView buttonStoreWeb = ViewBindings.findChildViewById(rootView, id);
      if (buttonStoreWeb == null) {
        break missingId;
      }

      id = R.id.buttonSupport;
      TextView buttonSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupport == null) {
        break missingId;
      }

      id = R.id.buttonUse;
      TextView buttonUse = ViewBindings.findChildViewById(rootView, id);
      if (buttonUse == null) {
        break missingId;
      }

      id = R.id.buttonViewMore;
      TextView buttonViewMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewMore == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageBrandTop;
      ImageView imageBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (imageBrandTop == null) {
        break missingId;
      }

      id = R.id.imageStore;
      ImageView imageStore = ViewBindings.findChildViewById(rootView, id);
      if (imageStore == null) {
        break missingId;
      }

      id = R.id.imageThumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      // Cast on assignment to RelativeLayout, the same class as the root, yet it must be a
      // descendant, because the root itself is never matched by the lookup.
      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutBoxUserInfo;
      LinearLayout layoutBoxUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoxUserInfo == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layoutCondition;
      LinearLayout layoutCondition = ViewBindings.findChildViewById(rootView, id);
      if (layoutCondition == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutGuide;
      LinearLayout layoutGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuide == null) {
        break missingId;
      }

      id = R.id.layoutInfoUseVoucher;
      LinearLayout layoutInfoUseVoucher = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoUseVoucher == null) {
        break missingId;
      }

      id = R.id.layoutProductUse;
      LinearLayout layoutProductUse = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductUse == null) {
        break missingId;
      }

      id = R.id.layoutReceive;
      LinearLayout layoutReceive = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceive == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      LinearLayout layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.layoutStore;
      LinearLayout layoutStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutStore == null) {
        break missingId;
      }

      id = R.id.layoutTypeVoucher;
      LinearLayout layoutTypeVoucher = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeVoucher == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarRelate;
      ProgressBar progressBarRelate = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRelate == null) {
        break missingId;
      }

      id = R.id.rcvReview;
      RecyclerView rcvReview = ViewBindings.findChildViewById(rootView, id);
      if (rcvReview == null) {
        break missingId;
      }

      id = R.id.recyclerViewPlace;
      RecyclerView recyclerViewPlace = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPlace == null) {
        break missingId;
      }

      id = R.id.recyclerViewRelate;
      RecyclerView recyclerViewRelate = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRelate == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // Found like the platform views; only the class that the layout declares under this id
      // decides whether the cast on assignment passes.
      id = R.id.sliderLayout;
      SliderLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.textBoxRelateTitle;
      TextView textBoxRelateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBoxRelateTitle == null) {
        break missingId;
      }

      id = R.id.textBrandTop;
      TextView textBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (textBrandTop == null) {
        break missingId;
      }

      id = R.id.textCondition;
      TextView textCondition = ViewBindings.findChildViewById(rootView, id);
      if (textCondition == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textDescriptionVoucher;
      TextView textDescriptionVoucher = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionVoucher == null) {
        break missingId;
      }

      // Worked case: if both textGuide and textWebsite are absent, the lookup here returns null
      // first and breaks out, so the message names textGuide and the textWebsite lookup is never
      // reached; once textGuide is added, the next bind reports textWebsite.
      id = R.id.textGuide;
      TextView textGuide = ViewBindings.findChildViewById(rootView, id);
      if (textGuide == null) {
        break missingId;
      }

      id = R.id.textIndexStatus;
      TextView textIndexStatus = ViewBindings.findChildViewById(rootView, id);
      if (textIndexStatus == null) {
        break missingId;
      }

      id = R.id.textNotUsedCount;
      TextView textNotUsedCount = ViewBindings.findChildViewById(rootView, id);
      if (textNotUsedCount == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.textPlaceUse;
      TextView textPlaceUse = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceUse == null) {
        break missingId;
      }

      id = R.id.textProductUse;
      TextView textProductUse = ViewBindings.findChildViewById(rootView, id);
      if (textProductUse == null) {
        break missingId;
      }

      // textQuantity1, textQuantity2 and textQuantity3 are three separate required ids, each
      // checked on its own, so a layout with only some of them fails at the first one absent.
      id = R.id.textQuantity1;
      TextView textQuantity1 = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity1 == null) {
        break missingId;
      }

      id = R.id.textQuantity2;
      TextView textQuantity2 = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity2 == null) {
        break missingId;
      }

      id = R.id.textQuantity3;
      TextView textQuantity3 = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity3 == null) {
        break missingId;
      }

      id = R.id.textRemainCount;
      TextView textRemainCount = ViewBindings.findChildViewById(rootView, id);
      if (textRemainCount == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.textStatusDate;
      TextView textStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (textStatusDate == null) {
        break missingId;
      }

      id = R.id.textStatusDetail;
      TextView textStatusDetail = ViewBindings.findChildViewById(rootView, id);
      if (textStatusDetail == null) {
        break missingId;
      }

      id = R.id.textStoreAbout;
      TextView textStoreAbout = ViewBindings.findChildViewById(rootView, id);
      if (textStoreAbout == null) {
        break missingId;
      }

      id = R.id.textStoreFacebook;
      TextView textStoreFacebook = ViewBindings.findChildViewById(rootView, id);
      if (textStoreFacebook == null) {
        break missingId;
      }

      id = R.id.textStoreHotline;
      TextView textStoreHotline = ViewBindings.findChildViewById(rootView, id);
      if (textStoreHotline == null) {
        break missingId;
      }

      id = R.id.textStoreName;
      TextView textStoreName = ViewBindings.findChildViewById(rootView, id);
      if (textStoreName == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textTitlePlace;
      TextView textTitlePlace = ViewBindings.findChildViewById(rootView, id);
      if (textTitlePlace == null) {
        break missingId;
      }

      id = R.id.textTypeVoucher;
      TextView textTypeVoucher = ViewBindings.findChildViewById(rootView, id);
      if (textTypeVoucher == null) {
        break missingId;
      }

      id = R.id.textUsedCount;
      TextView textUsedCount = ViewBindings.findChildViewById(rootView, id);
      if (textUsedCount == null) {
        break missingId;
      }

      id = R.id.textUserName;
      TextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      id = R.id.textViewMore;
      TextView textViewMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewMore == null) {
        break missingId;
      }

      id = R.id.textVoucherReceive;
      TextView textVoucherReceive = ViewBindings.findChildViewById(rootView, id);
      if (textVoucherReceive == null) {
        break missingId;
      }

      id = R.id.textWebsite;
      TextView textWebsite = ViewBindings.findChildViewById(rootView, id);
      if (textWebsite == null) {
        break missingId;
      }

      // Last lookup; reaching it means the 61 before it all succeeded.
      id = R.id.viewBottomSpace;
      View viewBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSpace == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups, so a root of another
      // class throws ClassCastException at this point even though every child was found.
      return new FragmentDetailVoucherV4Binding((RelativeLayout) rootView, buttonBack, buttonStore, buttonStoreFacebook, buttonStorePhone, buttonStoreWeb, buttonSupport, buttonUse, buttonViewMore, imageAvatar, imageBrandTop, imageStore, imageThumbnail, layoutActionbar, layoutBoxUserInfo, layoutButton, layoutCondition, layoutContent, layoutGuide, layoutInfoUseVoucher, layoutProductUse, layoutReceive, layoutStatus, layoutStore, layoutTypeVoucher, progressBar, progressBarRelate, rcvReview, recyclerViewPlace, recyclerViewRelate, scrollContent, sliderLayout, textBoxRelateTitle, textBrandTop, textCondition, textDate, textDescriptionVoucher, textGuide, textIndexStatus, textNotUsedCount, textNotify, textPlaceUse, textProductUse, textQuantity1, textQuantity2, textQuantity3, textRemainCount, textStatus, textStatusDate, textStatusDetail, textStoreAbout, textStoreFacebook, textStoreHotline, textStoreName, textTitle, textTitlePlace, textTypeVoucher, textUsedCount, textUserName, textViewMore, textVoucherReceive, textWebsite, viewBottomSpace);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported as an unchecked NullPointerException, so callers need no throws
    // clause, and nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
