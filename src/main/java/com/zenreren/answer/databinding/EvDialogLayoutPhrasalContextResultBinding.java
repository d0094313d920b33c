/*
 * Binds the ev_dialog_layout_phrasal_context_result layout, a LinearLayout holding a
 * FillContextAnswerResultView, a LinearLayout and a TextView, to final fields. inflate builds the
 * view tree and passes its root to bind. bind looks up the three ids in turn and creates the
 * holder only when all three exist. Otherwise it stops at the first missing one and throws a
 * NullPointerException naming it.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.FillContextAnswerResultView;

public final class EvDialogLayoutPhrasalContextResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FillContextAnswerResultView fillContextAnswer;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final TextView tvClose;

  /**
   * Only bind calls this, after every lookup has returned non-null, so the three fields are never
   * null.
   */
  private EvDialogLayoutPhrasalContextResultBinding(@NonNull LinearLayout rootView,
      @NonNull FillContextAnswerResultView fillContextAnswer, @NonNull LinearLayout llClose,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.fillContextAnswer = fillContextAnswer;
    this.llClose = llClose;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvDialogLayoutPhrasalContextResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvDialogLayoutPhrasalContextResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false supplies layout params but keeps the returned view as the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.ev_dialog_layout_phrasal_context_result, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvDialogLayoutPhrasalContextResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in order fill_context_answer, ll_close, tv_close; if the last two are missing, the
      // error names ll_close.
      id = R.id.fill_context_answer;
      FillContextAnswerResultView fillContextAnswer = ViewBindings.findChildViewById(rootView, id);
      if (fillContextAnswer == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      return new EvDialogLayoutPhrasalContextResultBinding((LinearLayout) rootView,
          fillContextAnswer, llClose, tvClose);
    }
    // id keeps the value assigned before the failed lookup and is turned into a resource name
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
