/*
 * Binds the tt_adapter_item_cognitive_report_title layout and exposes only its RelativeLayout
 * root, with no child views. TtAdapterItemCognitiveReportBinding builds it from the included view
 * with ID LayoutReportTitle.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenreren.znbkxx.testreview.R;

public final class TtAdapterItemCognitiveReportTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private TtAdapterItemCognitiveReportTitleBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtAdapterItemCognitiveReportTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtAdapterItemCognitiveReportTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tt_adapter_item_cognitive_report_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtAdapterItemCognitiveReportTitleBinding bind(@NonNull View rootView) {
    // This method looks up no children, so this check is the only validation: a null root fails
    // here with the message rootView rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    return new TtAdapterItemCognitiveReportTitleBinding((RelativeLayout) rootView);
  }
}
