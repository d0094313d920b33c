/*
 * Binds the tt_adapter_item_report_grammar_child layout, a LinearLayoutCompat root with four text
 * views, TvC1 to TvC4. inflate creates the root and passes it to bind, which resolves the four IDs
 * in order and returns a binding only when all of them exist. Otherwise it throws a
 * NullPointerException naming the first missing ID. Unlike the grammar child A binding, it exposes
 * the root only through getRoot().
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class TtAdapterItemReportGrammarChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView TvC1;

  @NonNull
  public final AppCompatTextView TvC2;

  @NonNull
  public final AppCompatTextView TvC3;

  @NonNull
  public final AppCompatTextView TvC4;

  private TtAdapterItemReportGrammarChildBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView TvC1, @NonNull AppCompatTextView TvC2,
      @NonNull AppCompatTextView TvC3, @NonNull AppCompatTextView TvC4) {
    this.rootView = rootView;
    this.TvC1 = TvC1;
    this.TvC2 = TvC2;
    this.TvC3 = TvC3;
    this.TvC4 = TvC4;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TtAdapterItemReportGrammarChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtAdapterItemReportGrammarChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the root, not parent, is what bind receives; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tt_adapter_item_report_grammar_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtAdapterItemReportGrammarChildBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.TvC1;
      // null means no descendant of rootView has this ID, and the break skips the lookups for TvC2
      // to TvC4.
      AppCompatTextView TvC1 = ViewBindings.findChildViewById(rootView, id);
      if (TvC1 == null) {
        break missingId;
      }

      id = R.id.TvC2;
      AppCompatTextView TvC2 = ViewBindings.findChildViewById(rootView, id);
      if (TvC2 == null) {
        break missingId;
      }

      id = R.id.TvC3;
      AppCompatTextView TvC3 = ViewBindings.findChildViewById(rootView, id);
      if (TvC3 == null) {
        break missingId;
      }

      id = R.id.TvC4;
      AppCompatTextView TvC4 = ViewBindings.findChildViewById(rootView, id);
      if (TvC4 == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new TtAdapterItemReportGrammarChildBinding((LinearLayoutCompat) rootView, TvC1, TvC2,
          TvC3, TvC4);
    }
    // For a layout lacking TvC2 and TvC4, id is R.id.TvC2 here, since the block ends at the first
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
