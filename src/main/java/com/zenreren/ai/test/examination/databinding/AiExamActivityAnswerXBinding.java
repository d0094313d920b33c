/*
 * Binds the views of the answer layout that also carries a MonitorLayout. Typed fields replace the
 * findViewById calls a caller would otherwise make. inflate builds the layout and passes its root
 * to bind, while bind alone wraps a tree that already exists. bind resolves nine children by id in
 * a fixed order, from btn_catalog through tv_title, and monitorLayout comes right after
 * main_layout. The root, cast to LinearLayout, serves as both getRoot's result and
 * layoutContentCompat. Fields are final and assigned once in the private constructor, so only bind
 * creates instances.
 */
package com.zenreren.ai.test.examination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.view.CatalogView;
import com.zenreren.ai.test.examination.view.MonitorLayout;

public final class AiExamActivityAnswerXBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It holds the same view as layoutContentCompat.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnCatalog;

  @NonNull
  public final FrameLayout btnMark;

  @NonNull
  public final CatalogView catalogView;

  /**
   * Filled from the root itself rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout layoutContentCompat;

  @NonNull
  public final LinearLayout layoutCountdown;

  @NonNull
  public final FrameLayout mainLayout;

  /**
   * Required like the other children. If the layout lacks the monitorLayout id, bind throws.
   */
  @NonNull
  public final MonitorLayout monitorLayout;

  @NonNull
  public final Space spaceStatusBar;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvTitle;

  private AiExamActivityAnswerXBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnCatalog, @NonNull FrameLayout btnMark,
      @NonNull CatalogView catalogView, @NonNull LinearLayout layoutContentCompat,
      @NonNull LinearLayout layoutCountdown, @NonNull FrameLayout mainLayout,
      @NonNull MonitorLayout monitorLayout, @NonNull Space spaceStatusBar,
      @NonNull TextView tvCountdown, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCatalog = btnCatalog;
    this.btnMark = btnMark;
    this.catalogView = catalogView;
    this.layoutContentCompat = layoutContentCompat;
    this.layoutCountdown = layoutCountdown;
    this.mainLayout = mainLayout;
    this.monitorLayout = monitorLayout;
    this.spaceStatusBar = spaceStatusBar;
    this.tvCountdown = tvCountdown;
    this.tvTitle = tvTitle;
  }

  /**
   * Gives callers the root as a LinearLayout, so they need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static AiExamActivityAnswerXBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamActivityAnswerXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When a parent is given, it only supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.ai_exam_activity_answer_x, parent, false);
    // A null parent with attachToParent true fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamActivityAnswerXBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in source order. If both btn_mark and tv_title are missing, only btn_mark is
    // named in the error.
    missingId: {
      id = R.id.btn_catalog;
      FrameLayout btnCatalog = ViewBindings.findChildViewById(rootView, id);
      if (btnCatalog == null) {
        break missingId;
      }

      id = R.id.btn_mark;
      FrameLayout btnMark = ViewBindings.findChildViewById(rootView, id);
      if (btnMark == null) {
        break missingId;
      }

      id = R.id.catalogView;
      CatalogView catalogView = ViewBindings.findChildViewById(rootView, id);
      if (catalogView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all child ids are
      // present.
      LinearLayout layoutContent = (LinearLayout) rootView;

      id = R.id.layout_countdown;
      LinearLayout layoutCountdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountdown == null) {
        break missingId;
      }

      id = R.id.main_layout;
      FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.monitorLayout;
      MonitorLayout monitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitorLayout == null) {
        break missingId;
      }

      id = R.id.space_status_bar;
      Space spaceStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AiExamActivityAnswerXBinding((LinearLayout) rootView, btnCatalog, btnMark,
          catalogView, layoutContent, layoutCountdown, mainLayout, monitorLayout, spaceStatusBar,
          tvCountdown, tvTitle);
    }
    // Reached only by a break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
