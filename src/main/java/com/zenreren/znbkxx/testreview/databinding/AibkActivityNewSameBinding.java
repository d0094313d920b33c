/*
 * Declares the data binding holder for the aibk_activity_new_same layout, exposing ten typed
 * views: four BamImageView buttons, two RelativeLayouts, two TextViews, a FrameLayout and a
 * LinearLayout. A concrete subclass supplies these views through the protected constructor and
 * handles the binding state. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * this layout id, and each bind overload ends in ViewDataBinding.bind. The variants without a
 * component fill in DataBindingUtil.getDefaultComponent().
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkk.base.widget.BamImageView;
import com.zenreren.znbkxx.testreview.R;

public abstract class AibkActivityNewSameBinding extends ViewDataBinding {
  @NonNull
  public final BamImageView BtnAnswerSheet;

  @NonNull
  public final BamImageView BtnBack;

  @NonNull
  public final BamImageView BtnFav;

  @NonNull
  public final BamImageView BtnNote;

  @NonNull
  public final RelativeLayout RlQuesInfo;

  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final TextView TvPaperName;

  @NonNull
  public final TextView TvQuesIndex;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout llTopControlView;

  /**
   * Parameter order must match the order in which a subclass casts its mapped views. Swapping two
   * views of the same type, such as the two TextViews, would still compile but store each view in
   * the other's field.
   */
  protected AibkActivityNewSameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BamImageView BtnAnswerSheet, BamImageView BtnBack, BamImageView BtnFav,
      BamImageView BtnNote, RelativeLayout RlQuesInfo, RelativeLayout RlTopbar,
      TextView TvPaperName, TextView TvQuesIndex, FrameLayout frameLayout,
      LinearLayout llTopControlView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.BtnAnswerSheet = BtnAnswerSheet;
    this.BtnBack = BtnBack;
    this.BtnFav = BtnFav;
    this.BtnNote = BtnNote;
    this.RlQuesInfo = RlQuesInfo;
    this.RlTopbar = RlTopbar;
    this.TvPaperName = TvPaperName;
    this.TvQuesIndex = TvQuesIndex;
    this.frameLayout = frameLayout;
    this.llTopControlView = llTopControlView;
  }

  @NonNull
  public static AibkActivityNewSameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AibkActivityNewSameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation, tagging and creation of the concrete binding are left to the library, keyed by
    // this layout id.
    return ViewDataBinding.<AibkActivityNewSameBinding>inflateInternal(inflater, R.layout.aibk_activity_new_same, root, attachToRoot, component);
  }

  @NonNull
  public static AibkActivityNewSameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AibkActivityNewSameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so layout params from a container are not applied.
    return ViewDataBinding.<AibkActivityNewSameBinding>inflateInternal(inflater, R.layout.aibk_activity_new_same, null, false, component);
  }

  public static AibkActivityNewSameBinding bind(@NonNull View view) {
    // Uses the default component from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AibkActivityNewSameBinding bind(@NonNull View view, @Nullable Object component) {
    return (AibkActivityNewSameBinding)bind(component, view, R.layout.aibk_activity_new_same);
  }
}
