/*
 * Exposes the single RecyclerView of the os_fragment_one2one_content layout as a final field.
 * Static factories produce the binding through the default binding component, either by inflating
 * the layout or by wrapping a view that was inflated earlier. A subclass constructor supplies the
 * field value.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.R;

/**
 * Data binding of R.layout.os_fragment_one2one_content (root LinearLayout).
 */
public abstract class OsFragmentOne2oneContentBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned afterwards.
   */
  @NonNull
  public final RecyclerView recyclerData;

  /**
   * The subclass reads the RecyclerView from slot 1 of its bindings array and passes it here.
   * _localFieldCount is the number of observables the binding tracks.
   */
  protected OsFragmentOne2oneContentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerData = recyclerData;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root only lends layout
   * parameters and may be null.
   */
  @NonNull
  public static OsFragmentOne2oneContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<OsFragmentOne2oneContentBinding>inflateInternal(inflater, R.layout.os_fragment_one2one_content, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attach, so the root has no parent layout parameters until
   * someone adds it.
   */
  @NonNull
  public static OsFragmentOne2oneContentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<OsFragmentOne2oneContentBinding>inflateInternal(inflater, R.layout.os_fragment_one2one_content, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout; the layout id tells the lookup which binding
   * class to build.
   */
  public static OsFragmentOne2oneContentBinding bind(@NonNull View view) {
    return (OsFragmentOne2oneContentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_fragment_one2one_content);
  }
}
