/*
 * Binds the tt_adapter_item_report_grammar_child_a layout, a LinearLayoutCompat root with four
 * text views, TvCa1 to TvCa4. bind takes the root, finds the four text views by ID in order, and
 * only then calls the private constructor; inflate first creates the root from the layout and then
 * calls bind. The root is exposed twice, through getRoot() and through the LayoutItemGrammar
 * field.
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

public final class TtAdapterItemReportGrammarChildABinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView, because bind assigns both from one cast of the root, so changes made
   * through either field affect the same view.
   */
  @NonNull
  public final LinearLayoutCompat LayoutItemGrammar;

  @NonNull
  public final AppCompatTextView TvCa1;

  @NonNull
  public final AppCompatTextView TvCa2;

  @NonNull
  public final AppCompatTextView TvCa3;

  @NonNull
  public final AppCompatTextView TvCa4;

  private TtAdapterItemReportGrammarChildABinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat LayoutItemGrammar, @NonNull AppCompatTextView TvCa1,
      @NonNull AppCompatTextView TvCa2, @NonNull AppCompatTextView TvCa3,
      @NonNull AppCompatTextView TvCa4) {
    this.rootView = rootView;
    this.LayoutItemGrammar = LayoutItemGrammar;
    this.TvCa1 = TvCa1;
    this.TvCa2 = TvCa2;
    this.TvCa3 = TvCa3;
    this.TvCa4 = TvCa4;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TtAdapterItemReportGrammarChildABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtAdapterItemReportGrammarChildABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the returned view; the root is added to parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tt_adapter_item_report_grammar_child_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtAdapterItemReportGrammarChildABinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This field needs no ID lookup, and the cast runs before any break. A root that is not a
      // LinearLayoutCompat therefore fails with ClassCastException, not with the missing-ID
      // message.
      LinearLayoutCompat LayoutItemGrammar = (LinearLayoutCompat) rootView;

      id = R.id.TvCa1;
      AppCompatTextView TvCa1 = ViewBindings.findChildViewById(rootView, id);
      if (TvCa1 == null) {
        break missingId;
      }

      id = R.id.TvCa2;
      AppCompatTextView TvCa2 = ViewBindings.findChildViewById(rootView, id);
      if (TvCa2 == null) {
        break missingId;
      }

      id = R.id.TvCa3;
      AppCompatTextView TvCa3 = ViewBindings.findChildViewById(rootView, id);
      if (TvCa3 == null) {
        break missingId;
      }

      id = R.id.TvCa4;
      AppCompatTextView TvCa4 = ViewBindings.findChildViewById(rootView, id);
      if (TvCa4 == null) {
        break missingId;
      }

      return new TtAdapterItemReportGrammarChildABinding((LinearLayoutCompat) rootView,
          LayoutItemGrammar, TvCa1, TvCa2, TvCa3, TvCa4);
    }
    // id holds the ID that failed. For example, if TvCa1 to TvCa3 are found but TvCa4 is not, the
    // message names TvCa4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
