/*
 * Holds typed references to the views of the answer practice layout, so callers can use fields
 * instead of repeated id lookups. An instance comes either from inflate, which builds the layout
 * from resources and hands its root to bind, or from bind called directly on a view tree that is
 * already inflated. bind looks up eight child views by id in a fixed order and stops at the first
 * one that is missing. The root itself, cast to LinearLayout, fills both rootView and
 * layoutContentCompat. Every field is final and set once by the private constructor, so an
 * instance never changes which views it points to.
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

public final class AiExamActivityAnswerPracticeBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It holds the same object as layoutContentCompat.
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
   * bind does not look this up by id. It is the root view itself, so the layout's root must stay a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutContentCompat;

  @NonNull
  public final LinearLayout layoutCountdown;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final Space spaceStatusBar;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvTitle;

  private AiExamActivityAnswerPracticeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnCatalog, @NonNull FrameLayout btnMark,
      @NonNull CatalogView catalogView, @NonNull LinearLayout layoutContentCompat,
      @NonNull LinearLayout layoutCountdown, @NonNull FrameLayout mainLayout,
      @NonNull Space spaceStatusBar, @NonNull TextView tvCountdown, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCatalog = btnCatalog;
    this.btnMark = btnMark;
    this.catalogView = catalogView;
    this.layoutContentCompat = layoutContentCompat;
    this.layoutCountdown = layoutCountdown;
    this.mainLayout = mainLayout;
    this.spaceStatusBar = spaceStatusBar;
    this.tvCountdown = tvCountdown;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root with its concrete LinearLayout type, narrower than the plain View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static AiExamActivityAnswerPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamActivityAnswerPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater build layout params for the root. Attaching
    // is always done by hand below, and both paths end in the same bind call.
    View root = inflater.inflate(R.layout.ai_exam_activity_answer_practice, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamActivityAnswerPracticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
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

      return new AiExamActivityAnswerPracticeBinding((LinearLayout) rootView, btnCatalog, btnMark,
          catalogView, layoutContent, layoutCountdown, mainLayout, spaceStatusBar, tvCountdown,
          tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing tv_title is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
