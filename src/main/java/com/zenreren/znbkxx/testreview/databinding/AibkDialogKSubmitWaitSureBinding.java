/*
 * Exposes the four views of the submit-wait-sure dialog layout as public final fields. It also
 * offers static factories that either inflate that layout or wrap a view that is already inflated.
 * Each inflate or bind overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and delegates to its deprecated twin. The inflate twins
 * hand the layout id to ViewDataBinding.inflateInternal, and the bind twin hands the same id to
 * ViewDataBinding's bind. The concrete subclass supplies the view references through the protected
 * constructor.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.R;

public abstract class AibkDialogKSubmitWaitSureBinding extends ViewDataBinding {
  @NonNull
  public final ImageView IvDialogLogo;

  @NonNull
  public final TextView TvContinue;

  @NonNull
  public final TextView TvMessage;

  @NonNull
  public final TextView TvTitle;

  /**
   * Stores the views exactly as the subclass passes them. The component, root and count of
   * observed local fields go on to the ViewDataBinding constructor.
   */
  protected AibkDialogKSubmitWaitSureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView IvDialogLogo, TextView TvContinue, TextView TvMessage, TextView TvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.IvDialogLogo = IvDialogLogo;
    this.TvContinue = TvContinue;
    this.TvMessage = TvMessage;
    this.TvTitle = TvTitle;
  }

  @NonNull
  public static AibkDialogKSubmitWaitSureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes whatever component DataBindingUtil holds at call time, so a default set later changes
    // only bindings created after it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AibkDialogKSubmitWaitSureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so with true the inflated layout is added to root before the
    // binding is returned.
    return ViewDataBinding.<AibkDialogKSubmitWaitSureBinding>inflateInternal(inflater, R.layout.aibk_dialog_k_submit_wait_sure, root, attachToRoot, component);
  }

  @NonNull
  public static AibkDialogKSubmitWaitSureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AibkDialogKSubmitWaitSureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached, and the caller must
    // add it to a view hierarchy.
    return ViewDataBinding.<AibkDialogKSubmitWaitSureBinding>inflateInternal(inflater, R.layout.aibk_dialog_k_submit_wait_sure, null, false, component);
  }

  public static AibkDialogKSubmitWaitSureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AibkDialogKSubmitWaitSureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's bind resolves the binding for this layout id. The cast assumes the view
    // was inflated from that same layout.
    return (AibkDialogKSubmitWaitSureBinding)bind(component, view, R.layout.aibk_dialog_k_submit_wait_sure);
  }
}
