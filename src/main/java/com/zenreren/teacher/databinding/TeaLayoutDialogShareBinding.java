/*
 * Wraps the tea_layout_dialog_share layout, whose LinearLayout root contains three TextViews bound
 * as answerBtn, cancelBtn and scoreBtn. The one-argument inflate delegates with no parent and no
 * attaching. Both paths finish in bind, which finds the three children by id in a fixed order and
 * either returns a fully populated binding or throws.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaLayoutDialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerBtn;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView scoreBtn;

  private TeaLayoutDialogShareBinding(@NonNull LinearLayout rootView, @NonNull TextView answerBtn,
      @NonNull TextView cancelBtn, @NonNull TextView scoreBtn) {
    this.rootView = rootView;
    this.answerBtn = answerBtn;
    this.cancelBtn = cancelBtn;
    this.scoreBtn = scoreBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaLayoutDialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaLayoutDialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means a null parent is fine unless
    // attachToParent is true, in which case addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.tea_layout_dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaLayoutDialogShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answerBtn;
      TextView answerBtn = ViewBindings.findChildViewById(rootView, id);
      if (answerBtn == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.scoreBtn;
      TextView scoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point. A root of another type therefore
      // passes all three child lookups and then fails with a ClassCastException.
      return new TeaLayoutDialogShareBinding((LinearLayout) rootView, answerBtn, cancelBtn,
          scoreBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
