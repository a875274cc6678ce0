/*
 * Holds typed references to the views of the dialog_recent_party_room layout: a FrameLayout root
 * containing one RecyclerView and three TextViews. Callers either inflate the layout through one
 * of the inflate overloads or hand an existing view to bind. Both routes end in bind, which looks
 * up each child by id and only then builds the object, so every public field is non-null once an
 * instance exists. A missing child stops construction with an exception naming that id.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zy.gamapp.R;

public final class DialogRecentPartyRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcvRoom;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvMinimize;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private DialogRecentPartyRoomBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rcvRoom, @NonNull TextView tvExit, @NonNull TextView tvFollow,
      @NonNull TextView tvMinimize) {
    this.rootView = rootView;
    this.rcvRoom = rcvRoom;
    this.tvExit = tvExit;
    this.tvFollow = tvFollow;
    this.tvMinimize = tvMinimize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecentPartyRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecentPartyRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind needs; parent, when given, still supplies the layout parameters.
    View root = inflater.inflate(R.layout.dialog_recent_party_room, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecentPartyRoomBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.rcvRoom;
      RecyclerView rcvRoom = ViewBindings.findChildViewById(rootView, id);
      if (rcvRoom == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvMinimize;
      TextView tvMinimize = ViewBindings.findChildViewById(rootView, id);
      if (tvMinimize == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new DialogRecentPartyRoomBinding((FrameLayout) rootView, rcvRoom, tvExit, tvFollow,
          tvMinimize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
