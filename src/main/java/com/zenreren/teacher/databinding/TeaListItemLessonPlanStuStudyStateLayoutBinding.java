/*
 * Binds the student study state row layout, a LinearLayout holding three TextViews. The inflate
 * overloads inflate the layout and pass its root to bind. bind resolves the three children in a
 * fixed order and throws on the first one that is absent.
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

public final class TeaListItemLessonPlanStuStudyStateLayoutBinding implements ViewBinding {
  /**
   * Returned through getRoot, which narrows the declared View type to LinearLayout so callers can
   * use it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStuId;

  @NonNull
  public final TextView tvStuName;

  @NonNull
  public final TextView tvStudyTime;

  private TeaListItemLessonPlanStuStudyStateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvStuId, @NonNull TextView tvStuName, @NonNull TextView tvStudyTime) {
    this.rootView = rootView;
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
  public static TeaListItemLessonPlanStuStudyStateLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the layout root's XML layout parameters are not
    // applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaListItemLessonPlanStuStudyStateLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tea_list_item_lesson_plan_stu_study_state_layout, parent, false);
    // Attaching is done here rather than by inflate, so the returned root is the row. A null
    // parent with true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaListItemLessonPlanStuStudyStateLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every check, so on a break it holds the missing view's id. For
    // example, it holds tv_stu_name when tv_stuId was found and tv_stu_name was not.
    missingId: {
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

      return new TeaListItemLessonPlanStuStudyStateLayoutBinding((LinearLayout) rootView, tvStuId,
          tvStuName, tvStudyTime);
    }
    // The int id is turned into its resource name so the message identifies the view in readable
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
