/*
 * Gives typed access to the views of the diagnosis hint dialog layout: an ImageView, three
 * TextViews and one plain View under a ConstraintLayout root. Both inflate overloads turn the
 * layout resource into a view tree and pass its root to bind. bind looks up every required child
 * once and either builds an immutable holder or throws a NullPointerException naming the first
 * absent id. Callers then use getRoot to place the tree and the public fields to fill it.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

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

import com.zenreren.znbkxx.stuanalysis.R;

public final class AibkDialogDiagnosisHintBinding implements ViewBinding {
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

  private AibkDialogDiagnosisHintBinding(@NonNull ConstraintLayout rootView,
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
  public static AibkDialogDiagnosisHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkDialogDiagnosisHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the root; attaching is done by hand
    // below. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.aibk_dialog_diagnosis_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkDialogDiagnosisHintBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.imageView;
      // The lookup result is cast to the local's type on assignment, so a child with this id but
      // of another class throws ClassCastException instead of taking the break.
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

      return new AibkDialogDiagnosisHintBinding((ConstraintLayout) rootView, imageView, textView,
          tvConfirm, tvText, view);
    }
    // id still holds the id whose lookup returned null. If tv_text and view were both absent, the
    // block exits at tv_text, so only tv_text is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
