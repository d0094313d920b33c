/*
 * Gives typed access to the views of the tt_adapter_item_check_student layout: a head-shot image,
 * name and description text, and a decoration view. Both inflate overloads build the root from
 * that layout and pass it to bind. bind resolves each child by ID in declaration order and calls
 * the private constructor only after all of them are found. Callers can also bind a root inflated
 * elsewhere, but that root must be a RelativeLayout or the cast in bind fails.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class TtAdapterItemCheckStudentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView IvStudentHeadShot;

  /**
   * Refers to the root view itself, not to a child; bind fills it with the same cast it uses for
   * rootView.
   */
  @NonNull
  public final RelativeLayout RlItemView;

  @NonNull
  public final AppCompatTextView TvItemDescription;

  @NonNull
  public final AppCompatTextView TvStudentName;

  @NonNull
  public final View ViewItemDecoration;

  private TtAdapterItemCheckStudentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView IvStudentHeadShot, @NonNull RelativeLayout RlItemView,
      @NonNull AppCompatTextView TvItemDescription, @NonNull AppCompatTextView TvStudentName,
      @NonNull View ViewItemDecoration) {
    this.rootView = rootView;
    this.IvStudentHeadShot = IvStudentHeadShot;
    this.RlItemView = RlItemView;
    this.TvItemDescription = TvItemDescription;
    this.TvStudentName = TvStudentName;
    this.ViewItemDecoration = ViewItemDecoration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtAdapterItemCheckStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtAdapterItemCheckStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tt_adapter_item_check_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtAdapterItemCheckStudentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.IvStudentHeadShot;
      // findChildViewById searches below rootView and returns null when no view has this ID, which
      // jumps to the error path at the end.
      AppCompatImageView IvStudentHeadShot = ViewBindings.findChildViewById(rootView, id);
      if (IvStudentHeadShot == null) {
        break missingId;
      }

      RelativeLayout RlItemView = (RelativeLayout) rootView;

      id = R.id.TvItemDescription;
      AppCompatTextView TvItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (TvItemDescription == null) {
        break missingId;
      }

      id = R.id.TvStudentName;
      AppCompatTextView TvStudentName = ViewBindings.findChildViewById(rootView, id);
      if (TvStudentName == null) {
        break missingId;
      }

      id = R.id.ViewItemDecoration;
      View ViewItemDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ViewItemDecoration == null) {
        break missingId;
      }

      return new TtAdapterItemCheckStudentBinding((RelativeLayout) rootView, IvStudentHeadShot,
          RlItemView, TvItemDescription, TvStudentName, ViewItemDecoration);
    }
    // Reached only through a break, so id names whichever child was missing. For example, it is
    // R.id.TvStudentName when the image and description were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
