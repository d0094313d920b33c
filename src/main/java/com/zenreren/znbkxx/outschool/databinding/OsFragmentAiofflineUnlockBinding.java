/*
 * Binding for os_fragment_aioffline_unlock that exposes a single RecyclerView, recyclerData, as a
 * final field. It offers three static ways to get an instance: inflate with an optional parent,
 * inflate detached, or bind a view already inflated from this layout. All three go through the
 * data binding library with its default component.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.R;

/**
 * Data binding of R.layout.os_fragment_aioffline_unlock (root LinearLayout).
 */
public abstract class OsFragmentAiofflineUnlockBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerData;

  /**
   * The RecyclerView passed in by the subclass is kept for the life of the binding and is not
   * looked up again.
   */
  protected OsFragmentAiofflineUnlockBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerData = recyclerData;
  }

  @NonNull
  public static OsFragmentAiofflineUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<OsFragmentAiofflineUnlockBinding>inflateInternal(inflater, R.layout.os_fragment_aioffline_unlock, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OsFragmentAiofflineUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater applies no container layout params and does not attach the
    // root.
    return ViewDataBinding.<OsFragmentAiofflineUnlockBinding>inflateInternal(inflater, R.layout.os_fragment_aioffline_unlock, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static OsFragmentAiofflineUnlockBinding bind(@NonNull View view) {
    // The cast relies on the library choosing the concrete class from the
    // os_fragment_aioffline_unlock layout id.
    return (OsFragmentAiofflineUnlockBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_fragment_aioffline_unlock);
  }
}
