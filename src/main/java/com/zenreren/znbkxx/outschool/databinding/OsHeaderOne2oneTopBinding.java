/*
 * Holds the four views of the one-to-one top header layout as final fields set once by the
 * constructor: two texts, a WaveView and a CircleProgressBar. Static inflate and bind methods
 * create the binding through the default component. They either inflate the layout or wrap a view
 * inflated earlier.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.zenreren.znbkk.base.uikit.CircleProgressBar;
import android.widget.TextView;
import com.zenreren.znbkk.base.view.WaveView;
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
  public final TextView tvGrammarUp;

  @NonNull
  public final TextView tvGrammarValue;

  @NonNull
  public final WaveView waveView;
  /**
   * Filled from the view with id cb; like the other fields, it is never reassigned after
   * construction.
   */
  @NonNull
  public final CircleProgressBar cb;


  /**
   * Parameter order must match the slots the subclass reads from its bindings array: the texts at
   * 1 and 2, the wave at 3 and the progress bar at 4.
   */
  protected OsHeaderOne2oneTopBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvGrammarUp, TextView tvGrammarValue, WaveView waveView, CircleProgressBar cb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGrammarUp = tvGrammarUp;
    this.tvGrammarValue = tvGrammarValue;
    this.waveView = waveView;
    this.cb = cb;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and may be null. With true, the
   * tree is added to root.
   */
  @NonNull
  public static OsHeaderOne2oneTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<OsHeaderOne2oneTopBinding>inflateInternal(inflater, R.layout.os_header_one2one_top, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form with no parent and no attach.
   */
  @NonNull
  public static OsHeaderOne2oneTopBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<OsHeaderOne2oneTopBinding>inflateInternal(inflater, R.layout.os_header_one2one_top, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from os_header_one2one_top.
   */
  public static OsHeaderOne2oneTopBinding bind(@NonNull View view) {
    return (OsHeaderOne2oneTopBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_header_one2one_top);
  }
}
