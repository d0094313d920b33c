/*
 * Gives typed access to the views of the ev_layout_picture_answer_view layout: a PinyinEditText,
 * two LinearLayouts, a RecyclerView, five text views and a plain View, all under a LinearLayout
 * root. inflate builds the tree and passes the root to bind, which fetches the ten children by id
 * one after another. A binding is returned only when all ten are found; otherwise bind throws a
 * NullPointerException naming the first id in lookup order that is absent, and no partial binding
 * escapes.
 */
package com.zenreren.answer.databinding;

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

import com.zenreren.answer.R;

import org.zenreren.soft.input.pinyin.PinyinEditText;

public final class EvLayoutPictureAnswerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PinyinEditText edittext;

  @NonNull
  public final LinearLayout llClearTxt;

  @NonNull
  public final LinearLayout llTxt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAnswerCount;

  @NonNull
  public final TextView tvAsk;

  @NonNull
  public final TextView tvClearTxt;

  @NonNull
  public final TextView tvPaperAnswerAlert;

  @NonNull
  public final TextView tvPictureAnswerAlert;

  /**
   * Typed only as View, so bind accepts any view class under view_12dp.
   */
  @NonNull
  public final View view12dp;

  /**
   * Private so that instances come only from bind, which guarantees all ten fields are non-null.
   */
  private EvLayoutPictureAnswerViewBinding(@NonNull LinearLayout rootView,
      @NonNull PinyinEditText edittext, @NonNull LinearLayout llClearTxt,
      @NonNull LinearLayout llTxt, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvAnswerCount, @NonNull TextView tvAsk, @NonNull TextView tvClearTxt,
      @NonNull TextView tvPaperAnswerAlert, @NonNull TextView tvPictureAnswerAlert,
      @NonNull View view12dp) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.llClearTxt = llClearTxt;
    this.llTxt = llTxt;
    this.recyclerView = recyclerView;
    this.tvAnswerCount = tvAnswerCount;
    this.tvAsk = tvAsk;
    this.tvClearTxt = tvClearTxt;
    this.tvPaperAnswerAlert = tvPaperAnswerAlert;
    this.tvPictureAnswerAlert = tvPictureAnswerAlert;
    this.view12dp = view12dp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvLayoutPictureAnswerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvLayoutPictureAnswerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root; attaching happens by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.ev_layout_picture_answer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvLayoutPictureAnswerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before every lookup means a break leaves it on the failed one: if edittext,
    // ll_clear_txt and ll_txt exist but recyclerView does not, id holds R.id.recyclerView and the
    // later lookups never run.
    missingId: {
      id = R.id.edittext;
      // Assigning the generic lookup result to PinyinEditText casts it, so a view of another class
      // under this id throws ClassCastException.
      PinyinEditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.ll_clear_txt;
      LinearLayout llClearTxt = ViewBindings.findChildViewById(rootView, id);
      if (llClearTxt == null) {
        break missingId;
      }

      id = R.id.ll_txt;
      LinearLayout llTxt = ViewBindings.findChildViewById(rootView, id);
      if (llTxt == null) {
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

      id = R.id.tv_ask;
      TextView tvAsk = ViewBindings.findChildViewById(rootView, id);
      if (tvAsk == null) {
        break missingId;
      }

      id = R.id.tv_clear_txt;
      TextView tvClearTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvClearTxt == null) {
        break missingId;
      }

      id = R.id.tv_paper_answer_alert;
      TextView tvPaperAnswerAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvPaperAnswerAlert == null) {
        break missingId;
      }

      id = R.id.tv_picture_answer_alert;
      TextView tvPictureAnswerAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureAnswerAlert == null) {
        break missingId;
      }

      id = R.id.view_12dp;
      View view12dp = ViewBindings.findChildViewById(rootView, id);
      if (view12dp == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new EvLayoutPictureAnswerViewBinding((LinearLayout) rootView, edittext, llClearTxt,
          llTxt, recyclerView, tvAnswerCount, tvAsk, tvClearTxt, tvPaperAnswerAlert,
          tvPictureAnswerAlert, view12dp);
    }
    // getResourceName turns the numeric id into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
