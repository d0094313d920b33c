/*
 * Looks up and holds the six required child views of the ev_fragment_splite_layout layout, whose
 * root is a LinearLayout; they include a ViewPager2, a SplitView and a TopicAudioView. inflate
 * creates the tree and always ends in bind. bind checks each ID in turn and throws with the
 * resource name of the first view it cannot find. Once built, the binding holds only final
 * references and does no further lookups.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.SplitView;
import com.zenreren.answer.widget.audioPlayView.TopicAudioView;
import com.zenreren.answer.widget.combinationView.ChildStatisticsView;

public final class EvFragmentSpliteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChildStatisticsView childStatisticsView;

  @NonNull
  public final FrameLayout framelayoutTopicBody;

  @NonNull
  public final SplitView splitView;

  @NonNull
  public final TopicAudioView topicAudioView;

  @NonNull
  public final TextView tvListenPassage;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private; only bind constructs instances, and only after all six lookups succeed.
   */
  private EvFragmentSpliteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChildStatisticsView childStatisticsView,
      @NonNull FrameLayout framelayoutTopicBody, @NonNull SplitView splitView,
      @NonNull TopicAudioView topicAudioView, @NonNull TextView tvListenPassage,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.childStatisticsView = childStatisticsView;
    this.framelayoutTopicBody = framelayoutTopicBody;
    this.splitView = splitView;
    this.topicAudioView = topicAudioView;
    this.tvListenPassage = tvListenPassage;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentSpliteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentSpliteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout's own root, not parent, is returned and bound.
    // Attaching, if requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.ev_fragment_splite_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentSpliteLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the missing view.
    missingId: {
      id = R.id.child_statistics_view;
      ChildStatisticsView childStatisticsView = ViewBindings.findChildViewById(rootView, id);
      if (childStatisticsView == null) {
        break missingId;
      }

      id = R.id.framelayout_topicBody;
      FrameLayout framelayoutTopicBody = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutTopicBody == null) {
        break missingId;
      }

      id = R.id.split_view;
      // Lookup order decides the report: if both split_view and viewPager2 were absent, only
      // split_view would be named, because it is checked first.
      SplitView splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      id = R.id.topicAudioView;
      TopicAudioView topicAudioView = ViewBindings.findChildViewById(rootView, id);
      if (topicAudioView == null) {
        break missingId;
      }

      id = R.id.tv_listen_passage;
      TextView tvListenPassage = ViewBindings.findChildViewById(rootView, id);
      if (tvListenPassage == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new EvFragmentSpliteLayoutBinding((LinearLayout) rootView, childStatisticsView,
          framelayoutTopicBody, splitView, topicAudioView, tvListenPassage, viewPager2);
    }
    // Converts the int ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
