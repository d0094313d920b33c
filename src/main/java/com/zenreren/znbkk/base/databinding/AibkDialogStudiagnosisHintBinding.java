/*
 * View binding for the aibk_dialog_studiagnosis_hint layout, whose root is a ConstraintLayout. The
 * inflate methods build the view tree and pass it to bind. bind looks up an image view, three text
 * views and one plain view by id and holds them in final fields. A layout that lacks any of them
 * fails with a NullPointerException naming that id.
 */
package com.zenreren.znbkk.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.R;

public final class AibkDialogStudiagnosisHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, and that only after every lookup has returned a
   * view.
   */
  private AibkDialogStudiagnosisHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView tvConfirm,
      @NonNull TextView tvText, @NonNull View view) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.tvConfirm = tvConfirm;
    this.tvText = tvText;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkDialogStudiagnosisHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_* attributes get no container to resolve against, and the
    // root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkDialogStudiagnosisHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved; attaching is done
    // separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.aibk_dialog_studiagnosis_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkDialogStudiagnosisHintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before it tries the view, so the exit carries the failing id: if
    // tv_confirm is absent, the block exits with id equal to R.id.tv_confirm and the later views
    // are never looked up.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new AibkDialogStudiagnosisHintBinding((ConstraintLayout) rootView, imageView, textView,
          tvConfirm, tvText, view);
    }
    // The numeric id is turned into its resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
