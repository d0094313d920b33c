/*
 * Binds the tt_adapter_item_cognitive_report_content layout, a RelativeLayout root with five
 * TextViews, Tv1 through Tv5. It can be used on its own through inflate or bind, and
 * TtAdapterItemCognitiveReportBinding calls bind on the included view with ID LayoutReportContent.
 * bind looks up the five IDs in order and builds the binding only when every one of them is found.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class TtAdapterItemCognitiveReportContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView Tv1;

  @NonNull
  public final TextView Tv2;

  @NonNull
  public final TextView Tv3;

  @NonNull
  public final TextView Tv4;

  @NonNull
  public final TextView Tv5;

  private TtAdapterItemCognitiveReportContentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView Tv1, @NonNull TextView Tv2, @NonNull TextView Tv3, @NonNull TextView Tv4,
      @NonNull TextView Tv5) {
    this.rootView = rootView;
    this.Tv1 = Tv1;
    this.Tv2 = Tv2;
    this.Tv3 = Tv3;
    this.Tv4 = Tv4;
    this.Tv5 = Tv5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtAdapterItemCognitiveReportContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtAdapterItemCognitiveReportContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned view. With attachToParent true, the
    // root is added to parent afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.tt_adapter_item_cognitive_report_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtAdapterItemCognitiveReportContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.Tv1;
      // A null result means no descendant has this ID; the break then skips the remaining lookups.
      TextView Tv1 = ViewBindings.findChildViewById(rootView, id);
      if (Tv1 == null) {
        break missingId;
      }

      id = R.id.Tv2;
      TextView Tv2 = ViewBindings.findChildViewById(rootView, id);
      if (Tv2 == null) {
        break missingId;
      }

      id = R.id.Tv3;
      TextView Tv3 = ViewBindings.findChildViewById(rootView, id);
      if (Tv3 == null) {
        break missingId;
      }

      id = R.id.Tv4;
      TextView Tv4 = ViewBindings.findChildViewById(rootView, id);
      if (Tv4 == null) {
        break missingId;
      }

      id = R.id.Tv5;
      TextView Tv5 = ViewBindings.findChildViewById(rootView, id);
      if (Tv5 == null) {
        break missingId;
      }

      return new TtAdapterItemCognitiveReportContentBinding((RelativeLayout) rootView, Tv1, Tv2,
          Tv3, Tv4, Tv5);
    }
    // Because id is reassigned before each lookup, the message names the first missing TextView,
    // for example Tv3 when Tv1 and Tv2 exist. Only one missing view is reported per call, even
    // when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
