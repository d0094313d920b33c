/*
 * Exposes a dialog layout with an EditText, a RecyclerView and three TextViews under a
 * LinearLayout root as final fields. inflate builds the view tree from the layout resource,
 * attaches it only on request, and returns bind's result; bind looks up all five children in field
 * order and constructs the holder only after every lookup succeeds. When any child is absent it
 * throws a NullPointerException naming that view's id, so no instance ever has a null field.
 */
package com.zenreren.znbkxx.testreview.databinding;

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

import com.zenreren.znbkxx.testreview.R;

public final class DialogTeaClassiccaseViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The EditText is bound as found; bind sets no text, hint or listener on it.
   */
  @NonNull
  public final EditText EdtMyHardSolutionX;

  @NonNull
  public final RecyclerView RvPhotoListX;

  @NonNull
  public final TextView TvCancel;

  @NonNull
  public final TextView TvCaseTitle;

  @NonNull
  public final TextView TvSure;

  private DialogTeaClassiccaseViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText EdtMyHardSolutionX, @NonNull RecyclerView RvPhotoListX,
      @NonNull TextView TvCancel, @NonNull TextView TvCaseTitle, @NonNull TextView TvSure) {
    this.rootView = rootView;
    this.EdtMyHardSolutionX = EdtMyHardSolutionX;
    this.RvPhotoListX = RvPhotoListX;
    this.TvCancel = TvCancel;
    this.TvCaseTitle = TvCaseTitle;
    this.TvSure = TvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeaClassiccaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied at inflation, since no
    // container supplies layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeaClassiccaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tea_classiccase_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeaClassiccaseViewBinding bind(@NonNull View rootView) {
    int id;
    // The shared id variable tracks progress through the lookups: if only TvCaseTitle is missing,
    // three lookups pass, id is left at R.id.TvCaseTitle, and TvSure is never searched.
    missingId: {
      id = R.id.EdtMyHardSolutionX;
      EditText EdtMyHardSolutionX = ViewBindings.findChildViewById(rootView, id);
      if (EdtMyHardSolutionX == null) {
        break missingId;
      }

      id = R.id.RvPhotoListX;
      RecyclerView RvPhotoListX = ViewBindings.findChildViewById(rootView, id);
      if (RvPhotoListX == null) {
        break missingId;
      }

      id = R.id.TvCancel;
      TextView TvCancel = ViewBindings.findChildViewById(rootView, id);
      if (TvCancel == null) {
        break missingId;
      }

      id = R.id.TvCaseTitle;
      TextView TvCaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (TvCaseTitle == null) {
        break missingId;
      }

      id = R.id.TvSure;
      TextView TvSure = ViewBindings.findChildViewById(rootView, id);
      if (TvSure == null) {
        break missingId;
      }

      return new DialogTeaClassiccaseViewBinding((LinearLayout) rootView, EdtMyHardSolutionX,
          RvPhotoListX, TvCancel, TvCaseTitle, TvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
