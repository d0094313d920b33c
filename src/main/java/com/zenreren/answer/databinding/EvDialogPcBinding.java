/*
 * Binds the ev_dialog_pc layout, a LinearLayout with two TextView buttons, an EditText and a
 * total-score TextView, to public final fields. inflate builds the view tree and passes its root
 * to bind. bind resolves the four ids in a fixed order and creates the holder only when all exist.
 * If one is missing, it throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvDialogPcBinding implements ViewBinding {
  /**
   * Set from bind's argument by a cast, so the inflated root must be a LinearLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView ensureBtn;

  @NonNull
  public final EditText et;

  @NonNull
  public final TextView totalScoreTv;

  private EvDialogPcBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView ensureBtn, @NonNull EditText et, @NonNull TextView totalScoreTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.ensureBtn = ensureBtn;
    this.et = et;
    this.totalScoreTv = totalScoreTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvDialogPcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvDialogPcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflate time keeps the return value as the layout root while parent
    // provides its layout params.
    View root = inflater.inflate(R.layout.ev_dialog_pc, parent, false);
    if (attachToParent) {
      // parent is used only here, so null is accepted only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvDialogPcBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups go cancelBtn, ensureBtn, et, totalScoreTv; if et and totalScoreTv are both
      // missing, the error names et.
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.ensureBtn;
      TextView ensureBtn = ViewBindings.findChildViewById(rootView, id);
      if (ensureBtn == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.totalScoreTv;
      TextView totalScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (totalScoreTv == null) {
        break missingId;
      }

      // Reached only when all four views were found, so none of the public fields can be null.
      return new EvDialogPcBinding((LinearLayout) rootView, cancelBtn, ensureBtn, et, totalScoreTv);
    }
    // id still holds the id of the failed lookup, resolved here to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
