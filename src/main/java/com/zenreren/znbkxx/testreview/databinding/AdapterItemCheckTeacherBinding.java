/*
 * Declares the views of the adapter_item_check_teacher layout that code reaches through a binding
 * object, plus the static ways to get one. Both inflate overloads and bind go through the data
 * binding library with its default component. The library builds the concrete subclass, which
 * passes the views into the protected constructor.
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
 * Data binding of R.layout.adapter_item_check_teacher (root LinearLayout).
 */
public abstract class AdapterItemCheckTeacherBinding extends ViewDataBinding {
  @NonNull
  public final View IvCheck;

  @NonNull
  public final View RlItemView;

  @NonNull
  public final TextView TvTeacherName;

  @NonNull
  public final View ViewItemDecoration;

  /**
   * The concrete subclass calls this with views it already found in the tree; _localFieldCount is
   * the number of observable fields it watches.
   */
  protected AdapterItemCheckTeacherBinding(Object _bindingComponent, View _root, int _localFieldCount, View IvCheck, View RlItemView, TextView TvTeacherName, View ViewItemDecoration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.IvCheck = IvCheck;
    this.RlItemView = RlItemView;
    this.TvTeacherName = TvTeacherName;
    this.ViewItemDecoration = ViewItemDecoration;
  }

  @NonNull
  public static AdapterItemCheckTeacherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterItemCheckTeacherBinding>inflateInternal(inflater, R.layout.adapter_item_check_teacher, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemCheckTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the view is not attached, and the root's layout_ attributes
    // get no parent LayoutParams.
    return ViewDataBinding.<AdapterItemCheckTeacherBinding>inflateInternal(inflater, R.layout.adapter_item_check_teacher, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterItemCheckTeacherBinding bind(@NonNull View view) {
    return (AdapterItemCheckTeacherBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_item_check_teacher);
  }
}
