/*
 * Binds the tea_list_item_wrong_book_stu_result_layout row, a LinearLayout with five TextViews.
 * The inflate overloads create the view tree and pass its root to bind. bind resolves each child
 * by id in a fixed order. It builds the binding only when all five exist and throws otherwise.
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

public final class TeaListItemWrongBookStuResultLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower LinearLayout type.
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

  /**
   * Only bind calls this, after checking each view for null.
   */
  private TeaListItemWrongBookStuResultLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAddScore, @NonNull TextView tvLevel, @NonNull TextView tvStuId,
      @NonNull TextView tvStuName, @NonNull TextView tvStudyTime) {
    this.rootView = rootView;
    this.tvAddScore = tvAddScore;
    this.tvLevel = tvLevel;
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
  public static TeaListItemWrongBookStuResultLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflate: null parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaListItemWrongBookStuResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the return value is the row root. The explicit addView below
    // does the attaching when it is asked for.
    View root = inflater.inflate(R.layout.tea_list_item_wrong_book_stu_result_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when parent is null but attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaListItemWrongBookStuResultLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If tv_stuId is the first view missing, the break leaves id equal to it, and tv_stu_name and
    // tv_study_time are skipped.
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

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new TeaListItemWrongBookStuResultLayoutBinding((LinearLayout) rootView, tvAddScore,
          tvLevel, tvStuId, tvStuName, tvStudyTime);
    }
    // Maps the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
