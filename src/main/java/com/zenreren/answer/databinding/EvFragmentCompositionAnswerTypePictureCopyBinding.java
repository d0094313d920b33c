/*
 * Binds the layout ev_fragment_composition_answer_type_picture_copy, whose LinearLayout root has
 * seven required children. These are an EditText, a RecyclerView, three TextViews, a nested
 * LinearLayout and a plain View named view12dp. bind looks them up in the order edittext,
 * ll_clear_txt, recyclerView, tv_answer_count, tv_clear_txt, tv_picture_answer_alert, view_12dp.
 * It throws NullPointerException with the resource name of the first missing ID. The inflate
 * overloads produce the tree and pass its root to bind.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvFragmentCompositionAnswerTypePictureCopyBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower LinearLayout type; llClearTxt is a separate child
   * LinearLayout, not this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final LinearLayout llClearTxt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAnswerCount;

  @NonNull
  public final TextView tvClearTxt;

  @NonNull
  public final TextView tvPictureAnswerAlert;

  /**
   * Typed as View, so layout-specific methods need a cast.
   */
  @NonNull
  public final View view12dp;

  /**
   * Private; bind is its only caller, passing views it has already null-checked.
   */
  private EvFragmentCompositionAnswerTypePictureCopyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edittext, @NonNull LinearLayout llClearTxt,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvAnswerCount,
      @NonNull TextView tvClearTxt, @NonNull TextView tvPictureAnswerAlert, @NonNull View view12dp) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.llClearTxt = llClearTxt;
    this.recyclerView = recyclerView;
    this.tvAnswerCount = tvAnswerCount;
    this.tvClearTxt = tvClearTxt;
    this.tvPictureAnswerAlert = tvPictureAnswerAlert;
    this.view12dp = view12dp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentCompositionAnswerTypePictureCopyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentCompositionAnswerTypePictureCopyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent; when
    // attachToParent is true, addView below attaches it, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.ev_fragment_composition_answer_type_picture_copy, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentCompositionAnswerTypePictureCopyBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which the error below reports.
    int id;
    missingId: {
      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.ll_clear_txt;
      LinearLayout llClearTxt = ViewBindings.findChildViewById(rootView, id);
      if (llClearTxt == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_answer_count;
      TextView tvAnswerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerCount == null) {
        break missingId;
      }

      id = R.id.tv_clear_txt;
      TextView tvClearTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvClearTxt == null) {
        break missingId;
      }

      id = R.id.tv_picture_answer_alert;
      TextView tvPictureAnswerAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureAnswerAlert == null) {
        break missingId;
      }

      // If ll_clear_txt and view_12dp are both missing, the break at ll_clear_txt fires first and
      // the error names it.
      id = R.id.view_12dp;
      View view12dp = ViewBindings.findChildViewById(rootView, id);
      if (view12dp == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other type throws ClassCastException.
      return new EvFragmentCompositionAnswerTypePictureCopyBinding((LinearLayout) rootView,
          edittext, llClearTxt, recyclerView, tvAnswerCount, tvClearTxt, tvPictureAnswerAlert,
          view12dp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
