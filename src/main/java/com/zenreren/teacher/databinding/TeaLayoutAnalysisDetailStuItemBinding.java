/*
 * Binds a student item layout with a LinearLayout root and six required children: three TextViews,
 * a list, and two custom widgets from the answer widget package. Both inflate overloads end in
 * bind, which looks them up in a fixed order: answerTv, child_audio_view, indexTv, recyclerView,
 * stunameTv, videoPlayView. It stops at the first one absent and throws a NullPointerException
 * carrying that id's resource name. The holder is built only when all six are found, so every
 * public field is non-null.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.widget.VideoPlayView;
import com.zenreren.answer.widget.combinationView.ChildAudioView;
import com.zenreren.teacher.R;

public final class TeaLayoutAnalysisDetailStuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerTv;

  @NonNull
  public final ChildAudioView childAudioView;

  @NonNull
  public final TextView indexTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView stunameTv;

  @NonNull
  public final VideoPlayView videoPlayView;

  private TeaLayoutAnalysisDetailStuItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answerTv, @NonNull ChildAudioView childAudioView,
      @NonNull TextView indexTv, @NonNull RecyclerView recyclerView, @NonNull TextView stunameTv,
      @NonNull VideoPlayView videoPlayView) {
    this.rootView = rootView;
    this.answerTv = answerTv;
    this.childAudioView = childAudioView;
    this.indexTv = indexTv;
    this.recyclerView = recyclerView;
    this.stunameTv = stunameTv;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaLayoutAnalysisDetailStuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaLayoutAnalysisDetailStuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item root so bind can search it; attaching to parent is done separately when
    // requested.
    View root = inflater.inflate(R.layout.tea_layout_analysis_detail_stu_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaLayoutAnalysisDetailStuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.answerTv;
      TextView answerTv = ViewBindings.findChildViewById(rootView, id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.child_audio_view;
      // The generic lookup casts to ChildAudioView at this assignment, so a different widget under
      // this id fails here, not later.
      ChildAudioView childAudioView = ViewBindings.findChildViewById(rootView, id);
      if (childAudioView == null) {
        break missingId;
      }

      id = R.id.indexTv;
      TextView indexTv = ViewBindings.findChildViewById(rootView, id);
      if (indexTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stunameTv;
      TextView stunameTv = ViewBindings.findChildViewById(rootView, id);
      if (stunameTv == null) {
        break missingId;
      }

      id = R.id.videoPlayView;
      // Last lookup; a missing video view is reported only after the other five have all been
      // found.
      VideoPlayView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException after all six
      // lookups succeed.
      return new TeaLayoutAnalysisDetailStuItemBinding((LinearLayout) rootView, answerTv,
          childAudioView, indexTv, recyclerView, stunameTv, videoPlayView);
    }
    // Turns the missing id into its package:type/name string; for example, if only
    // child_audio_view is absent, answerTv passes and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
