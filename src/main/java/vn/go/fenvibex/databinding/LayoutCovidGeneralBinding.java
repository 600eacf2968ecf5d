/*
 * Binds the twelve views of layout_covid_general to typed fields: four boxes, each with a
 * LinearLayout, a title TextView and a subtitle TextView. inflate builds the view tree and hands
 * its root to bind. bind looks up each id under that root in a fixed order and throws on the first
 * one that is absent. Instances can only come from bind, so every field is non-null once the
 * object exists, and the references stay the same for its whole life.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout layout_covid_general.
 */
public final class LayoutCovidGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBox1;

  @NonNull
  public final TextView textBox1;

  @NonNull
  public final TextView textBoxSubTitle1;

  @NonNull
  public final LinearLayout layoutBox2;

  @NonNull
  public final TextView textBox2;

  @NonNull
  public final TextView textBoxSubTitle2;

  @NonNull
  public final LinearLayout layoutBox3;

  @NonNull
  public final TextView textBox3;

  @NonNull
  public final TextView textBoxSubTitle3;

  @NonNull
  public final LinearLayout layoutBox4;

  @NonNull
  public final TextView textBox4;

  @NonNull
  public final TextView textBoxSubTitle4;

  /**
   * Private so that only bind creates instances, and only after every lookup has succeeded.
   */
  private LayoutCovidGeneralBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutBox1, @NonNull TextView textBox1, @NonNull TextView textBoxSubTitle1, @NonNull LinearLayout layoutBox2, @NonNull TextView textBox2, @NonNull TextView textBoxSubTitle2, @NonNull LinearLayout layoutBox3, @NonNull TextView textBox3, @NonNull TextView textBoxSubTitle3, @NonNull LinearLayout layoutBox4, @NonNull TextView textBox4, @NonNull TextView textBoxSubTitle4) {
    this.rootView = rootView;
    this.layoutBox1 = layoutBox1;
    this.textBox1 = textBox1;
    this.textBoxSubTitle1 = textBoxSubTitle1;
    this.layoutBox2 = layoutBox2;
    this.textBox2 = textBox2;
    this.textBoxSubTitle2 = textBoxSubTitle2;
    this.layoutBox3 = layoutBox3;
    this.textBox3 = textBox3;
    this.textBoxSubTitle3 = textBoxSubTitle3;
    this.layoutBox4 = layoutBox4;
    this.textBox4 = textBox4;
    this.textBoxSubTitle4 = textBoxSubTitle4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCovidGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build the root's layout params from. The
    // root's own layout_ attributes therefore take no effect until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCovidGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false and then added by hand below. With attach true,
    // LayoutInflater would return parent instead of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.layout_covid_general, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; a null parent here throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCovidGeneralBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Every failed lookup breaks out of this block to the throw below. Reaching the return means
    // all twelve views were found.
    missingId: {
      id = R.id.layoutBox1;
      LinearLayout layoutBox1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBox1 == null) {
        break missingId;
      }

      id = R.id.textBox1;
      TextView textBox1 = ViewBindings.findChildViewById(rootView, id);
      if (textBox1 == null) {
        break missingId;
      }

      id = R.id.textBoxSubTitle1;
      TextView textBoxSubTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (textBoxSubTitle1 == null) {
        break missingId;
      }

      id = R.id.layoutBox2;
      LinearLayout layoutBox2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBox2 == null) {
        break missingId;
      }

      id = R.id.textBox2;
      TextView textBox2 = ViewBindings.findChildViewById(rootView, id);
      if (textBox2 == null) {
        break missingId;
      }

      id = R.id.textBoxSubTitle2;
      TextView textBoxSubTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textBoxSubTitle2 == null) {
        break missingId;
      }

      id = R.id.layoutBox3;
      LinearLayout layoutBox3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBox3 == null) {
        break missingId;
      }

      id = R.id.textBox3;
      TextView textBox3 = ViewBindings.findChildViewById(rootView, id);
      if (textBox3 == null) {
        break missingId;
      }

      id = R.id.textBoxSubTitle3;
      TextView textBoxSubTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (textBoxSubTitle3 == null) {
        break missingId;
      }

      id = R.id.layoutBox4;
      LinearLayout layoutBox4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBox4 == null) {
        break missingId;
      }

      id = R.id.textBox4;
      TextView textBox4 = ViewBindings.findChildViewById(rootView, id);
      if (textBox4 == null) {
        break missingId;
      }

      id = R.id.textBoxSubTitle4;
      TextView textBoxSubTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (textBoxSubTitle4 == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutCovidGeneralBinding((LinearLayout) rootView, layoutBox1, textBox1, textBoxSubTitle1, layoutBox2, textBox2, textBoxSubTitle2, layoutBox3, textBox3, textBoxSubTitle3, layoutBox4, textBox4, textBoxSubTitle4);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message names the
    // view, for example ending in id/textBox3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
