/*
 * Gives typed access to the views of the ev_item_tanslate_chapter_sentence_answer layout. These
 * are a RelativeLayout root, the edittext PinyinEditText, imgMicrophone, queseBodyView, the rlEdit
 * container, and the tvHint and tvIndex texts. inflate builds the tree and hands the root to bind,
 * which resolves the six children one after another and returns a binding only once all six are
 * non-null. A missing child, or a root of another type, stops binding with an exception, so every
 * binding that exists has all its fields set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

import org.zenreren.soft.input.pinyin.PinyinEditText;

public final class EvItemTanslateChapterSentenceAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PinyinEditText edittext;

  @NonNull
  public final ImageView imgMicrophone;

  @NonNull
  public final QueseBodyView queseBodyView;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvIndex;

  /**
   * Private, so only bind can build an instance, and only after all checks pass.
   */
  private EvItemTanslateChapterSentenceAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull PinyinEditText edittext, @NonNull ImageView imgMicrophone,
      @NonNull QueseBodyView queseBodyView, @NonNull RelativeLayout rlEdit,
      @NonNull TextView tvHint, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.imgMicrophone = imgMicrophone;
    this.queseBodyView = queseBodyView;
    this.rlEdit = rlEdit;
    this.tvHint = tvHint;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvItemTanslateChapterSentenceAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvItemTanslateChapterSentenceAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument stays false, so the inflater uses parent only for layout params.
    // Attachment is done by hand below and requires a non-null parent.
    View root = inflater.inflate(R.layout.ev_item_tanslate_chapter_sentence_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvItemTanslateChapterSentenceAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order. If edittext and img_microphone are both missing, only
      // R.id.edittext is reported, since the first null breaks out of the block.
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

      id = R.id.quese_body_view;
      QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
      if (queseBodyView == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      return new EvItemTanslateChapterSentenceAnswerBinding((RelativeLayout) rootView, edittext,
          imgMicrophone, queseBodyView, rlEdit, tvHint, tvIndex);
    }
    // id still holds the ID of the failed lookup, which getResourceName turns into a readable
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
