/*
 * Binds a layout whose only bound view is its LinearLayout root; inflate creates it and bind
 * checks it for null and casts it.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenreren.teacher.R;

public final class TeaDialogPaperAnalysisPotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TeaDialogPaperAnalysisPotionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaDialogPaperAnalysisPotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaDialogPaperAnalysisPotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tea_dialog_paper_analysis_potion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // attachToParent true with a null parent throws from addView before bind runs.
    return bind(root);
  }

  @NonNull
  public static TeaDialogPaperAnalysisPotionBinding bind(@NonNull View rootView) {
    // Null is rejected here because the annotation does not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a LinearLayout fails this cast.
    return new TeaDialogPaperAnalysisPotionBinding((LinearLayout) rootView);
  }
}
