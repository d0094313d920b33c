/*
 * View binding for the ev_adapter_answersheet_parent layout, whose root must be a LinearLayout.
 * The root must contain a RecyclerView with id RvAnswerSheetChild and a TextView with id
 * TvTypeInfor. inflate creates the view tree and passes its root to bind. bind searches for both
 * children in order and either builds the binding or throws, naming the first id it could not
 * find.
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

public final class EvAdapterAnswersheetParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView RvAnswerSheetChild;

  @NonNull
  public final TextView TvTypeInfor;

  private EvAdapterAnswersheetParentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView RvAnswerSheetChild, @NonNull TextView TvTypeInfor) {
    this.rootView = rootView;
    this.RvAnswerSheetChild = RvAnswerSheetChild;
    this.TvTypeInfor = TvTypeInfor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvAdapterAnswersheetParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvAdapterAnswersheetParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned view is this layout's root and not the parent, then
    // adds it manually. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.ev_adapter_answersheet_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvAdapterAnswersheetParentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so the error path reports the first missing
    // view. For example, if the RecyclerView is found but TvTypeInfor is not, id is left at
    // R.id.TvTypeInfor.
    missingId: {
      id = R.id.RvAnswerSheetChild;
      RecyclerView RvAnswerSheetChild = ViewBindings.findChildViewById(rootView, id);
      if (RvAnswerSheetChild == null) {
        break missingId;
      }

      id = R.id.TvTypeInfor;
      TextView TvTypeInfor = ViewBindings.findChildViewById(rootView, id);
      if (TvTypeInfor == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new EvAdapterAnswersheetParentBinding((LinearLayout) rootView, RvAnswerSheetChild,
          TvTypeInfor);
    }
    // getResourceName converts the failed numeric id into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
