/*
 * Binds the switch-teacher dialog layout, a RelativeLayout root containing an ImageView and a
 * RecyclerView, both required. inflate reads the layout resource and forwards the root to bind,
 * which finds IvCloseDialog and then RvCheckClass by id and builds the holder only when both
 * exist; otherwise it throws a NullPointerException naming the missing id.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class DialogSwitchTeacherViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView IvCloseDialog;

  @NonNull
  public final RecyclerView RvCheckClass;

  private DialogSwitchTeacherViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView IvCloseDialog, @NonNull RecyclerView RvCheckClass) {
    this.rootView = rootView;
    this.IvCloseDialog = IvCloseDialog;
    this.RvCheckClass = RvCheckClass;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchTeacherViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchTeacherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding manually gives the same attach result as passing true, while
    // still letting bind receive the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_switch_teacher_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchTeacherViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.IvCloseDialog;
      ImageView IvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (IvCloseDialog == null) {
        break missingId;
      }

      id = R.id.RvCheckClass;
      RecyclerView RvCheckClass = ViewBindings.findChildViewById(rootView, id);
      if (RvCheckClass == null) {
        break missingId;
      }

      // Reached only after both lookups succeeded; the RelativeLayout cast is the one remaining
      // way bind can fail.
      return new DialogSwitchTeacherViewBinding((RelativeLayout) rootView, IvCloseDialog,
          RvCheckClass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
