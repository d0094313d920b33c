/*
 * Binds the views of the aibk_activity_paper_answer layout, whose root is a RelativeLayout, into
 * final typed fields. Both inflate overloads inflate the layout and pass the root to bind. bind
 * finds ten children by id and then calls the private constructor. If any child is absent, it
 * throws instead of returning a partial binding. Unlike the paper-analysis binding, nothing here
 * is wrapped in a nested binding, and LlQuesInfor is typed as a ConstraintLayout.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.BamImageView;
import com.zenreren.znbkxx.testreview.R;

public final class AibkActivityPaperAnswerBinding implements ViewBinding {
  /**
   * The view given to bind, exposed through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BamImageView BtnAnswerSheet;

  @NonNull
  public final BamImageView BtnBack;

  @NonNull
  public final Chronometer ChronometerTime;

  @NonNull
  public final LinearLayout LlPracticeSubQuesView;

  /**
   * Same id name as in the analysis layout but a different view class here, so code shared between
   * the two screens cannot treat both as one type.
   */
  @NonNull
  public final ConstraintLayout LlQuesInfor;

  @NonNull
  public final LinearLayout LlToolsView;

  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final TextView TvPaperName;

  @NonNull
  public final TextView TvQuesInfor;

  /**
   * Reached through id btn_mark; the field name differs from the id name.
   */
  @NonNull
  public final BamImageView btnMark;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private AibkActivityPaperAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull BamImageView BtnAnswerSheet, @NonNull BamImageView BtnBack,
      @NonNull Chronometer ChronometerTime, @NonNull LinearLayout LlPracticeSubQuesView,
      @NonNull ConstraintLayout LlQuesInfor, @NonNull LinearLayout LlToolsView,
      @NonNull RelativeLayout RlTopbar, @NonNull TextView TvPaperName,
      @NonNull TextView TvQuesInfor, @NonNull BamImageView btnMark) {
    this.rootView = rootView;
    this.BtnAnswerSheet = BtnAnswerSheet;
    this.BtnBack = BtnBack;
    this.ChronometerTime = ChronometerTime;
    this.LlPracticeSubQuesView = LlPracticeSubQuesView;
    this.LlQuesInfor = LlQuesInfor;
    this.LlToolsView = LlToolsView;
    this.RlTopbar = RlTopbar;
    this.TvPaperName = TvPaperName;
    this.TvQuesInfor = TvQuesInfor;
    this.btnMark = btnMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkActivityPaperAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent-based layout params are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkActivityPaperAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards. The parent still supplies layout
    // params, and the inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.aibk_activity_paper_answer, parent, false);
    // When attachToParent is true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkActivityPaperAnswerBinding bind(@NonNull View rootView) {
    // Each step records the id before looking it up, so after a break it names the missing view.
    int id;
    // A failed lookup breaks out of this block to the exception below. Success returns from inside
    // it. Lookups go in field order, so if both ChronometerTime and btn_mark are absent, only
    // ChronometerTime is reported.
    missingId: {
      id = R.id.BtnAnswerSheet;
      BamImageView BtnAnswerSheet = ViewBindings.findChildViewById(rootView, id);
      if (BtnAnswerSheet == null) {
        break missingId;
      }

      id = R.id.BtnBack;
      BamImageView BtnBack = ViewBindings.findChildViewById(rootView, id);
      if (BtnBack == null) {
        break missingId;
      }

      id = R.id.ChronometerTime;
      // The generic lookup is assigned to a typed local, so a view of another class under this id
      // fails with a ClassCastException, not the missing-view error.
      Chronometer ChronometerTime = ViewBindings.findChildViewById(rootView, id);
      if (ChronometerTime == null) {
        break missingId;
      }

      id = R.id.LlPracticeSubQuesView;
      LinearLayout LlPracticeSubQuesView = ViewBindings.findChildViewById(rootView, id);
      if (LlPracticeSubQuesView == null) {
        break missingId;
      }

      id = R.id.LlQuesInfor;
      ConstraintLayout LlQuesInfor = ViewBindings.findChildViewById(rootView, id);
      if (LlQuesInfor == null) {
        break missingId;
      }

      id = R.id.LlToolsView;
      LinearLayout LlToolsView = ViewBindings.findChildViewById(rootView, id);
      if (LlToolsView == null) {
        break missingId;
      }

      id = R.id.RlTopbar;
      RelativeLayout RlTopbar = ViewBindings.findChildViewById(rootView, id);
      if (RlTopbar == null) {
        break missingId;
      }

      id = R.id.TvPaperName;
      TextView TvPaperName = ViewBindings.findChildViewById(rootView, id);
      if (TvPaperName == null) {
        break missingId;
      }

      id = R.id.TvQuesInfor;
      TextView TvQuesInfor = ViewBindings.findChildViewById(rootView, id);
      if (TvQuesInfor == null) {
        break missingId;
      }

      id = R.id.btn_mark;
      BamImageView btnMark = ViewBindings.findChildViewById(rootView, id);
      if (btnMark == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after all lookups have passed.
      return new AibkActivityPaperAnswerBinding((RelativeLayout) rootView, BtnAnswerSheet, BtnBack,
          ChronometerTime, LlPracticeSubQuesView, LlQuesInfor, LlToolsView, RlTopbar, TvPaperName,
          TvQuesInfor, btnMark);
    }
    // Resolves the failed id to its resource name, which is put into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
