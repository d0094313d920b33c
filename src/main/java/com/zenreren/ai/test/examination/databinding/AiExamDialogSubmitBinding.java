/*
 * Gives typed access to the submit dialog's layout: two LinearLayout sections, a RecyclerView and
 * four text views under a LinearLayout root. Callers inflate the layout or bind an existing view.
 * bind resolves the seven children by id one after another, stopping at the first one absent and
 * throwing an exception that names it. On success every field is non-null and fixed for the
 * binding's life, and getRoot returns the same root that bind received.
 */
package com.zenreren.ai.test.examination.databinding;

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

import com.zenreren.ai.test.examination.R;

public final class AiExamDialogSubmitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCommon;

  @NonNull
  public final LinearLayout layoutCountdown;

  /**
   * Only the view itself is bound; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubmit;

  private AiExamDialogSubmitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCommon, @NonNull LinearLayout layoutCountdown,
      @NonNull RecyclerView rv, @NonNull TextView tvCancel, @NonNull TextView tvCountdown,
      @NonNull TextView tvName, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.layoutCommon = layoutCommon;
    this.layoutCountdown = layoutCountdown;
    this.rv = rv;
    this.tvCancel = tvCancel;
    this.tvCountdown = tvCountdown;
    this.tvName = tvName;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExamDialogSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, which leaves the root detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamDialogSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at this point; attaching waits for the
    // flag below, so root is always the inflated layout and not the parent.
    View root = inflater.inflate(R.layout.ai_exam_dialog_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamDialogSubmitBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for seven nested ifs: any null result breaks straight to the
    // error path, with id still set to the failing lookup.
    missingId: {
      id = R.id.layout_common;
      LinearLayout layoutCommon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCommon == null) {
        break missingId;
      }

      id = R.id.layout_countdown;
      LinearLayout layoutCountdown = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCountdown == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast requires the layout's top
      // element to be a LinearLayout.
      return new AiExamDialogSubmitBinding((LinearLayout) rootView, layoutCommon, layoutCountdown,
          rv, tvCancel, tvCountdown, tvName, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if layout_common, layout_countdown and rv are found but tv_cancel is not, the
    // message ends with tv_cancel's full resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
