/*
 * Base type for the data-binding form of the aibk_activity_same_analysis layout. It exposes ten
 * views as final fields that a subclass supplies. The inflate and bind overloads come in two
 * kinds. One kind uses DataBindingUtil's default component, and the deprecated kind takes one from
 * the caller. Both kinds funnel into the library's inflateInternal or bind with this layout's id.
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

/**
 * Abstract; the library returns a subclass, such as AibkActivitySameAnalysisBindingImpl, chosen by
 * this layout id.
 */
public abstract class AibkActivitySameAnalysisBinding extends ViewDataBinding {
  @NonNull
  public final BamImageView BtnAnswerSheet;

  @NonNull
  public final BamImageView BtnBack;

  @NonNull
  public final BamImageView BtnFav;

  @NonNull
  public final BamImageView BtnNote;

  @NonNull
  public final RelativeLayout RlQuesInfor;

  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final TextView TvPaperName;

  @NonNull
  public final TextView TvQuesIndex;

  /**
   * The field name differs from its id, ll_topControlView, in the subclass's id table.
   */
  @NonNull
  public final LinearLayout llTopControlView;

  @NonNull
  public final FrameLayout sameFrameLayout;

  /**
   * Receives views that the subclass has already looked up, and forwards the component, root and
   * local field count to ViewDataBinding.
   */
  protected AibkActivitySameAnalysisBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BamImageView BtnAnswerSheet, BamImageView BtnBack, BamImageView BtnFav,
      BamImageView BtnNote, RelativeLayout RlQuesInfor, RelativeLayout RlTopbar,
      TextView TvPaperName, TextView TvQuesIndex, LinearLayout llTopControlView,
      FrameLayout sameFrameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.BtnAnswerSheet = BtnAnswerSheet;
    this.BtnBack = BtnBack;
    this.BtnFav = BtnFav;
    this.BtnNote = BtnNote;
    this.RlQuesInfor = RlQuesInfor;
    this.RlTopbar = RlTopbar;
    this.TvPaperName = TvPaperName;
    this.TvQuesIndex = TvQuesIndex;
    this.llTopControlView = llTopControlView;
    this.sameFrameLayout = sameFrameLayout;
  }

  @NonNull
  public static AibkActivitySameAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AibkActivitySameAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the library adds the layout to root. The result still binds the
    // layout's own root view.
    return ViewDataBinding.<AibkActivitySameAnalysisBinding>inflateInternal(inflater, R.layout.aibk_activity_same_analysis, root, attachToRoot, component);
  }

  @NonNull
  public static AibkActivitySameAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes are not applied until it is
    // added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AibkActivitySameAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AibkActivitySameAnalysisBinding>inflateInternal(inflater, R.layout.aibk_activity_same_analysis, null, false, component);
  }

  public static AibkActivitySameAnalysisBinding bind(@NonNull View view) {
    // For trees already inflated from this layout, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AibkActivitySameAnalysisBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view coming from aibk_activity_same_analysis, since the library picks the
    // binding class from this layout id.
    return (AibkActivitySameAnalysisBinding)bind(component, view, R.layout.aibk_activity_same_analysis);
  }
}
