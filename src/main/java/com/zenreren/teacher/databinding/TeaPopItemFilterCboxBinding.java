/*
 * Binds the tea_pop_item_filter_cbox layout: a LinearLayout root holding an inner LinearLayout, a
 * CheckBox, two text views and two plain views. Both inflate overloads inflate the layout and
 * defer to bind, which resolves all six children in field order. The first missing id ends the
 * search and is reported in a NullPointerException. Callers reach the views only through the final
 * fields of the returned object.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaPopItemFilterCboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItemFilter;

  /**
   * Typed as CheckBox despite its name, so it carries checked state as well as text.
   */
  @NonNull
  public final CheckBox tvItemFilterName;

  @NonNull
  public final TextView tvItemFilterTime;

  @NonNull
  public final TextView tvItemFilterTitle;

  /**
   * Typed only as View; nothing in this class needs a more specific widget.
   */
  @NonNull
  public final View viewLine;

  /**
   * Distinct from viewLine: resolved from its own id, view_line1.
   */
  @NonNull
  public final View viewLine1;

  private TeaPopItemFilterCboxBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemFilter, @NonNull CheckBox tvItemFilterName,
      @NonNull TextView tvItemFilterTime, @NonNull TextView tvItemFilterTitle,
      @NonNull View viewLine, @NonNull View viewLine1) {
    this.rootView = rootView;
    this.llItemFilter = llItemFilter;
    this.tvItemFilterName = tvItemFilterName;
    this.tvItemFilterTime = tvItemFilterTime;
    this.tvItemFilterTitle = tvItemFilterTitle;
    this.viewLine = viewLine;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaPopItemFilterCboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaPopItemFilterCboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters but attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.tea_pop_item_filter_cbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaPopItemFilterCboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_item_filter;
      // findChildViewById infers its return type from the variable, so a view of another class
      // under this id fails with ClassCastException rather than taking the missing-id path.
      LinearLayout llItemFilter = ViewBindings.findChildViewById(rootView, id);
      if (llItemFilter == null) {
        break missingId;
      }

      id = R.id.tv_item_filter_name;
      CheckBox tvItemFilterName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFilterName == null) {
        break missingId;
      }

      id = R.id.tv_item_filter_time;
      TextView tvItemFilterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFilterTime == null) {
        break missingId;
      }

      id = R.id.tv_item_filter_title;
      TextView tvItemFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFilterTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a LinearLayout is detected only after all
      // six children are found.
      return new TeaPopItemFilterCboxBinding((LinearLayout) rootView, llItemFilter, tvItemFilterName,
          tvItemFilterTime, tvItemFilterTitle, viewLine, viewLine1);
    }
    // E.g. if view_line is missing, id equals R.id.view_line and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
