/*
 * Binds the consolidation study state row, a LinearLayout with one ImageView and six TextViews.
 * inflate creates the view tree from tea_list_item_material_consolidation_stu_study_state_layout.
 * bind then resolves the seven children in a fixed order and constructs the binding only when all
 * of them are present. After that, the public final fields and getRoot are the handles a caller
 * uses.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaListItemMaterialConsolidationStuStudyStateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoOperate;

  @NonNull
  public final TextView tvNoOperate;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreAdd;

  @NonNull
  public final TextView tvStuId;

  @NonNull
  public final TextView tvStuName;

  @NonNull
  public final TextView tvStudyTime;

  /**
   * Private: instances come only from bind, which has already rejected any missing child.
   */
  private TeaListItemMaterialConsolidationStuStudyStateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNoOperate, @NonNull TextView tvNoOperate, @NonNull TextView tvScore,
      @NonNull TextView tvScoreAdd, @NonNull TextView tvStuId, @NonNull TextView tvStuName,
      @NonNull TextView tvStudyTime) {
    this.rootView = rootView;
    this.ivNoOperate = ivNoOperate;
    this.tvNoOperate = tvNoOperate;
    this.tvScore = tvScore;
    this.tvScoreAdd = tvScoreAdd;
    this.tvStuId = tvStuId;
    this.tvStuName = tvStuName;
    this.tvStudyTime = tvStudyTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaListItemMaterialConsolidationStuStudyStateLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaListItemMaterialConsolidationStuStudyStateLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false even when the caller asked for attaching, so inflate returns the
    // row root. The parent, if given, still provides layout parameters.
    View root = inflater.inflate(R.layout.tea_list_item_material_consolidation_stu_study_state_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaListItemMaterialConsolidationStuStudyStateLayoutBinding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and stop at the first null. If iv_no_operate is present but
    // tv_score is missing, the break leaves id set to tv_score and tv_score_add is never looked
    // up.
    missingId: {
      id = R.id.iv_no_operate;
      ImageView ivNoOperate = ViewBindings.findChildViewById(rootView, id);
      if (ivNoOperate == null) {
        break missingId;
      }

      id = R.id.tv_no_operate;
      TextView tvNoOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOperate == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_score_add;
      TextView tvScoreAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreAdd == null) {
        break missingId;
      }

      id = R.id.tv_stuId;
      TextView tvStuId = ViewBindings.findChildViewById(rootView, id);
      if (tvStuId == null) {
        break missingId;
      }

      id = R.id.tv_stu_name;
      TextView tvStuName = ViewBindings.findChildViewById(rootView, id);
      if (tvStuName == null) {
        break missingId;
      }

      id = R.id.tv_study_time;
      TextView tvStudyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTime == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout root is not a LinearLayout.
      return new TeaListItemMaterialConsolidationStuStudyStateLayoutBinding((LinearLayout) rootView,
          ivNoOperate, tvNoOperate, tvScore, tvScoreAdd, tvStuId, tvStuName, tvStudyTime);
    }
    // Resolves the failing id to its resource entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
