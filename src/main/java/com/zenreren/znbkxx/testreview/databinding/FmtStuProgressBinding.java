/*
 * Abstract binding type for the student progress layout. It exposes the layout's single
 * RecyclerView through field rv and offers static factories that inflate the layout or bind one
 * that is already inflated, each through the default component.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.testreview.R;

/**
 * Data binding of R.layout.fmt_stu_progress (root FrameLayout): the student progress list.
 */
public abstract class FmtStuProgressBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rv;

  /**
   * The subclass passes the RecyclerView it found by id, and it is stored once in a final field.
   */
  protected FmtStuProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  @NonNull
  public static FmtStuProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FmtStuProgressBinding>inflateInternal(inflater, R.layout.fmt_stu_progress, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FmtStuProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FmtStuProgressBinding>inflateInternal(inflater, R.layout.fmt_stu_progress, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from fmt_stu_progress rather than inflating a new one.
   */
  public static FmtStuProgressBinding bind(@NonNull View view) {
    return (FmtStuProgressBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fmt_stu_progress);
  }
}
