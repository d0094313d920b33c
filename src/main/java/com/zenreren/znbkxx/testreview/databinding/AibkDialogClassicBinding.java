/*
 * Binds the card dialog layout: a LinearLayout root holding an InfiniteCardView, a ScaleButton and
 * an index TextView. Both inflate overloads end in bind, which resolves CardView, SBtnClose and
 * TvClassicIndex in that order. It stops at the first missing one and throws a
 * NullPointerException whose message carries that view's resource name.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnerix.infinitecards.InfiniteCardView;
import com.zenreren.znbkk.base.widget.ScaleButton;
import com.zenreren.znbkxx.testreview.R;

/**
 * 卡片式Dialog
 */
public final class AibkDialogClassicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InfiniteCardView CardView;

  @NonNull
  public final ScaleButton SBtnClose;

  @NonNull
  public final TextView TvClassicIndex;

  private AibkDialogClassicBinding(@NonNull LinearLayout rootView,
      @NonNull InfiniteCardView CardView, @NonNull ScaleButton SBtnClose,
      @NonNull TextView TvClassicIndex) {
    this.rootView = rootView;
    this.CardView = CardView;
    this.SBtnClose = SBtnClose;
    this.TvClassicIndex = TvClassicIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkDialogClassicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkDialogClassicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so the returned root is the dialog layout itself.
    // Attachment, if asked for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.aibk_dialog_classic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkDialogClassicBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported when several are absent: if CardView and
    // TvClassicIndex are both missing, the message names CardView.
    missingId: {
      id = R.id.CardView;
      InfiniteCardView CardView = ViewBindings.findChildViewById(rootView, id);
      if (CardView == null) {
        break missingId;
      }

      id = R.id.SBtnClose;
      ScaleButton SBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (SBtnClose == null) {
        break missingId;
      }

      id = R.id.TvClassicIndex;
      TextView TvClassicIndex = ViewBindings.findChildViewById(rootView, id);
      if (TvClassicIndex == null) {
        break missingId;
      }

      // Every field is non-null once constructed, since each lookup result was checked before this
      // call.
      return new AibkDialogClassicBinding((LinearLayout) rootView, CardView, SBtnClose,
          TvClassicIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
