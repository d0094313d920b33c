/*
 * View binding for dialog_list_delect, a RelativeLayout holding a cancel button and a delete
 * button. inflate builds the tree and passes it to bind. bind checks the cancel button first and
 * then the delete button, and throws a NullPointerException with the resource name of the first
 * one missing. Otherwise it stores both buttons in final fields.
 */
package com.zenreren.znbkk.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.R;

public final class DialogListDelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button sbtnCancel;

  @NonNull
  public final Button sbtnDelect;

  /**
   * Private, so a binding exists only once bind has found both buttons.
   */
  private DialogListDelectBinding(@NonNull RelativeLayout rootView, @NonNull Button sbtnCancel,
      @NonNull Button sbtnDelect) {
    this.rootView = rootView;
    this.sbtnCancel = sbtnCancel;
    this.sbtnDelect = sbtnDelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListDelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent, so the root is neither attached nor given
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListDelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent but without attaching; a true attachToParent then calls addView, so
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_list_delect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListDelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If only sbtn_delect is missing, the first check passes, id becomes R.id.sbtn_delect, and
    // that name is the one in the exception.
    missingId: {
      id = R.id.sbtn_cancel;
      Button sbtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (sbtnCancel == null) {
        break missingId;
      }

      id = R.id.sbtn_delect;
      // The result is cast to Button, so a view with this id of another class fails with
      // ClassCastException.
      Button sbtnDelect = ViewBindings.findChildViewById(rootView, id);
      if (sbtnDelect == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new DialogListDelectBinding((RelativeLayout) rootView, sbtnCancel, sbtnDelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
