/*
 * Inflates or wraps the fragment_digtal_signage_support layout and exposes its close button,
 * search field, list and root as typed final fields. Every path goes through bind. bind finds
 * three ids below the root, casts the root for layoutRoot, and constructs the object only after
 * all of them are present; otherwise it throws with the first missing id.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_digtal_signage_support. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentDigtalSignageSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDigtalSignageSupportBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonClose, @NonNull EditText editSearch, @NonNull LinearLayout layoutRoot, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.editSearch = editSearch;
    this.layoutRoot = layoutRoot;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDigtalSignageSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDigtalSignageSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while the non-null parent still supplies layout
    // params. Attaching happens below, so bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_digtal_signage_support, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDigtalSignageSupportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonClose;
      // The typed assignment casts the generic result, so a buttonClose of another class fails
      // with ClassCastException here.
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        // Leaving the labelled block skips the constructor, and control falls through to the throw
        // below with id still set to R.id.editSearch.
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView appears as both root and layoutRoot.
      return new FragmentDigtalSignageSupportBinding((LinearLayout) rootView, buttonClose, editSearch, layoutRoot, recyclerView);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
