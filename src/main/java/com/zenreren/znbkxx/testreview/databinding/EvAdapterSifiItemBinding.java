/*
 * Declares typed references to the four views of the ev_adapter_sifi_item layout, along with
 * static factories that inflate that layout or wrap an existing view of it. Each factory resolves
 * through ViewDataBinding with R.layout.ev_adapter_sifi_item. The subclass then fills the four
 * final fields once through the protected constructor.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.widget.ShapeCornerBgView;
import com.zenreren.znbkxx.testreview.R;

public abstract class EvAdapterSifiItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView IvUnSubmitMark;

  @NonNull
  public final RelativeLayout RlItem;

  /**
   * Typed as ShapeCornerBgView from the answer widget package, so that class must be present for
   * this binding to load.
   */
  @NonNull
  public final ShapeCornerBgView ShapeBgColor;

  @NonNull
  public final TextView TvSearchContent;

  /**
   * The four views arrive in field order; the subclass passes the layout's root RelativeLayout
   * itself as RlItem.
   */
  protected EvAdapterSifiItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView IvUnSubmitMark, RelativeLayout RlItem, ShapeCornerBgView ShapeBgColor,
      TextView TvSearchContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.IvUnSubmitMark = IvUnSubmitMark;
    this.RlItem = RlItem;
    this.ShapeBgColor = ShapeBgColor;
    this.TvSearchContent = TvSearchContent;
  }

  @NonNull
  public static EvAdapterSifiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and attachToRoot unchanged and uses the default component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvAdapterSifiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EvAdapterSifiItemBinding>inflateInternal(inflater, R.layout.ev_adapter_sifi_item, root, attachToRoot, component);
  }

  @NonNull
  public static EvAdapterSifiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root comes back detached, and the caller adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvAdapterSifiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EvAdapterSifiItemBinding>inflateInternal(inflater, R.layout.ev_adapter_sifi_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from ev_adapter_sifi_item instead of creating a new one.
   */
  public static EvAdapterSifiItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvAdapterSifiItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (EvAdapterSifiItemBinding)bind(component, view, R.layout.ev_adapter_sifi_item);
  }
}
