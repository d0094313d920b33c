/*
 * Binding for the os_dialog_to_confirm layout that exposes no views as fields. It only gives
 * static ways to inflate that layout or attach to an already inflated root, each through the data
 * binding library's default component.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.R;

/**
 * Data binding of R.layout.os_dialog_to_confirm (root LinearLayout).
 */
public abstract class OsDialogToConfirmBinding extends ViewDataBinding {

  /**
   * Takes no views, so callers reach content only through the root returned by getRoot().
   */
  protected OsDialogToConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }

  @NonNull
  public static OsDialogToConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<OsDialogToConfirmBinding>inflateInternal(inflater, R.layout.os_dialog_to_confirm, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OsDialogToConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the root itself.
    return ViewDataBinding.<OsDialogToConfirmBinding>inflateInternal(inflater, R.layout.os_dialog_to_confirm, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static OsDialogToConfirmBinding bind(@NonNull View view) {
    return (OsDialogToConfirmBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_dialog_to_confirm);
  }
}
