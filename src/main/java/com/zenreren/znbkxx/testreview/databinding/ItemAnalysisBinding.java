/*
 * Abstract binding type for the analysis item layout. It exposes one ImageView and five TextViews
 * found by id. Static factories inflate the layout or wrap one already inflated, each through the
 * default binding component. The Impl subclass passes the six views to the protected constructor
 * in slot order.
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
 * Data binding of R.layout.item_analysis (root LinearLayout): one student row of the score ranking.
 */
public abstract class ItemAnalysisBinding extends ViewDataBinding {
  /**
   * The only ImageView; the other five fields are TextViews.
   */
  @NonNull
  public final android.widget.ImageView rank_iv;

  @NonNull
  public final android.widget.TextView rank_tv;

  @NonNull
  public final android.widget.TextView state_tv;

  @NonNull
  public final android.widget.TextView name_tv;

  @NonNull
  public final android.widget.TextView scoring_tv;

  @NonNull
  public final android.widget.TextView duration_tv;

  /**
   * The views arrive in slot order 1 to 6 and are kept in final fields, so a binding always points
   * at the views of one inflated layout.
   */
  protected ItemAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView rank_iv, android.widget.TextView rank_tv, android.widget.TextView state_tv, android.widget.TextView name_tv, android.widget.TextView scoring_tv, android.widget.TextView duration_tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rank_iv = rank_iv;
    this.rank_tv = rank_tv;
    this.state_tv = state_tv;
    this.name_tv = name_tv;
    this.scoring_tv = scoring_tv;
    this.duration_tv = duration_tv;
  }

  @NonNull
  public static ItemAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemAnalysisBinding>inflateInternal(inflater, R.layout.item_analysis, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemAnalysisBinding>inflateInternal(inflater, R.layout.item_analysis, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from item_analysis.
   */
  public static ItemAnalysisBinding bind(@NonNull View view) {
    return (ItemAnalysisBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_analysis);
  }
}
