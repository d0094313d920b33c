/*
 * Abstract binding type for the custom dialog layout. It holds the message TextView and offers
 * static factories that either inflate that layout or attach to a view that is already inflated.
 * Each factory uses the library's default binding component. The Impl subclass supplies the view
 * it found by id through the protected constructor.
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
 * Data binding of R.layout.ev_view_dialog_custom (root LinearLayout).
 */
public abstract class EvViewDialogCustomBinding extends ViewDataBinding {
  @NonNull
  public final TextView TvDialogMessage;

  /**
   * The field is final, so this binding points at the same TextView for its whole life.
   */
  protected EvViewDialogCustomBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView TvDialogMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TvDialogMessage = TvDialogMessage;
  }

  @NonNull
  public static EvViewDialogCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<EvViewDialogCustomBinding>inflateInternal(inflater, R.layout.ev_view_dialog_custom, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EvViewDialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<EvViewDialogCustomBinding>inflateInternal(inflater, R.layout.ev_view_dialog_custom, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from ev_view_dialog_custom instead of inflating a new one.
   */
  public static EvViewDialogCustomBinding bind(@NonNull View view) {
    return (EvViewDialogCustomBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ev_view_dialog_custom);
  }
}
