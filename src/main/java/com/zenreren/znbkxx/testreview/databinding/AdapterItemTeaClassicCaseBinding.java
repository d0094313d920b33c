/*
 * Declares the views of the adapter_item_tea_classic_case layout: an ImageView, a plain View and a
 * TextView. Code gets an instance from inflate or bind. Both go through the data binding library
 * with its default component and this layout id. The concrete subclass passes the found views into
 * the protected constructor.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.testreview.R;

/**
 * Data binding of R.layout.adapter_item_tea_classic_case (root LinearLayout).
 */
public abstract class AdapterItemTeaClassicCaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView IvClassicCase;

  @NonNull
  public final View IvDelete;

  @NonNull
  public final TextView TvClassicCase;

  /**
   * Stores the views handed in by the subclass; IvClassicCase is typed ImageView here, unlike the
   * plain View of the same name in the other classic case bindings.
   */
  protected AdapterItemTeaClassicCaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView IvClassicCase, View IvDelete, TextView TvClassicCase) {
    super(_bindingComponent, _root, _localFieldCount);
    this.IvClassicCase = IvClassicCase;
    this.IvDelete = IvDelete;
    this.TvClassicCase = TvClassicCase;
  }

  @NonNull
  public static AdapterItemTeaClassicCaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns the binding for a freshly inflated tree; when attachToRoot is true and root is not
    // null, the inflater adds the view to root.
    return ViewDataBinding.<AdapterItemTeaClassicCaseBinding>inflateInternal(inflater, R.layout.adapter_item_tea_classic_case, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemTeaClassicCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AdapterItemTeaClassicCaseBinding>inflateInternal(inflater, R.layout.adapter_item_tea_classic_case, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterItemTeaClassicCaseBinding bind(@NonNull View view) {
    return (AdapterItemTeaClassicCaseBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_item_tea_classic_case);
  }
}
