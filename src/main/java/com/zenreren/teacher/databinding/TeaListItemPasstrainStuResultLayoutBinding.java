/*
 * Binds the tea_list_item_passtrain_stu_result_layout row, a LinearLayout with six TextViews.
 * inflate creates the views, and bind resolves all six by id before handing them to the private
 * constructor. Every public field of a returned binding is therefore set. A missing view ends the
 * process with an exception instead of a partial binding.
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

public final class TeaListItemPasstrainStuResultLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddScore;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvStuId;

  @NonNull
  public final TextView tvStuName;

  @NonNull
  public final TextView tvStudyTime;

  @NonNull
  public final TextView tvWordAddCount;

  /**
   * Reached only from bind, once all six lookups have succeeded.
   */
  private TeaListItemPasstrainStuResultLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAddScore, @NonNull TextView tvLevel, @NonNull TextView tvStuId,
      @NonNull TextView tvStuName, @NonNull TextView tvStudyTime, @NonNull TextView tvWordAddCount) {
    this.rootView = rootView;
    this.tvAddScore = tvAddScore;
    this.tvLevel = tvLevel;
    this.tvStuId = tvStuId;
    this.tvStuName = tvStuName;
    this.tvStudyTime = tvStudyTime;
    this.tvWordAddCount = tvWordAddCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaListItemPasstrainStuResultLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaListItemPasstrainStuResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false regardless of attachToParent, so inflate returns the row root
    // rather than the parent. A given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.tea_list_item_passtrain_stu_result_layout, parent, false);
    if (attachToParent) {
      // NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaListItemPasstrainStuResultLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first missing view wins. If tv_level and tv_word_add_count are both absent, id holds
    // tv_level at the break and the exception names it.
    missingId: {
      id = R.id.tv_add_score;
      TextView tvAddScore = ViewBindings.findChildViewById(rootView, id);
      if (tvAddScore == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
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

      id = R.id.tv_word_add_count;
      TextView tvWordAddCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordAddCount == null) {
        break missingId;
      }

      // Throws ClassCastException for a root other than LinearLayout.
      return new TeaListItemPasstrainStuResultLayoutBinding((LinearLayout) rootView, tvAddScore,
          tvLevel, tvStuId, tvStuName, tvStudyTime, tvWordAddCount);
    }
    // Converts the id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
