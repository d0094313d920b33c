/*
 * Binds the views of the ev_include_bottom_control_view layout to typed fields, so callers reach
 * them without repeated id lookups. Both inflate overloads create the view tree and pass its root
 * to bind. bind looks up each required child by id in a fixed order and throws at the first one
 * absent. The result holds the root LinearLayout, four ScaleButton references and four
 * ShadowContainer references. All of its fields are final, so they stay fixed after construction.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.ScaleButton;
import com.zenreren.answer.widget.ShadowContainer;

/**
 * The constructor is private, so instances come from bind, which every static method here ends in.
 */
public final class EvIncludeBottomControlViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleButton BtnSameQuesDark;

  @NonNull
  public final ScaleButton BtnSameQuesLight;

  @NonNull
  public final ScaleButton BtnWrongTutorDark;

  @NonNull
  public final ScaleButton BtnWrongTutorLight;

  /**
   * The same object as rootView: bind assigns it from the cast root rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout LlWrongBottomControl;

  @NonNull
  public final ShadowContainer ScWrongSmaeQuesDark;

  @NonNull
  public final ShadowContainer ScWrongSmaeQuesLight;

  @NonNull
  public final ShadowContainer ScWrongTutorDark;

  @NonNull
  public final ShadowContainer ScWrongTutorLight;

  /**
   * Receives every reference already resolved by bind and does no lookups or checks of its own.
   */
  private EvIncludeBottomControlViewBinding(@NonNull LinearLayout rootView,
      @NonNull ScaleButton BtnSameQuesDark, @NonNull ScaleButton BtnSameQuesLight,
      @NonNull ScaleButton BtnWrongTutorDark, @NonNull ScaleButton BtnWrongTutorLight,
      @NonNull LinearLayout LlWrongBottomControl, @NonNull ShadowContainer ScWrongSmaeQuesDark,
      @NonNull ShadowContainer ScWrongSmaeQuesLight, @NonNull ShadowContainer ScWrongTutorDark,
      @NonNull ShadowContainer ScWrongTutorLight) {
    this.rootView = rootView;
    this.BtnSameQuesDark = BtnSameQuesDark;
    this.BtnSameQuesLight = BtnSameQuesLight;
    this.BtnWrongTutorDark = BtnWrongTutorDark;
    this.BtnWrongTutorLight = BtnWrongTutorLight;
    this.LlWrongBottomControl = LlWrongBottomControl;
    this.ScWrongSmaeQuesDark = ScWrongSmaeQuesDark;
    this.ScWrongSmaeQuesLight = ScWrongSmaeQuesLight;
    this.ScWrongTutorDark = ScWrongTutorDark;
    this.ScWrongTutorLight = ScWrongTutorLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvIncludeBottomControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvIncludeBottomControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent; attaching happens separately below, and bind receives that root.
    View root = inflater.inflate(R.layout.ev_include_bottom_control_view, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvIncludeBottomControlViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id naming the view
    // that was missing, and control falls through to the error below.
    missingId: {
      id = R.id.BtnSameQuesDark;
      // findChildViewById searches rootView's descendants for this id; null means the inflated
      // layout has no such view.
      ScaleButton BtnSameQuesDark = ViewBindings.findChildViewById(rootView, id);
      if (BtnSameQuesDark == null) {
        break missingId;
      }

      id = R.id.BtnSameQuesLight;
      ScaleButton BtnSameQuesLight = ViewBindings.findChildViewById(rootView, id);
      if (BtnSameQuesLight == null) {
        break missingId;
      }

      id = R.id.BtnWrongTutorDark;
      ScaleButton BtnWrongTutorDark = ViewBindings.findChildViewById(rootView, id);
      if (BtnWrongTutorDark == null) {
        break missingId;
      }

      id = R.id.BtnWrongTutorLight;
      ScaleButton BtnWrongTutorLight = ViewBindings.findChildViewById(rootView, id);
      if (BtnWrongTutorLight == null) {
        break missingId;
      }

      // No lookup is made here; the cast throws ClassCastException if rootView is not a
      // LinearLayout, before the remaining ShadowContainer ids are checked.
      LinearLayout LlWrongBottomControl = (LinearLayout) rootView;

      id = R.id.ScWrongSmaeQuesDark;
      ShadowContainer ScWrongSmaeQuesDark = ViewBindings.findChildViewById(rootView, id);
      if (ScWrongSmaeQuesDark == null) {
        break missingId;
      }

      id = R.id.ScWrongSmaeQuesLight;
      ShadowContainer ScWrongSmaeQuesLight = ViewBindings.findChildViewById(rootView, id);
      if (ScWrongSmaeQuesLight == null) {
        break missingId;
      }

      id = R.id.ScWrongTutorDark;
      ShadowContainer ScWrongTutorDark = ViewBindings.findChildViewById(rootView, id);
      if (ScWrongTutorDark == null) {
        break missingId;
      }

      id = R.id.ScWrongTutorLight;
      ShadowContainer ScWrongTutorLight = ViewBindings.findChildViewById(rootView, id);
      if (ScWrongTutorLight == null) {
        break missingId;
      }

      return new EvIncludeBottomControlViewBinding((LinearLayout) rootView, BtnSameQuesDark,
          BtnSameQuesLight, BtnWrongTutorDark, BtnWrongTutorLight, LlWrongBottomControl,
          ScWrongSmaeQuesDark, ScWrongSmaeQuesLight, ScWrongTutorDark, ScWrongTutorLight);
    }
    // Converts the numeric id to its full resource name, for example
    // com.zenreren.answer:id/ScWrongTutorLight, so the message names the view and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
