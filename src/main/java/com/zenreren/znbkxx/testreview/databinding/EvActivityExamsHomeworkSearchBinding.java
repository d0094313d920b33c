/*
 * Declares the views of the ev_activity_exams_homework_search layout: an EditText, three
 * RecyclerViews, a LoadDataLayout from another library and several plain Views. Callers get a
 * binding through inflate or bind, which pass this layout id and the default binding component to
 * the data binding library. The concrete subclass then feeds the views it mapped into the
 * protected constructor, which only stores them.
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
 * Data binding of R.layout.ev_activity_exams_homework_search (root LinearLayout).
 */
public abstract class EvActivityExamsHomeworkSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText EdtSearchKeyWord;

  @NonNull
  public final View IvClearKeyword;

  @NonNull
  public final View IvDeleteWhite;

  /**
   * Typed with the class from com.example.loaddatalibrary, so the layout must place that exact
   * class at this id or the subclass cast fails.
   */
  @NonNull
  public final com.example.loaddatalibrary.LoadDataLayout LoadDataLayoutView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView RvHistoryKeywordList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView RvNewPaperList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView RvObjectKeywordList;

  @NonNull
  public final View TvTitle;

  /**
   * The parameter order must match the order in which the subclass passes slots 1 to 8 of its
   * bindings array.
   */
  protected EvActivityExamsHomeworkSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText EdtSearchKeyWord, View IvClearKeyword, View IvDeleteWhite, com.example.loaddatalibrary.LoadDataLayout LoadDataLayoutView, androidx.recyclerview.widget.RecyclerView RvHistoryKeywordList, androidx.recyclerview.widget.RecyclerView RvNewPaperList, androidx.recyclerview.widget.RecyclerView RvObjectKeywordList, View TvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.EdtSearchKeyWord = EdtSearchKeyWord;
    this.IvClearKeyword = IvClearKeyword;
    this.IvDeleteWhite = IvDeleteWhite;
    this.LoadDataLayoutView = LoadDataLayoutView;
    this.RvHistoryKeywordList = RvHistoryKeywordList;
    this.RvNewPaperList = RvNewPaperList;
    this.RvObjectKeywordList = RvObjectKeywordList;
    this.TvTitle = TvTitle;
  }

  @NonNull
  public static EvActivityExamsHomeworkSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root, the inflater can build LayoutParams for the new view from it even when
    // attachToRoot is false.
    return ViewDataBinding.<EvActivityExamsHomeworkSearchBinding>inflateInternal(inflater, R.layout.ev_activity_exams_homework_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EvActivityExamsHomeworkSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<EvActivityExamsHomeworkSearchBinding>inflateInternal(inflater, R.layout.ev_activity_exams_homework_search, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static EvActivityExamsHomeworkSearchBinding bind(@NonNull View view) {
    return (EvActivityExamsHomeworkSearchBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ev_activity_exams_homework_search);
  }
}
