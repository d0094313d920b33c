/*
 * Wraps the ev_fragment_answer_word_listen_write layout in an object that holds six child views in
 * final public fields, so callers reach them without repeated lookups. Both inflate overloads end
 * in bind, the only place where views are found and the private constructor is called. A missing
 * child makes bind throw instead of returning a half-filled binding, so any binding it returns has
 * every field set.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zenreren.answer.R;

public final class EvFragmentAnswerWordListenWriteBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts it to ConstraintLayout, which is why getRoot can return that
   * exact type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mImgAudio;

  @NonNull
  public final ImageView mImgDelete;

  @NonNull
  public final DonutProgress mProgress;

  @NonNull
  public final RecyclerView mRecyclerViewAnswer;

  @NonNull
  public final RecyclerView mRecyclerViewInputKey;

  @NonNull
  public final TextView mTvTime;

  private EvFragmentAnswerWordListenWriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mImgAudio, @NonNull ImageView mImgDelete, @NonNull DonutProgress mProgress,
      @NonNull RecyclerView mRecyclerViewAnswer, @NonNull RecyclerView mRecyclerViewInputKey,
      @NonNull TextView mTvTime) {
    this.rootView = rootView;
    this.mImgAudio = mImgAudio;
    this.mImgDelete = mImgDelete;
    this.mProgress = mProgress;
    this.mRecyclerViewAnswer = mRecyclerViewAnswer;
    this.mRecyclerViewInputKey = mRecyclerViewInputKey;
    this.mTvTime = mTvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created detached and gets no layout params
   * from a container, so the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static EvFragmentAnswerWordListenWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentAnswerWordListenWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; bind needs that root, and attaching is done explicitly below. A non-null parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.ev_fragment_answer_word_listen_write, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root, since the constructor call casts it; any
   * other root type throws ClassCastException.
   */
  @NonNull
  public static EvFragmentAnswerWordListenWriteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.mImgAudio;
      ImageView mImgAudio = ViewBindings.findChildViewById(rootView, id);
      if (mImgAudio == null) {
        break missingId;
      }

      id = R.id.mImgDelete;
      ImageView mImgDelete = ViewBindings.findChildViewById(rootView, id);
      if (mImgDelete == null) {
        break missingId;
      }

      id = R.id.mProgress;
      DonutProgress mProgress = ViewBindings.findChildViewById(rootView, id);
      if (mProgress == null) {
        break missingId;
      }

      id = R.id.mRecyclerViewAnswer;
      RecyclerView mRecyclerViewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerViewAnswer == null) {
        break missingId;
      }

      id = R.id.mRecyclerViewInputKey;
      RecyclerView mRecyclerViewInputKey = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerViewInputKey == null) {
        break missingId;
      }

      id = R.id.mTvTime;
      TextView mTvTime = ViewBindings.findChildViewById(rootView, id);
      if (mTvTime == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, which keeps the @NonNull fields true.
      return new EvFragmentAnswerWordListenWriteBinding((ConstraintLayout) rootView, mImgAudio,
          mImgDelete, mProgress, mRecyclerViewAnswer, mRecyclerViewInputKey, mTvTime);
    }
    // id still holds the lookup that failed; getResourceName turns it into a package:type/entry
    // string, such as one ending in id/mTvTime when only the last check failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
