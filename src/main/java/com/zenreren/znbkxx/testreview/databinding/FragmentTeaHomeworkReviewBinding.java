/*
 * Abstract binding type for the teacher homework review layout. It exposes a LinearLayout
 * container, an EditText and two RecyclerViews found by id. Static factories inflate the layout or
 * wrap one already inflated, each through the default binding component. The Impl subclass passes
 * the four views to the protected constructor.
 */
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
 * Data binding of R.layout.fragment_tea_homework_review (root LinearLayout): the teacher's review editor (text, pictures, knowledge points).
 */
public abstract class FragmentTeaHomeworkReviewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout LayoutFragmentView;

  /**
   * No expression keeps this EditText in step with a variable, so its text has to be read and set
   * through the view.
   */
  @NonNull
  public final android.widget.EditText EdtMySolution;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView RvPhotoList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView RvZsdList;

  /**
   * The four views arrive in slot order 1 to 4 from the subclass and are stored in final fields.
   */
  protected FragmentTeaHomeworkReviewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout LayoutFragmentView, android.widget.EditText EdtMySolution, androidx.recyclerview.widget.RecyclerView RvPhotoList, androidx.recyclerview.widget.RecyclerView RvZsdList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LayoutFragmentView = LayoutFragmentView;
    this.EdtMySolution = EdtMySolution;
    this.RvPhotoList = RvPhotoList;
    this.RvZsdList = RvZsdList;
  }

  @NonNull
  public static FragmentTeaHomeworkReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentTeaHomeworkReviewBinding>inflateInternal(inflater, R.layout.fragment_tea_homework_review, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTeaHomeworkReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentTeaHomeworkReviewBinding>inflateInternal(inflater, R.layout.fragment_tea_homework_review, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from fragment_tea_homework_review.
   */
  public static FragmentTeaHomeworkReviewBinding bind(@NonNull View view) {
    return (FragmentTeaHomeworkReviewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_tea_homework_review);
  }
}
