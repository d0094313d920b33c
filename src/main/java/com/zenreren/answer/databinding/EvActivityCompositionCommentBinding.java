/*
 * Data-binding base class for the ev_activity_composition_comment layout. It holds one final
 * public reference for each view in that layout that has an id, and offers static factories that
 * either inflate the layout or bind an existing view. Each factory goes through the androidx
 * ViewDataBinding helpers, which build the concrete subclass and pass the views they found up
 * through the protected constructor. The fields are set once there and never change, so callers
 * read them directly after inflate or bind returns.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.CirclePercentBar;
import com.zenreren.answer.widget.ScaleButton;

public abstract class EvActivityCompositionCommentBinding extends ViewDataBinding {
  @NonNull
  public final CirclePercentBar cb;

  @NonNull
  public final ConstraintLayout clEmptyComment;

  @NonNull
  public final ConstraintLayout clEmptyDetail;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * A ConstraintLayout Group is not a container; setting its visibility applies that visibility to
   * every view it references in the layout.
   */
  @NonNull
  public final Group groupDetail;

  @NonNull
  public final ImageView ivEmptyComment;

  @NonNull
  public final ImageView ivEmptyDetail;

  @NonNull
  public final ProgressBar pbAbout;

  @NonNull
  public final ProgressBar pbSections;

  @NonNull
  public final ProgressBar pbSentence;

  @NonNull
  public final ProgressBar pbVocab;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ScaleButton sbtnBack;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView112;

  @NonNull
  public final TextView textView113;

  @NonNull
  public final TextView textView114;

  @NonNull
  public final TextView textView115;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvComment2;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyComment;

  @NonNull
  public final TextView tvEmptyDetail;

  @NonNull
  public final TextView tvFullSore;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreAbout;

  @NonNull
  public final TextView tvScoreSections;

  @NonNull
  public final TextView tvScoreSentence;

  @NonNull
  public final TextView tvScoreVocab;

  @NonNull
  public final TextView tvSections;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvVocab;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view20;

  /**
   * Only the generated subclass calls this, passing views it has already found by id.
   * _localFieldCount tells the base class how many observable objects it must watch; the concrete
   * Impl passes 0.
   */
  protected EvActivityCompositionCommentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CirclePercentBar cb, ConstraintLayout clEmptyComment,
      ConstraintLayout clEmptyDetail, LinearLayout emptyView, Group groupDetail,
      ImageView ivEmptyComment, ImageView ivEmptyDetail, ProgressBar pbAbout, ProgressBar pbSections,
      ProgressBar pbSentence, ProgressBar pbVocab, RelativeLayout rlToolbar, RecyclerView rv,
      ScaleButton sbtnBack, TextView textView, TextView textView112, TextView textView113,
      TextView textView114, TextView textView115, TextView tvAbout, TextView tvComment,
      TextView tvComment2, TextView tvEmpty, TextView tvEmptyComment, TextView tvEmptyDetail,
      TextView tvFullSore, TextView tvScore, TextView tvScoreAbout, TextView tvScoreSections,
      TextView tvScoreSentence, TextView tvScoreVocab, TextView tvSections, TextView tvSentence,
      TextView tvTitle, TextView tvUnit, TextView tvVocab, View view, View view2, View view20) {
    // Java requires the super call first. The base class keeps the component and root view, which
    // its later rebind and tag handling use.
    super(_bindingComponent, _root, _localFieldCount);
    this.cb = cb;
    this.clEmptyComment = clEmptyComment;
    this.clEmptyDetail = clEmptyDetail;
    this.emptyView = emptyView;
    this.groupDetail = groupDetail;
    this.ivEmptyComment = ivEmptyComment;
    this.ivEmptyDetail = ivEmptyDetail;
    this.pbAbout = pbAbout;
    this.pbSections = pbSections;
    this.pbSentence = pbSentence;
    this.pbVocab = pbVocab;
    this.rlToolbar = rlToolbar;
    this.rv = rv;
    this.sbtnBack = sbtnBack;
    this.textView = textView;
    this.textView112 = textView112;
    this.textView113 = textView113;
    this.textView114 = textView114;
    this.textView115 = textView115;
    this.tvAbout = tvAbout;
    this.tvComment = tvComment;
    this.tvComment2 = tvComment2;
    this.tvEmpty = tvEmpty;
    this.tvEmptyComment = tvEmptyComment;
    this.tvEmptyDetail = tvEmptyDetail;
    this.tvFullSore = tvFullSore;
    this.tvScore = tvScore;
    this.tvScoreAbout = tvScoreAbout;
    this.tvScoreSections = tvScoreSections;
    this.tvScoreSentence = tvScoreSentence;
    this.tvScoreVocab = tvScoreVocab;
    this.tvSections = tvSections;
    this.tvSentence = tvSentence;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvVocab = tvVocab;
    this.view = view;
    this.view2 = view2;
    this.view20 = view20;
  }

  @NonNull
  public static EvActivityCompositionCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the process-wide default component from DataBindingUtil, which is null unless one
    // was registered, then defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvActivityCompositionCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it. When
    // attachToRoot is false, root only supplies layout params and the new view is not added to it.
    return ViewDataBinding.<EvActivityCompositionCommentBinding>inflateInternal(inflater, R.layout.ev_activity_composition_comment, root, attachToRoot, component);
  }

  @NonNull
  public static EvActivityCompositionCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the caller must attach
    // the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvActivityCompositionCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false here matches the detached behavior of the one-argument inflate.
    return ViewDataBinding.<EvActivityCompositionCommentBinding>inflateInternal(inflater, R.layout.ev_activity_composition_comment, null, false, component);
  }

  public static EvActivityCompositionCommentBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one. The view must be the
    // root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvActivityCompositionCommentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base-class bind builds the binding for the given layout id on this view. The cast
    // narrows its general ViewDataBinding result to this type.
    return (EvActivityCompositionCommentBinding)bind(component, view, R.layout.ev_activity_composition_comment);
  }
}
