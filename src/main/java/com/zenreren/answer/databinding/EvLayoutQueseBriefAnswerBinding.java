/*
 * Binds the RelativeLayout from ev_layout_quese_brief_answer to typed fields for a PinyinEditText,
 * a microphone ImageView and a plain View. The inflate overloads create the tree and delegate to
 * bind, which resolves the three children in a fixed order and either returns a complete binding
 * or throws, so no half-filled instance is ever made.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

import org.zenreren.soft.input.pinyin.PinyinEditText;

public final class EvLayoutQueseBriefAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PinyinEditText edittext;

  @NonNull
  public final ImageView imgMicrophone;

  /**
   * Typed as plain View, so a view of any class carrying the view_right id satisfies the lookup.
   */
  @NonNull
  public final View viewRight;

  private EvLayoutQueseBriefAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull PinyinEditText edittext, @NonNull ImageView imgMicrophone, @NonNull View viewRight) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.imgMicrophone = imgMicrophone;
    this.viewRight = viewRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvLayoutQueseBriefAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvLayoutQueseBriefAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from the parent's layout
    // params; attachToParent true with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.ev_layout_quese_brief_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvLayoutQueseBriefAnswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run as edittext, img_microphone, then view_right, each writing id first; if
    // img_microphone and view_right are both missing, the break happens with id holding
    // img_microphone, so only that name is reported.
    missingId: {
      id = R.id.edittext;
      PinyinEditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.img_microphone;
      ImageView imgMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (imgMicrophone == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new EvLayoutQueseBriefAnswerBinding((RelativeLayout) rootView, edittext, imgMicrophone,
          viewRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
