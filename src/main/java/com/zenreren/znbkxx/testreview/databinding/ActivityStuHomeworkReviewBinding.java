/*
 * Abstract data binding for the student homework review layout that exposes its one id'd view and
 * creates instances through the data binding library, which picks the concrete Impl class for the
 * layout.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.testreview.R;

/**
 * Data binding of R.layout.activity_stu_homework_review (root LinearLayout).
 */
public abstract class ActivityStuHomeworkReviewBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so callers cast it if they need a specific widget.
   */
  @NonNull
  public final View IvSwitchTeacher;

  protected ActivityStuHomeworkReviewBinding(Object _bindingComponent, View _root, int _localFieldCount, View IvSwitchTeacher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.IvSwitchTeacher = IvSwitchTeacher;
  }

  @NonNull
  public static ActivityStuHomeworkReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityStuHomeworkReviewBinding>inflateInternal(inflater, R.layout.activity_stu_homework_review, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStuHomeworkReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are ignored until it is added
    // somewhere.
    return ViewDataBinding.<ActivityStuHomeworkReviewBinding>inflateInternal(inflater, R.layout.activity_stu_homework_review, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityStuHomeworkReviewBinding bind(@NonNull View view) {
    // Binds an already inflated view, which must be this layout's root.
    return (ActivityStuHomeworkReviewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_stu_homework_review);
  }
}
