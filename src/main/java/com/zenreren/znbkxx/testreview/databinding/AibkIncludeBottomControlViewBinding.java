/*
 * Binds the bottom control bar layout: a LinearLayout root with four ScaleButtons and four
 * ShadowContainers, named in dark and light pairs. bind looks up the eight children one by one in
 * a fixed order and takes the root itself as LlWrongBottomControl. It builds the binding only when
 * all eight are present. The first missing id stops the search and is named in the thrown
 * NullPointerException. inflate creates the tree and hands it to bind, and
 * AibkFragmentNewWrongBindingImpl also calls bind directly on the included view.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.ScaleButton;
import com.zenreren.znbkk.base.widget.ShadowContainer;
import com.zenreren.znbkxx.testreview.R;

public final class AibkIncludeBottomControlViewBinding implements ViewBinding {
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
   * The same object as rootView, exposed under the bar's own id.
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
   * The constructor is private, so the only way to get an instance is bind, which checks every
   * argument for null first.
   */
  private AibkIncludeBottomControlViewBinding(@NonNull LinearLayout rootView,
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
  public static AibkIncludeBottomControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkIncludeBottomControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the view reaching bind is the inflated LinearLayout rather than the
    // parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.aibk_include_bottom_control_view, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkIncludeBottomControlViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a view is missing the break leaves id
    // pointing at it.
    missingId: {
      // Lookups run in this order, so with several views missing only the first is reported. For
      // example, if both BtnWrongTutorDark and ScWrongTutorLight are absent, the message names
      // BtnWrongTutorDark.
      id = R.id.BtnSameQuesDark;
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

      // The root doubles as LlWrongBottomControl. The cast throws ClassCastException for a
      // non-LinearLayout root, and that happens only after the four button lookups have passed.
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

      // This is the last check, so reaching the return below means all eight lookups succeeded.
      id = R.id.ScWrongTutorLight;
      ShadowContainer ScWrongTutorLight = ViewBindings.findChildViewById(rootView, id);
      if (ScWrongTutorLight == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as LlWrongBottomControl.
      return new AibkIncludeBottomControlViewBinding((LinearLayout) rootView, BtnSameQuesDark,
          BtnSameQuesLight, BtnWrongTutorDark, BtnWrongTutorLight, LlWrongBottomControl,
          ScWrongSmaeQuesDark, ScWrongSmaeQuesLight, ScWrongTutorDark, ScWrongTutorLight);
    }
    // getResourceName gives the full resource name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
