package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.testreview.R;

/**
 * Data binding of R.layout.fragment_tea_homework_review (root FrameLayout).
 */
public abstract class FragmentTeaHomeworkReviewBinding extends ViewDataBinding {
  protected FragmentTeaHomeworkReviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentTeaHomeworkReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentTeaHomeworkReviewBinding>inflateInternal(inflater, R.layout.fragment_tea_homework_review, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTeaHomeworkReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentTeaHomeworkReviewBinding>inflateInternal(inflater, R.layout.fragment_tea_homework_review, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTeaHomeworkReviewBinding bind(@NonNull View view) {
    return (FragmentTeaHomeworkReviewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_tea_homework_review);
  }
}
