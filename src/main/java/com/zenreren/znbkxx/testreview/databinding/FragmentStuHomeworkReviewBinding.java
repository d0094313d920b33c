/*
 * Abstract binding type for the student homework review layout. It holds seven views found by id:
 * three RecyclerViews, a LoadDataLayout from a separate library, a TextView and two views typed
 * only as View. Static inflate overloads create the layout through the default component, and bind
 * wraps a view inflated elsewhere. The Impl subclass hands the views to the protected constructor
 * in a fixed order that matches its id table.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.testreview.R;

/**
 * Data binding of R.layout.fragment_stu_homework_review (root LinearLayout).
 */
public abstract class FragmentStuHomeworkReviewBinding extends ViewDataBinding {
  /**
   * Typed only as View, so cast it to the needed widget type before using widget methods.
   */
  @NonNull
  public final View LayoutClassicCaseTitle;

  @NonNull
  public final View LayoutFragmentView;

  /**
   * Typed as LoadDataLayout, so its own methods are available without a cast.
   */
  @NonNull
  public final com.example.loaddatalibrary.LoadDataLayout LoadDataLayoutView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView RvClassicCaseList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView RvPhotoList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView RvZsdList;

  @NonNull
  public final TextView TvMyHardSolution;

  /**
   * The parameter order is the order in which the subclass reads slots 1 to 7. Keep the two
   * aligned when adding a view.
   */
  protected FragmentStuHomeworkReviewBinding(Object _bindingComponent, View _root, int _localFieldCount, View LayoutClassicCaseTitle, View LayoutFragmentView, com.example.loaddatalibrary.LoadDataLayout LoadDataLayoutView, androidx.recyclerview.widget.RecyclerView RvClassicCaseList, androidx.recyclerview.widget.RecyclerView RvPhotoList, androidx.recyclerview.widget.RecyclerView RvZsdList, TextView TvMyHardSolution) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LayoutClassicCaseTitle = LayoutClassicCaseTitle;
    this.LayoutFragmentView = LayoutFragmentView;
    this.LoadDataLayoutView = LoadDataLayoutView;
    this.RvClassicCaseList = RvClassicCaseList;
    this.RvPhotoList = RvPhotoList;
    this.RvZsdList = RvZsdList;
    this.TvMyHardSolution = TvMyHardSolution;
  }

  @NonNull
  public static FragmentStuHomeworkReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentStuHomeworkReviewBinding>inflateInternal(inflater, R.layout.fragment_stu_homework_review, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStuHomeworkReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentStuHomeworkReviewBinding>inflateInternal(inflater, R.layout.fragment_stu_homework_review, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from fragment_stu_homework_review.
   */
  public static FragmentStuHomeworkReviewBinding bind(@NonNull View view) {
    return (FragmentStuHomeworkReviewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_stu_homework_review);
  }
}
