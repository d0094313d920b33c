/*
 * Binds the tt_adapter_item_cognitive_report layout, a LinearLayout root holding two FrameLayouts
 * and two included sub-layouts. bind finds each child by ID, and for the two includes it passes
 * the found view to the matching nested binding's bind. One call therefore yields a tree of
 * bindings: this class for the outer views, TtAdapterItemCognitiveReportContentBinding for the
 * five text views and TtAdapterItemCognitiveReportTitleBinding for the title root. All lookups run
 * before the constructor, so no partly filled binding is returned.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class TtAdapterItemCognitiveReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout FlContent;

  @NonNull
  public final FrameLayout FlTitle;

  /**
   * Nested binding whose root is the view with ID LayoutReportContent; the children of that layout
   * are reached through its own fields.
   */
  @NonNull
  public final TtAdapterItemCognitiveReportContentBinding LayoutReportContent;

  @NonNull
  public final TtAdapterItemCognitiveReportTitleBinding LayoutReportTitle;

  private TtAdapterItemCognitiveReportBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout FlContent, @NonNull FrameLayout FlTitle,
      @NonNull TtAdapterItemCognitiveReportContentBinding LayoutReportContent,
      @NonNull TtAdapterItemCognitiveReportTitleBinding LayoutReportTitle) {
    this.rootView = rootView;
    this.FlContent = FlContent;
    this.FlTitle = FlTitle;
    this.LayoutReportContent = LayoutReportContent;
    this.LayoutReportTitle = LayoutReportTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtAdapterItemCognitiveReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtAdapterItemCognitiveReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tt_adapter_item_cognitive_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtAdapterItemCognitiveReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.FlContent;
      FrameLayout FlContent = ViewBindings.findChildViewById(rootView, id);
      if (FlContent == null) {
        break missingId;
      }

      id = R.id.FlTitle;
      FrameLayout FlTitle = ViewBindings.findChildViewById(rootView, id);
      if (FlTitle == null) {
        break missingId;
      }

      id = R.id.LayoutReportContent;
      View LayoutReportContent = ViewBindings.findChildViewById(rootView, id);
      if (LayoutReportContent == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and can throw before the remaining IDs here are
      // checked. In that case the message names a missing child of the content layout rather than
      // one of this layout.
      TtAdapterItemCognitiveReportContentBinding binding_LayoutReportContent = TtAdapterItemCognitiveReportContentBinding.bind(LayoutReportContent);

      id = R.id.LayoutReportTitle;
      View LayoutReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (LayoutReportTitle == null) {
        break missingId;
      }
      // The title binding only checks for null and casts its root, so this line fails only if the
      // found view is not a RelativeLayout.
      TtAdapterItemCognitiveReportTitleBinding binding_LayoutReportTitle = TtAdapterItemCognitiveReportTitleBinding.bind(LayoutReportTitle);

      return new TtAdapterItemCognitiveReportBinding((LinearLayout) rootView, FlContent, FlTitle,
          binding_LayoutReportContent, binding_LayoutReportTitle);
    }
    // id holds the last ID assigned, so a missing LayoutReportTitle is reported even though
    // FlContent, FlTitle and the content binding were already built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
