/*
 * Binds the fragment_news_v4 layout, which has a RelativeLayout root, six plain views and one
 * included action bar. The action bar is wrapped in its own LayoutActionbarV4Binding, so this
 * binding nests another. bind checks views in declaration order and hands the included view to the
 * nested bind before it continues. Any missing ID, here or inside the include, stops construction,
 * so a returned instance is always complete.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_news_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentNewsV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBgMain;

  /**
   * This field is a binding, not a View. Reach the action bar's views through its fields, and
   * reach its root through its getRoot.
   */
  @NonNull
  public final LayoutActionbarV4Binding layoutActionbar;

  @NonNull
  public final LinearLayout layoutLoadMore;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNotify;

  private FragmentNewsV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView imageBgMain, @NonNull LayoutActionbarV4Binding layoutActionbar, @NonNull LinearLayout layoutLoadMore, @NonNull SwipeRefreshLayout layoutRefresh, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.imageBgMain = imageBgMain;
    this.layoutActionbar = layoutActionbar;
    this.layoutLoadMore = layoutLoadMore;
    this.layoutRefresh = layoutRefresh;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsV4Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's root, which bind
    // needs. Attaching is done explicitly afterwards.
    View root = inflater.inflate(R.layout.fragment_news_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imageBgMain;
      ImageView imageBgMain = ViewBindings.findChildViewById(rootView, id);
      if (imageBgMain == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      // Found as a plain View because only the nested binding needs its concrete type.
      View layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }
      // The nested bind runs before layoutLoadMore and the later views are searched. Whatever it
      // throws propagates out of this method, and the remaining IDs here are never checked.
      LayoutActionbarV4Binding binding_layoutActionbar = LayoutActionbarV4Binding.bind(layoutActionbar);

      id = R.id.layoutLoadMore;
      LinearLayout layoutLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadMore == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      // The root is cast only after all lookups and the nested bind have succeeded. A root that is
      // not a RelativeLayout throws ClassCastException.
      return new FragmentNewsV4Binding((RelativeLayout) rootView, imageBgMain, binding_layoutActionbar, layoutLoadMore, layoutRefresh, progressBar, recyclerView, textNotify);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // id is set only for this layout's own lookups, so the message names the failed ID in
    // fragment_news_v4. It never names an ID inside the included action bar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
