/*
 * Holds the views of an offline test item as final fields: a RecyclerView and a bottom image and
 * text pair. It also carries one bindable variable, vm, typed as Object. The subclass implements
 * the setter, and getVm returns whatever was last set, or null before any set. Static factories
 * inflate the layout or bind an existing view through the default component.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import android.widget.TextView;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.R;

/**
 * Data binding of R.layout.os_item_offline_test (root LinearLayout).
 */
public abstract class OsItemOfflineTestBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerPaper;

  /**
   * Written only by the subclass's setVm. The subclass's executeBindings reads nothing, so
   * changing vm updates no view.
   */
  @Bindable
  protected Object mVm;
  @NonNull
  public final ImageView ivBottomExpend;
  @NonNull
  public final TextView tvBottomExpend;



  /**
   * Parameter order matches slots 1, 2 and 3 of the subclass's bindings array.
   */
  protected OsItemOfflineTestBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerPaper, ImageView ivBottomExpend, TextView tvBottomExpend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerPaper = recyclerPaper;
    this.ivBottomExpend = ivBottomExpend;
    this.tvBottomExpend = tvBottomExpend;
  }

  /**
   * The subclass implements this; it is also reached through setVariable with BR.vm.
   */
  public abstract void setVm(@Nullable Object vm);

  @Nullable
  public Object getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and may be null.
   */
  @NonNull
  public static OsItemOfflineTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<OsItemOfflineTestBinding>inflateInternal(inflater, R.layout.os_item_offline_test, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OsItemOfflineTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return ViewDataBinding.<OsItemOfflineTestBinding>inflateInternal(inflater, R.layout.os_item_offline_test, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from os_item_offline_test.
   */
  public static OsItemOfflineTestBinding bind(@NonNull View view) {
    return (OsItemOfflineTestBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_item_offline_test);
  }
}
