/*
 * Data-binding base class for the ev_activity_same_result_answer_sheet layout. It exposes eleven
 * final view references whose field names match the view ids exactly, including their leading
 * capitals. The static factories either inflate the layout or bind an existing root, and all of
 * them go through the androidx ViewDataBinding helpers. Those helpers build the concrete subclass,
 * which passes the views it found to the protected constructor.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.CountNumberView;

public abstract class EvActivitySameResultAnswerSheetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView IvBack;

  @NonNull
  public final ImageView IvPassPicture;

  @NonNull
  public final LinearLayout LlPassMessage;

  @NonNull
  public final RelativeLayout RlScoreView1;

  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final RecyclerView RvAnswerSheetParent;

  /**
   * Typed as the app's own CountNumberView, so callers can use that class's methods without a
   * cast.
   */
  @NonNull
  public final CountNumberView TvMyScoreRate;

  @NonNull
  public final TextView TvPaperName;

  @NonNull
  public final TextView TvPassMessage1;

  @NonNull
  public final TextView TvPassMessage2;

  @NonNull
  public final TextView TvPercentSign;

  /**
   * Only a generated subclass invokes this, after locating each view by id. The fields are
   * assigned once and cannot be reassigned afterwards.
   */
  protected EvActivitySameResultAnswerSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView IvBack, ImageView IvPassPicture, LinearLayout LlPassMessage,
      RelativeLayout RlScoreView1, RelativeLayout RlTopbar, RecyclerView RvAnswerSheetParent,
      CountNumberView TvMyScoreRate, TextView TvPaperName, TextView TvPassMessage1,
      TextView TvPassMessage2, TextView TvPercentSign) {
    // Java requires the super call first. The base class keeps the component and root used for
    // later rebinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.IvBack = IvBack;
    this.IvPassPicture = IvPassPicture;
    this.LlPassMessage = LlPassMessage;
    this.RlScoreView1 = RlScoreView1;
    this.RlTopbar = RlTopbar;
    this.RvAnswerSheetParent = RvAnswerSheetParent;
    this.TvMyScoreRate = TvMyScoreRate;
    this.TvPaperName = TvPaperName;
    this.TvPassMessage1 = TvPassMessage1;
    this.TvPassMessage2 = TvPassMessage2;
    this.TvPercentSign = TvPercentSign;
  }

  @NonNull
  public static EvActivitySameResultAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless one was registered, to
    // the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvActivitySameResultAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. With attachToRoot false, the
    // view only takes layout params from root and is not added to it.
    return ViewDataBinding.<EvActivitySameResultAnswerSheetBinding>inflateInternal(inflater, R.layout.ev_activity_same_result_answer_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static EvActivitySameResultAnswerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvActivitySameResultAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach match the detached one-argument form.
    return ViewDataBinding.<EvActivitySameResultAnswerSheetBinding>inflateInternal(inflater, R.layout.ev_activity_same_result_answer_sheet, null, false, component);
  }

  public static EvActivitySameResultAnswerSheetBinding bind(@NonNull View view) {
    // Binds a view that is already inflated; it must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvActivitySameResultAnswerSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that the base-class bind returns.
    return (EvActivitySameResultAnswerSheetBinding)bind(component, view, R.layout.ev_activity_same_result_answer_sheet);
  }
}
