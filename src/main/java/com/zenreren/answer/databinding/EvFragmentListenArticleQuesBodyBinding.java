/*
 * Binds a question-body layout: a NestedScrollView root containing a ListenArticleView and a
 * TextView, both held as public fields. inflate and bind share one path. bind verifies both
 * children by id before building the instance through its private constructor.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.ListenArticleView;

public final class EvFragmentListenArticleQuesBodyBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ListenArticleView listenArticleView;

  @NonNull
  public final TextView tvAudioSubLeader;

  private EvFragmentListenArticleQuesBodyBinding(@NonNull NestedScrollView rootView,
      @NonNull ListenArticleView listenArticleView, @NonNull TextView tvAudioSubLeader) {
    this.rootView = rootView;
    this.listenArticleView = listenArticleView;
    this.tvAudioSubLeader = tvAudioSubLeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentListenArticleQuesBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentListenArticleQuesBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_fragment_listen_article_ques_body, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentListenArticleQuesBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // listen_article_view is looked up first, so if both views are absent the message names this
      // one.
      id = R.id.listen_article_view;
      ListenArticleView listenArticleView = ViewBindings.findChildViewById(rootView, id);
      if (listenArticleView == null) {
        break missingId;
      }

      // Runs only after the article view was found; a null here still discards that result and
      // throws.
      id = R.id.tv_audio_sub_leader;
      TextView tvAudioSubLeader = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioSubLeader == null) {
        break missingId;
      }

      // Both fields are final and non-null from here on, since this constructor call is the only
      // place an instance is made.
      return new EvFragmentListenArticleQuesBodyBinding((NestedScrollView) rootView, listenArticleView,
          tvAudioSubLeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
