/*
 * Binds the picker dialog layout: a LinearLayout root holding two TextView buttons and five
 * WheelView fields. inflate builds the tree and calls bind, which resolves all seven children by
 * id and constructs the binding only when every one is present. Since the fields are final and set
 * once, a binding cannot be pointed at another view tree; a new tree needs a new bind call.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;
import com.zenreren.teacher.widget.wheel.WheelView;

public final class TeaDialogPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final WheelView dayWv;

  @NonNull
  public final TextView ensureBtn;

  @NonNull
  public final WheelView hourWv;

  @NonNull
  public final WheelView minuteWv;

  @NonNull
  public final WheelView monthWv;

  @NonNull
  public final WheelView yearWv;

  private TeaDialogPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull WheelView dayWv, @NonNull TextView ensureBtn, @NonNull WheelView hourWv,
      @NonNull WheelView minuteWv, @NonNull WheelView monthWv, @NonNull WheelView yearWv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.dayWv = dayWv;
    this.ensureBtn = ensureBtn;
    this.hourWv = hourWv;
    this.minuteWv = minuteWv;
    this.monthWv = monthWv;
    this.yearWv = yearWv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaDialogPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the picker view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaDialogPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; if attachToParent is true, addView attaches the root and
    // parent must be non-null.
    View root = inflater.inflate(R.layout.tea_dialog_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaDialogPickerBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    missingId: {
      // Lookups go cancelBtn, dayWv, ensureBtn, hourWv, minuteWv, monthWv, yearWv; a layout
      // lacking both hourWv and yearWv reports only hourWv, since the first miss ends the block.
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.dayWv;
      WheelView dayWv = ViewBindings.findChildViewById(rootView, id);
      if (dayWv == null) {
        break missingId;
      }

      id = R.id.ensureBtn;
      TextView ensureBtn = ViewBindings.findChildViewById(rootView, id);
      if (ensureBtn == null) {
        break missingId;
      }

      id = R.id.hourWv;
      WheelView hourWv = ViewBindings.findChildViewById(rootView, id);
      if (hourWv == null) {
        break missingId;
      }

      id = R.id.minuteWv;
      WheelView minuteWv = ViewBindings.findChildViewById(rootView, id);
      if (minuteWv == null) {
        break missingId;
      }

      id = R.id.monthWv;
      WheelView monthWv = ViewBindings.findChildViewById(rootView, id);
      if (monthWv == null) {
        break missingId;
      }

      id = R.id.yearWv;
      WheelView yearWv = ViewBindings.findChildViewById(rootView, id);
      if (yearWv == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new TeaDialogPickerBinding((LinearLayout) rootView, cancelBtn, dayWv, ensureBtn, hourWv,
          minuteWv, monthWv, yearWv);
    }
    // id still holds the failed lookup, e.g. R.id.hourWv in the case above, and getResourceName
    // makes it readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
