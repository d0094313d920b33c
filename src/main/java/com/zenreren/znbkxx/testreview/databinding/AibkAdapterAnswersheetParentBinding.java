/*
 * Binds the aibk_adapter_answersheet_parent layout, a LinearLayout root holding a RecyclerView,
 * RvAnswerSheetChild, and a TextView, TvTypeInfor. The inflate overloads inflate without attaching
 * and pass the root to bind. bind looks up both children by id and returns an instance only when
 * both exist. Otherwise it throws a NullPointerException naming the first missing id resource.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class AibkAdapterAnswersheetParentBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so a root of another type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView RvAnswerSheetChild;

  @NonNull
  public final TextView TvTypeInfor;

  private AibkAdapterAnswersheetParentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView RvAnswerSheetChild, @NonNull TextView TvTypeInfor) {
    this.rootView = rootView;
    this.RvAnswerSheetChild = RvAnswerSheetChild;
    this.TvTypeInfor = TvTypeInfor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkAdapterAnswersheetParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkAdapterAnswersheetParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually after inflation, so bind always searches the inflated layout's
    // root.
    View root = inflater.inflate(R.layout.aibk_adapter_answersheet_parent, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkAdapterAnswersheetParentBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing child view.
    int id;
    // RvAnswerSheetChild is checked before TvTypeInfor. If both are absent, the exception names
    // RvAnswerSheetChild, and TvTypeInfor is never looked up.
    missingId: {
      id = R.id.RvAnswerSheetChild;
      RecyclerView RvAnswerSheetChild = ViewBindings.findChildViewById(rootView, id);
      if (RvAnswerSheetChild == null) {
        break missingId;
      }

      id = R.id.TvTypeInfor;
      TextView TvTypeInfor = ViewBindings.findChildViewById(rootView, id);
      if (TvTypeInfor == null) {
        break missingId;
      }

      return new AibkAdapterAnswersheetParentBinding((LinearLayout) rootView, RvAnswerSheetChild,
          TvTypeInfor);
    }
    // id holds the id whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
