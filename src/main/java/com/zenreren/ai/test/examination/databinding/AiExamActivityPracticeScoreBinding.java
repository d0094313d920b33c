/*
 * Binds the views of the ai_exam_activity_practice_score layout to typed fields. Either inflate
 * overload builds the view tree and passes its root to bind. bind resolves eight child ids in a
 * fixed order and calls the private constructor only if all eight are found. If any id is missing,
 * bind throws a NullPointerException that names it. The object then holds final references and
 * returns the LinearLayout root from getRoot.
 */
package com.zenreren.ai.test.examination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.ai.test.examination.R;

public final class AiExamActivityPracticeScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnCatalog;

  @NonNull
  public final ImageView catalogView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final FrameLayout layoutTm;

  @NonNull
  public final Space spaceStatusBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field keeps the stub itself; after ViewStub.inflate() replaces the stub in its parent, it
   * still points at the detached stub rather than at the inflated view.
   */
  @NonNull
  public final ViewStub vsAudio;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private AiExamActivityPracticeScoreBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnCatalog, @NonNull ImageView catalogView, @NonNull ImageView ivBack,
      @NonNull LinearLayout layoutTitle, @NonNull FrameLayout layoutTm,
      @NonNull Space spaceStatusBar, @NonNull TextView tvTitle, @NonNull ViewStub vsAudio) {
    this.rootView = rootView;
    this.btnCatalog = btnCatalog;
    this.catalogView = catalogView;
    this.ivBack = ivBack;
    this.layoutTitle = layoutTitle;
    this.layoutTm = layoutTm;
    this.spaceStatusBar = spaceStatusBar;
    this.tvTitle = tvTitle;
    this.vsAudio = vsAudio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExamActivityPracticeScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamActivityPracticeScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToRoot argument is false even when the caller wants attaching, so a non-null
    // parent still supplies layout params while the add below depends only on the caller's flag.
    View root = inflater.inflate(R.layout.ai_exam_activity_practice_score, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamActivityPracticeScoreBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so the first null breaks out with id naming that
    // view and the later ids go unchecked; if both iv_back and tv_title were absent, only iv_back
    // would be reported.
    missingId: {
      id = R.id.btn_catalog;
      FrameLayout btnCatalog = ViewBindings.findChildViewById(rootView, id);
      if (btnCatalog == null) {
        break missingId;
      }

      id = R.id.catalogView;
      ImageView catalogView = ViewBindings.findChildViewById(rootView, id);
      if (catalogView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_tm;
      FrameLayout layoutTm = ViewBindings.findChildViewById(rootView, id);
      if (layoutTm == null) {
        break missingId;
      }

      id = R.id.space_status_bar;
      Space spaceStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vs_audio;
      ViewStub vsAudio = ViewBindings.findChildViewById(rootView, id);
      if (vsAudio == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new AiExamActivityPracticeScoreBinding((LinearLayout) rootView, btnCatalog,
          catalogView, ivBack, layoutTitle, layoutTm, spaceStatusBar, tvTitle, vsAudio);
    }
    // Reached only through a break; getResourceName turns the id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
