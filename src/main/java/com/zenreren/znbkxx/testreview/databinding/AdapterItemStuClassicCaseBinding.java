/*
 * Declares the two views of the adapter_item_stu_classic_case layout, a View and a TextView, for
 * code that holds the binding. The static inflate and bind methods ask the data binding library,
 * with its default component, to build the binding for this layout id.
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
 * Data binding of R.layout.adapter_item_stu_classic_case (root LinearLayout).
 */
public abstract class AdapterItemStuClassicCaseBinding extends ViewDataBinding {
  @NonNull
  public final View IvClassicCase;

  @NonNull
  public final TextView TvClassicCase;

  /**
   * The subclass passes in the views it mapped; this class only stores them in the final fields.
   */
  protected AdapterItemStuClassicCaseBinding(Object _bindingComponent, View _root, int _localFieldCount, View IvClassicCase, TextView TvClassicCase) {
    super(_bindingComponent, _root, _localFieldCount);
    this.IvClassicCase = IvClassicCase;
    this.TvClassicCase = TvClassicCase;
  }

  @NonNull
  public static AdapterItemStuClassicCaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterItemStuClassicCaseBinding>inflateInternal(inflater, R.layout.adapter_item_stu_classic_case, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemStuClassicCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AdapterItemStuClassicCaseBinding>inflateInternal(inflater, R.layout.adapter_item_stu_classic_case, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterItemStuClassicCaseBinding bind(@NonNull View view) {
    // Looks up the binding through DataBindingUtil for the given view and this layout id, then
    // casts it to this type.
    return (AdapterItemStuClassicCaseBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_item_stu_classic_case);
  }
}
