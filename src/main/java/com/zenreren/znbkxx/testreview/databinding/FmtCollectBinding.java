/*
 * Abstract binding type for the collect page layout. It holds eight views found by id: a TextView,
 * an XRecyclerView and six views typed only as View. Static inflate overloads create the layout
 * through the default component, and bind attaches to a view that was inflated elsewhere. The Impl
 * subclass supplies the views in constructor order.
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
 * Data binding of R.layout.fmt_collect (root LinearLayout).
 */
public abstract class FmtCollectBinding extends ViewDataBinding {
  @NonNull
  public final TextView etSearch;

  /**
   * Typed as plain View, so callers must cast it to reach widget-specific methods.
   */
  @NonNull
  public final View ibnSearch;

  @NonNull
  public final View ivNodate;

  @NonNull
  public final View ll;

  /**
   * The only list view here, typed as the XRecyclerView widget from its library.
   */
  @NonNull
  public final com.jcodecraeer.xrecyclerview.XRecyclerView rvMyNote;

  @NonNull
  public final View tvEmptyDescription;

  @NonNull
  public final View tvSearch;

  @NonNull
  public final View viewSearch;

  /**
   * The fields are final and set only here, so a binding never switches to different views later.
   */
  protected FmtCollectBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView etSearch, View ibnSearch, View ivNodate, View ll, com.jcodecraeer.xrecyclerview.XRecyclerView rvMyNote, View tvEmptyDescription, View tvSearch, View viewSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ibnSearch = ibnSearch;
    this.ivNodate = ivNodate;
    this.ll = ll;
    this.rvMyNote = rvMyNote;
    this.tvEmptyDescription = tvEmptyDescription;
    this.tvSearch = tvSearch;
    this.viewSearch = viewSearch;
  }

  @NonNull
  public static FmtCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FmtCollectBinding>inflateInternal(inflater, R.layout.fmt_collect, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FmtCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FmtCollectBinding>inflateInternal(inflater, R.layout.fmt_collect, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FmtCollectBinding bind(@NonNull View view) {
    return (FmtCollectBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fmt_collect);
  }
}
