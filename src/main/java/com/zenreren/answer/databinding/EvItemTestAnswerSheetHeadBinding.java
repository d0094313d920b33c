/*
 * Binds the ev_item_test_answer_sheet_head layout, whose RelativeLayout root also serves as the
 * rlHead field, together with the tvMessage and tvTestName texts. inflate creates the views, and
 * bind checks the two text children. bind then returns the binding or throws with the name of the
 * first missing ID.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvItemTestAnswerSheetHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTestName;

  private EvItemTestAnswerSheetHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlHead, @NonNull TextView tvMessage, @NonNull TextView tvTestName) {
    this.rootView = rootView;
    this.rlHead = rlHead;
    this.tvMessage = tvMessage;
    this.tvTestName = tvTestName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvItemTestAnswerSheetHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvItemTestAnswerSheetHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.ev_item_test_answer_sheet_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvItemTestAnswerSheetHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the "rlHead" view.
      RelativeLayout rlHead = (RelativeLayout) rootView;

      // Only the two TextViews are searched for. rlHead comes from casting the root, so a root of
      // another type fails with ClassCastException rather than the missing-ID error.
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_test_name;
      TextView tvTestName = ViewBindings.findChildViewById(rootView, id);
      if (tvTestName == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as rlHead, so getRoot() and rlHead return the
      // same view.
      return new EvItemTestAnswerSheetHeadBinding((RelativeLayout) rootView, rlHead, tvMessage,
          tvTestName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
