/*
 * Holds typed references to the children of the tea_follow_list_item_layout layout, whose root is
 * a RelativeLayout. Both inflate overloads inflate that layout and then pass the tree to bind, and
 * callers with an already inflated tree call bind directly. bind looks up 18 required child ids in
 * a fixed order and calls the private constructor only when every one is found. After that the
 * object keeps no further state: each field is final and points into the tree returned by getRoot,
 * so callers can set text and images without repeated lookups.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * concrete layout.
 */
public final class TeaFollowListItemLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot, which narrows the interface's View
   * return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is set once in the constructor from the child found under the id written
   * after it, for example tvUnReviewNum from R.id.tv_unReview_num and vtAvgScore from
   * R.id.vt_avg_score.
   */
  @NonNull
  public final ImageView imgBell;

  @NonNull
  public final ImageView imgBook;

  @NonNull
  public final TextView tvAnalysis;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvCommentary;

  @NonNull
  public final TextView tvGoFollow;

  @NonNull
  public final TextView tvNeedCommentNum;

  @NonNull
  public final TextView tvSubmitNum;

  @NonNull
  public final TextView tvTaskDate;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvTaskState;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvUnReviewNum;

  /**
   * viewBottomLine, viewEnd and viewPoint are typed as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View viewBottomLine;

  @NonNull
  public final View viewEnd;

  @NonNull
  public final View viewPoint;

  @NonNull
  public final TextView vtAvgScore;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private TeaFollowListItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBell,
      @NonNull ImageView imgBook, @NonNull TextView tvAnalysis, @NonNull TextView tvComment,
      @NonNull TextView tvCommentNum, @NonNull TextView tvCommentary,
      @NonNull TextView tvGoFollow, @NonNull TextView tvNeedCommentNum,
      @NonNull TextView tvSubmitNum, @NonNull TextView tvTaskDate, @NonNull TextView tvTaskName,
      @NonNull TextView tvTaskState, @NonNull TextView tvTeacherName,
      @NonNull TextView tvUnReviewNum, @NonNull View viewBottomLine, @NonNull View viewEnd,
      @NonNull View viewPoint, @NonNull TextView vtAvgScore) {
    this.rootView = rootView;
    this.imgBell = imgBell;
    this.imgBook = imgBook;
    this.tvAnalysis = tvAnalysis;
    this.tvComment = tvComment;
    this.tvCommentNum = tvCommentNum;
    this.tvCommentary = tvCommentary;
    this.tvGoFollow = tvGoFollow;
    this.tvNeedCommentNum = tvNeedCommentNum;
    this.tvSubmitNum = tvSubmitNum;
    this.tvTaskDate = tvTaskDate;
    this.tvTaskName = tvTaskName;
    this.tvTaskState = tvTaskState;
    this.tvTeacherName = tvTeacherName;
    this.tvUnReviewNum = tvUnReviewNum;
    this.viewBottomLine = viewBottomLine;
    this.viewEnd = viewEnd;
    this.viewPoint = viewPoint;
    this.vtAvgScore = vtAvgScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no LayoutParams and nothing is attached;
   * the caller adds getRoot to a container itself.
   */
  @NonNull
  public static TeaFollowListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFollowListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives LayoutParams that match that container, while
    // attachToRoot stays false and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.tea_follow_list_item_layout, parent, false);
    // addView is called on parent here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required child is missing the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout and all 18 ids must be found beneath it; a tree from another
   * layout passes only if it has the same ids with compatible view classes.
   */
  @NonNull
  public static TeaFollowListItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_bell;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when no
      // view has the id; its generic result is cast to the declared type, so a view of another
      // class under this id fails with ClassCastException rather than null.
      ImageView imgBell = ViewBindings.findChildViewById(rootView, id);
      if (imgBell == null) {
        break missingId;
      }

      id = R.id.img_book;
      ImageView imgBook = ViewBindings.findChildViewById(rootView, id);
      if (imgBook == null) {
        break missingId;
      }

      id = R.id.tv_analysis;
      TextView tvAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysis == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_num;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_commentary;
      TextView tvCommentary = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentary == null) {
        break missingId;
      }

      id = R.id.tv_go_follow;
      TextView tvGoFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvGoFollow == null) {
        break missingId;
      }

      id = R.id.tv_need_comment_num;
      TextView tvNeedCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_submit_num;
      TextView tvSubmitNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitNum == null) {
        break missingId;
      }

      id = R.id.tv_task_date;
      TextView tvTaskDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDate == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tv_task_state;
      TextView tvTaskState = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskState == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_unReview_num;
      TextView tvUnReviewNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUnReviewNum == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      id = R.id.view_point;
      View viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      id = R.id.vt_avg_score;
      TextView vtAvgScore = ViewBindings.findChildViewById(rootView, id);
      if (vtAvgScore == null) {
        break missingId;
      }

      // Reached only after all 18 lookups succeed; the cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new TeaFollowListItemLayoutBinding((RelativeLayout) rootView, imgBell, imgBook,
          tvAnalysis, tvComment, tvCommentNum, tvCommentary, tvGoFollow, tvNeedCommentNum,
          tvSubmitNum, tvTaskDate, tvTaskName, tvTaskState, tvTeacherName, tvUnReviewNum,
          viewBottomLine, viewEnd, viewPoint, vtAvgScore);
    }
    // Example: if img_bell and img_book are found but tv_analysis is absent, id still holds
    // R.id.tv_analysis here, and getResourceName gives its full name in package:type/entry form
    // ending in id/tv_analysis; later ids are never checked, so only the first missing one is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
