/*
 * Abstract data binding for the teacher homework review layout, which has no id'd views, so it
 * only offers inflate and bind entry points that the data binding library resolves to a concrete
 * class.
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
 * Data binding of R.layout.activity_tea_homework_review (root LinearLayout).
 */
public abstract class ActivityTeaHomeworkReviewBinding extends ViewDataBinding {
  protected ActivityTeaHomeworkReviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTeaHomeworkReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ActivityTeaHomeworkReviewBinding>inflateInternal(inflater, R.layout.activity_tea_homework_review, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTeaHomeworkReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are dropped until it is added to a container.
    return ViewDataBinding.<ActivityTeaHomeworkReviewBinding>inflateInternal(inflater, R.layout.activity_tea_homework_review, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTeaHomeworkReviewBinding bind(@NonNull View view) {
    // The view passed in must be this layout's root.
    return (ActivityTeaHomeworkReviewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_tea_homework_review);
  }
}
