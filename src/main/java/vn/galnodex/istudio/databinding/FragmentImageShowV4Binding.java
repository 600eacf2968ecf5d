/*
 * Binds the fragment_image_show_v4 layout, whose FrameLayout root holds a list and two text views.
 * inflate builds the tree, and bind resolves the three child views by id, returning a complete
 * instance or throwing for the first one absent.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Views of fragment_image_show_v4: a full-screen, swipeable image pager.
 */
public final class FragmentImageShowV4Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Never looked up: bind passes the root view for both this field and rootView, so they are the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textIndex;

  /**
   * Typed as a TextView, so only TextView members are available on this view.
   */
  @NonNull
  public final TextView buttonClose;

  private FragmentImageShowV4Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutRoot, @NonNull RecyclerView recyclerView, @NonNull TextView textIndex, @NonNull TextView buttonClose) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.recyclerView = recyclerView;
    this.textIndex = textIndex;
    this.buttonClose = buttonClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageShowV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageShowV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_show_v4, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException; the inflater
    // itself never attaches, because it is passed false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageShowV4Binding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id left at the view that was missing. For example, a
    // tree lacking textIndex is reported under R.id.textIndex, since recyclerView was found first.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textIndex;
      TextView textIndex = ViewBindings.findChildViewById(rootView, id);
      if (textIndex == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      TextView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // Both casts throw ClassCastException if the root is not a FrameLayout, and then no binding
      // is created.
      return new FragmentImageShowV4Binding((FrameLayout) rootView, (FrameLayout) rootView, recyclerView, textIndex, buttonClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
