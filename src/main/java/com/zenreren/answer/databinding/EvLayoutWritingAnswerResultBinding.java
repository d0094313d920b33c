/*
 * Binds the RelativeLayout from ev_layout_writing_answer_result to fourteen typed children: custom
 * analysis and audio views, an ImageView, two RecyclerViews, nine TextViews and a nested score
 * panel. The inflate overloads create the tree and delegate to bind, which looks the children up
 * one by one and returns a complete binding or throws naming the first missing id. The score panel
 * is not kept as a View; bind hands it to EvLayoutScoreReviewBinding.bind, so this layout depends
 * on that one's required ids as well.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.AnswerAnalysisView;
import com.zenreren.answer.widget.combinationView.ChildAudioView;

public final class EvLayoutWritingAnswerResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnswerAnalysisView answerAnalysisView;

  @NonNull
  public final ChildAudioView childAudioView;

  @NonNull
  public final ImageView imgScanner;

  /**
   * recyclerView and rvComment are separate RecyclerViews found under distinct ids; this binding
   * attaches no adapter or layout manager to either.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvComment;

  /**
   * Held as a nested binding, not a View; scoreLayout.getRoot() gives the included RelativeLayout
   * and its fields give the six score children.
   */
  @NonNull
  public final EvLayoutScoreReviewBinding scoreLayout;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvAnswerDes;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentDes;

  @NonNull
  public final TextView tvMyAnswer;

  @NonNull
  public final TextView tvMyAnswerDes;

  @NonNull
  public final TextView tvMyScore;

  @NonNull
  public final TextView tvScoreDes;

  private EvLayoutWritingAnswerResultBinding(@NonNull RelativeLayout rootView,
      @NonNull AnswerAnalysisView answerAnalysisView, @NonNull ChildAudioView childAudioView,
      @NonNull ImageView imgScanner, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView rvComment, @NonNull EvLayoutScoreReviewBinding scoreLayout,
      @NonNull TextView tvAnswer, @NonNull TextView tvAnswerDes, @NonNull TextView tvComment,
      @NonNull TextView tvCommentDes, @NonNull TextView tvMyAnswer,
      @NonNull TextView tvMyAnswerDes, @NonNull TextView tvMyScore, @NonNull TextView tvScoreDes) {
    this.rootView = rootView;
    this.answerAnalysisView = answerAnalysisView;
    this.childAudioView = childAudioView;
    this.imgScanner = imgScanner;
    this.recyclerView = recyclerView;
    this.rvComment = rvComment;
    this.scoreLayout = scoreLayout;
    this.tvAnswer = tvAnswer;
    this.tvAnswerDes = tvAnswerDes;
    this.tvComment = tvComment;
    this.tvCommentDes = tvCommentDes;
    this.tvMyAnswer = tvMyAnswer;
    this.tvMyAnswerDes = tvMyAnswerDes;
    this.tvMyScore = tvMyScore;
    this.tvScoreDes = tvScoreDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvLayoutWritingAnswerResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvLayoutWritingAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attach is false; addView attaches afterwards,
    // so attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.ev_layout_writing_answer_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvLayoutWritingAnswerResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The fourteen lookups run in declaration order with id set before each, so the error names
    // the earliest missing child; with both img_scanner and tv_comment absent, only img_scanner is
    // reported.
    missingId: {
      id = R.id.answer_analysis_view;
      AnswerAnalysisView answerAnalysisView = ViewBindings.findChildViewById(rootView, id);
      if (answerAnalysisView == null) {
        break missingId;
      }

      id = R.id.child_audio_view;
      ChildAudioView childAudioView = ViewBindings.findChildViewById(rootView, id);
      if (childAudioView == null) {
        break missingId;
      }

      id = R.id.img_scanner;
      ImageView imgScanner = ViewBindings.findChildViewById(rootView, id);
      if (imgScanner == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_comment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.scoreLayout;
      // Looked up as a plain View because its children are bound by the nested binding on the next
      // step rather than here.
      View scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }
      // The nested bind casts this view to RelativeLayout and throws its own NullPointerException
      // naming an inner id such as addBtn; it runs before tv_answer and the later lookups, so an
      // inner gap is reported even when later outer ids are also missing.
      EvLayoutScoreReviewBinding binding_scoreLayout = EvLayoutScoreReviewBinding.bind(scoreLayout);

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_answer_des;
      TextView tvAnswerDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerDes == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_des;
      TextView tvCommentDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentDes == null) {
        break missingId;
      }

      id = R.id.tv_my_answer;
      TextView tvMyAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAnswer == null) {
        break missingId;
      }

      id = R.id.tv_my_answer_des;
      TextView tvMyAnswerDes = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAnswerDes == null) {
        break missingId;
      }

      id = R.id.tv_my_score;
      TextView tvMyScore = ViewBindings.findChildViewById(rootView, id);
      if (tvMyScore == null) {
        break missingId;
      }

      id = R.id.tv_score_des;
      TextView tvScoreDes = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreDes == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new EvLayoutWritingAnswerResultBinding((RelativeLayout) rootView, answerAnalysisView,
          childAudioView, imgScanner, recyclerView, rvComment, binding_scoreLayout, tvAnswer,
          tvAnswerDes, tvComment, tvCommentDes, tvMyAnswer, tvMyAnswerDes, tvMyScore, tvScoreDes);
    }
    // Reached only through a break, so id holds the failed child; for a missing tv_score_des, the
    // name ends in id/tv_score_des.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
