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
 * Data binding of R.layout.os_header_one2one_top (root LinearLayout).
 */
public abstract class OsHeaderOne2oneTopBinding extends ViewDataBinding {
  @NonNull
  public final View tvGrammarUp;

  @NonNull
  public final View tvGrammarValue;

  @NonNull
  public final View waveView;

  protected OsHeaderOne2oneTopBinding(Object _bindingComponent, View _root, int _localFieldCount, View tvGrammarUp, View tvGrammarValue, View waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGrammarUp = tvGrammarUp;
    this.tvGrammarValue = tvGrammarValue;
    this.waveView = waveView;
  }

  @NonNull
  public static OsHeaderOne2oneTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<OsHeaderOne2oneTopBinding>inflateInternal(inflater, R.layout.os_header_one2one_top, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OsHeaderOne2oneTopBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<OsHeaderOne2oneTopBinding>inflateInternal(inflater, R.layout.os_header_one2one_top, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static OsHeaderOne2oneTopBinding bind(@NonNull View view) {
    return (OsHeaderOne2oneTopBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_header_one2one_top);
  }
}
