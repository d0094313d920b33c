/*
 * Typed holder for one grammar report parent item, rooted at a LinearLayout. Both inflate
 * overloads end in bind, which looks up six child views by id in a fixed order. It either builds
 * the holder or throws if any view is absent. The fields are set only in the private constructor,
 * so a holder that exists has every view non-null.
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
import android.widget.TextView;
import com.zenreren.znbkxx.testreview.R;

/**
 * View binding of R.layout.tt_adapter_item_report_grammar_parent_a.
 */
public final class TtAdapterItemReportGrammarParentABinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView IvPa3;

  @NonNull
  public final View RlChildView;

  @NonNull
  public final android.widget.RelativeLayout RlItemView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView RvPa1;

  @NonNull
  public final TextView TvPa1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView TvPa2;

  private TtAdapterItemReportGrammarParentABinding(@NonNull LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView IvPa3, @NonNull View RlChildView, @NonNull android.widget.RelativeLayout RlItemView, @NonNull androidx.recyclerview.widget.RecyclerView RvPa1, @NonNull TextView TvPa1, @NonNull androidx.appcompat.widget.AppCompatTextView TvPa2) {
    this.rootView = rootView;
    this.IvPa3 = IvPa3;
    this.RlChildView = RlChildView;
    this.RlItemView = RlItemView;
    this.RvPa1 = RvPa1;
    this.TvPa1 = TvPa1;
    this.TvPa2 = TvPa2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtAdapterItemReportGrammarParentABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtAdapterItemReportGrammarParentABinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the item root rather than the
    // parent. The parent still supplies layout params, and addView attaches the item only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tt_adapter_item_report_grammar_parent_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtAdapterItemReportGrammarParentABinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every lookup stores its id before searching, so a break leaves id naming the
    // first absent view. For example, if IvPa3 is found but RlChildView is not, the exception
    // names RlChildView, and RlItemView onward are never searched.
    missingId: {
      id = R.id.IvPa3;
      androidx.appcompat.widget.AppCompatImageView IvPa3 = ViewBindings.findChildViewById(rootView, id);
      if (IvPa3 == null) {
        break missingId;
      }

      id = R.id.RlChildView;
      // Declared as a plain View, so any view type with this id passes the check.
      View RlChildView = ViewBindings.findChildViewById(rootView, id);
      if (RlChildView == null) {
        break missingId;
      }

      id = R.id.RlItemView;
      android.widget.RelativeLayout RlItemView = ViewBindings.findChildViewById(rootView, id);
      if (RlItemView == null) {
        break missingId;
      }

      id = R.id.RvPa1;
      androidx.recyclerview.widget.RecyclerView RvPa1 = ViewBindings.findChildViewById(rootView, id);
      if (RvPa1 == null) {
        break missingId;
      }

      id = R.id.TvPa1;
      TextView TvPa1 = ViewBindings.findChildViewById(rootView, id);
      if (TvPa1 == null) {
        break missingId;
      }

      id = R.id.TvPa2;
      androidx.appcompat.widget.AppCompatTextView TvPa2 = ViewBindings.findChildViewById(rootView, id);
      if (TvPa2 == null) {
        break missingId;
      }

      // The cast assumes the root is the LinearLayout from this layout, which matches the type
      // that getRoot declares.
      return new TtAdapterItemReportGrammarParentABinding((LinearLayout) rootView, IvPa3, RlChildView, RlItemView, RvPa1, TvPa1, TvPa2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
