/*
 * Gives a fragment typed access to the twelve child views of fragment_setup, held in final fields
 * of one immutable object. Either inflate path builds the view tree from the layout and hands its
 * root to bind. bind looks up each child by id in a fixed order and calls the private constructor
 * only when all twelve are found. getRoot returns the same root that bind received.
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
 * Typed references to the views of fragment_setup. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentSetupBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the very object bind was given, and bind casts it to LinearLayout
   * before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the descendant found under the id of the same name. A view whose id
   * matches but whose class differs makes bind throw ClassCastException at the typed assignment,
   * instead of the view being stored.
   */
  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final TextView buttonDefault;

  @NonNull
  public final TextView buttonServer;

  @NonNull
  public final TextView buttonUser;

  @NonNull
  public final CheckBox checkTest;

  @NonNull
  public final EditText editBaseUrl;

  @NonNull
  public final EditText editChannelId;

  @NonNull
  public final EditText editPortChat;

  @NonNull
  public final EditText editPortGame;

  @NonNull
  public final EditText editUrlLiveStream;

  @NonNull
  public final EditText editUrlReaction;

  /**
   * Private, so every instance comes from bind after all twelve lookups have succeeded.
   */
  private FragmentSetupBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonConfirm, @NonNull TextView buttonDefault, @NonNull TextView buttonServer, @NonNull TextView buttonUser, @NonNull CheckBox checkTest, @NonNull EditText editBaseUrl, @NonNull EditText editChannelId, @NonNull EditText editPortChat, @NonNull EditText editPortGame, @NonNull EditText editUrlLiveStream, @NonNull EditText editUrlReaction) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonConfirm = buttonConfirm;
    this.buttonDefault = buttonDefault;
    this.buttonServer = buttonServer;
    this.buttonUser = buttonUser;
    this.checkTest = checkTest;
    this.editBaseUrl = editBaseUrl;
    this.editChannelId = editChannelId;
    this.editPortChat = editPortChat;
    this.editPortGame = editPortGame;
    this.editUrlLiveStream = editUrlLiveStream;
    this.editUrlReaction = editUrlReaction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build layout params for the
    // root, so the root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always told not to attach, so it returns the layout's own root rather than
    // parent. parent only supplies layout params here, and any attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_setup, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, and the checks stop at the first miss. For example, if
    // both editPortChat and editUrlReaction are absent, only editPortChat is reported.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonDefault;
      TextView buttonDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonDefault == null) {
        break missingId;
      }

      id = R.id.buttonServer;
      TextView buttonServer = ViewBindings.findChildViewById(rootView, id);
      if (buttonServer == null) {
        break missingId;
      }

      id = R.id.buttonUser;
      TextView buttonUser = ViewBindings.findChildViewById(rootView, id);
      if (buttonUser == null) {
        break missingId;
      }

      id = R.id.checkTest;
      CheckBox checkTest = ViewBindings.findChildViewById(rootView, id);
      if (checkTest == null) {
        break missingId;
      }

      id = R.id.editBaseUrl;
      EditText editBaseUrl = ViewBindings.findChildViewById(rootView, id);
      if (editBaseUrl == null) {
        break missingId;
      }

      id = R.id.editChannelId;
      EditText editChannelId = ViewBindings.findChildViewById(rootView, id);
      if (editChannelId == null) {
        break missingId;
      }

      id = R.id.editPortChat;
      EditText editPortChat = ViewBindings.findChildViewById(rootView, id);
      if (editPortChat == null) {
        break missingId;
      }

      id = R.id.editPortGame;
      EditText editPortGame = ViewBindings.findChildViewById(rootView, id);
      if (editPortGame == null) {
        break missingId;
      }

      id = R.id.editUrlLiveStream;
      EditText editUrlLiveStream = ViewBindings.findChildViewById(rootView, id);
      if (editUrlLiveStream == null) {
        break missingId;
      }

      id = R.id.editUrlReaction;
      EditText editUrlReaction = ViewBindings.findChildViewById(rootView, id);
      if (editUrlReaction == null) {
        break missingId;
      }

      // This line is reached only after every check passes. The LinearLayout cast happens only
      // here, so a missing view is reported as NullPointerException before a wrong root type can
      // throw ClassCastException.
      return new FragmentSetupBinding((LinearLayout) rootView, buttonBack, buttonConfirm, buttonDefault, buttonServer, buttonUser, checkTest, editBaseUrl, editChannelId, editPortChat, editPortGame, editUrlLiveStream, editUrlReaction);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/entry name, so a missing buttonUser yields a
    // message ending in id/buttonUser. If the id is unknown to those resources, getResourceName
    // throws Resources.NotFoundException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
