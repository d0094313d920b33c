/*
 * Binds the introduction layout, a LinearLayout root holding one ImageView and eight TextViews,
 * and keeps each as a public final field so the fragment can set text and images without its own
 * lookups. Instances come only from bind, reached directly or through either inflate overload.
 * bind checks the nine children in a fixed order and throws at the first one absent, so a returned
 * binding has every field set.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvFragmentIntroductionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgGesture;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvGesture;

  @NonNull
  public final TextView tvKindName;

  @NonNull
  public final TextView tvKindNameIndex;

  @NonNull
  public final TextView tvQuesDirection;

  @NonNull
  public final TextView tvQuesSection;

  @NonNull
  public final TextView tvSection;

  /**
   * Private so that a binding can only be made after bind has confirmed every view exists.
   */
  private EvFragmentIntroductionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgGesture, @NonNull TextView tvDirection, @NonNull TextView tvExample,
      @NonNull TextView tvGesture, @NonNull TextView tvKindName,
      @NonNull TextView tvKindNameIndex, @NonNull TextView tvQuesDirection,
      @NonNull TextView tvQuesSection, @NonNull TextView tvSection) {
    this.rootView = rootView;
    this.imgGesture = imgGesture;
    this.tvDirection = tvDirection;
    this.tvExample = tvExample;
    this.tvGesture = tvGesture;
    this.tvKindName = tvKindName;
    this.tvKindNameIndex = tvKindNameIndex;
    this.tvQuesDirection = tvQuesDirection;
    this.tvQuesSection = tvQuesSection;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until something
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_fragment_introduction, parent, false);
    // attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentIntroductionBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the block so its last assigned value survives the break and is
    // available to the error path below.
    missingId: {
      id = R.id.img_gesture;
      ImageView imgGesture = ViewBindings.findChildViewById(rootView, id);
      if (imgGesture == null) {
        break missingId;
      }

      id = R.id.tv_direction;
      TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tv_example;
      TextView tvExample = ViewBindings.findChildViewById(rootView, id);
      if (tvExample == null) {
        break missingId;
      }

      id = R.id.tv_gesture;
      TextView tvGesture = ViewBindings.findChildViewById(rootView, id);
      if (tvGesture == null) {
        break missingId;
      }

      id = R.id.tv_kind_name;
      TextView tvKindName = ViewBindings.findChildViewById(rootView, id);
      if (tvKindName == null) {
        break missingId;
      }

      id = R.id.tv_kind_name_index;
      TextView tvKindNameIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvKindNameIndex == null) {
        break missingId;
      }

      id = R.id.tv_ques_direction;
      TextView tvQuesDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvQuesDirection == null) {
        break missingId;
      }

      id = R.id.tv_ques_section;
      TextView tvQuesSection = ViewBindings.findChildViewById(rootView, id);
      if (tvQuesSection == null) {
        break missingId;
      }

      id = R.id.tv_section;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      // The views are passed by position, so this argument order must match the constructor's
      // parameter order. Swapping two TextViews would still compile but bind the wrong widgets to
      // the fields.
      return new EvFragmentIntroductionBinding((LinearLayout) rootView, imgGesture, tvDirection,
          tvExample, tvGesture, tvKindName, tvKindNameIndex, tvQuesDirection, tvQuesSection,
          tvSection);
    }
    // For example, a layout lacking tv_gesture stops the search after img_gesture, tv_direction
    // and tv_example were found, and the message names tv_gesture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
