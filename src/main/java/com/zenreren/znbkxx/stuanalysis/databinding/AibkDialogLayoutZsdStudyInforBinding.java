/*
 * Binds the study-info dialog layout, whose LinearLayoutCompat root holds six AppCompatTextViews
 * named TvA1 to TvA3 and TvB1 to TvB3. Inflating goes through bind, which resolves all six
 * children in a fixed order. It then either builds the holder or throws a NullPointerException
 * naming the first id it could not find. The holder keeps only final references, so it stays tied
 * to the tree it was built from.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

public final class AibkDialogLayoutZsdStudyInforBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView TvA1;

  @NonNull
  public final AppCompatTextView TvA2;

  @NonNull
  public final AppCompatTextView TvA3;

  @NonNull
  public final AppCompatTextView TvB1;

  @NonNull
  public final AppCompatTextView TvB2;

  @NonNull
  public final AppCompatTextView TvB3;

  /**
   * Private, so bind is the only way to obtain an instance, and every field is known to be
   * non-null.
   */
  private AibkDialogLayoutZsdStudyInforBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView TvA1, @NonNull AppCompatTextView TvA2,
      @NonNull AppCompatTextView TvA3, @NonNull AppCompatTextView TvB1,
      @NonNull AppCompatTextView TvB2, @NonNull AppCompatTextView TvB3) {
    this.rootView = rootView;
    this.TvA1 = TvA1;
    this.TvA2 = TvA2;
    this.TvA3 = TvA3;
    this.TvB1 = TvB1;
    this.TvB2 = TvB2;
    this.TvB3 = TvB3;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkDialogLayoutZsdStudyInforBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkDialogLayoutZsdStudyInforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive the root's layout params. The root is added to parent only
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.aibk_dialog_layout_zsd_study_infor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkDialogLayoutZsdStudyInforBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups run TvA1, TvA2, TvA3, TvB1, TvB2, TvB3; that order decides which id the error
      // names when several are absent.
      id = R.id.TvA1;
      AppCompatTextView TvA1 = ViewBindings.findChildViewById(rootView, id);
      if (TvA1 == null) {
        break missingId;
      }

      id = R.id.TvA2;
      AppCompatTextView TvA2 = ViewBindings.findChildViewById(rootView, id);
      if (TvA2 == null) {
        break missingId;
      }

      id = R.id.TvA3;
      AppCompatTextView TvA3 = ViewBindings.findChildViewById(rootView, id);
      if (TvA3 == null) {
        break missingId;
      }

      id = R.id.TvB1;
      AppCompatTextView TvB1 = ViewBindings.findChildViewById(rootView, id);
      if (TvB1 == null) {
        break missingId;
      }

      id = R.id.TvB2;
      AppCompatTextView TvB2 = ViewBindings.findChildViewById(rootView, id);
      if (TvB2 == null) {
        break missingId;
      }

      id = R.id.TvB3;
      AppCompatTextView TvB3 = ViewBindings.findChildViewById(rootView, id);
      if (TvB3 == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException after all
      // six lookups have passed.
      return new AibkDialogLayoutZsdStudyInforBinding((LinearLayoutCompat) rootView, TvA1, TvA2,
          TvA3, TvB1, TvB2, TvB3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
