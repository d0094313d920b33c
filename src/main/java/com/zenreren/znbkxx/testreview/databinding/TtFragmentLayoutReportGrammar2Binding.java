/*
 * Binds the tt_fragment_layout_report_grammar_2 layout to typed references: an export image view,
 * five LinearLayoutCompat containers, three RelativeLayouts numbered 2 to 4 and four
 * RecyclerViews. An included layout is wrapped in its own TtIncludeLayoutEmptyView1Binding instead
 * of being exposed as a bare view. inflate builds the tree and calls bind, which looks up all
 * fourteen required ids in order. bind throws naming the first missing one, and otherwise passes
 * everything to the private constructor. Callers reach the included layout's views through
 * IncludeLayout and the root through getRoot.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class TtFragmentLayoutReportGrammar2Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds a nested binding object, not a View; the views inside the included layout are reached
   * through its fields.
   */
  @NonNull
  public final TtIncludeLayoutEmptyView1Binding IncludeLayout;

  @NonNull
  public final AppCompatImageView IvExportReport;

  @NonNull
  public final LinearLayoutCompat LlGrammarListView;

  @NonNull
  public final LinearLayoutCompat LlListView1;

  @NonNull
  public final LinearLayoutCompat LlListView2;

  @NonNull
  public final LinearLayoutCompat LlListView3;

  @NonNull
  public final LinearLayoutCompat LlListView4;

  /**
   * The load-more containers cover only lists 2 to 4; this binding has no RlLoadMore1 to pair with
   * RvGrammarList1.
   */
  @NonNull
  public final RelativeLayout RlLoadMore2;

  @NonNull
  public final RelativeLayout RlLoadMore3;

  @NonNull
  public final RelativeLayout RlLoadMore4;

  @NonNull
  public final RecyclerView RvGrammarList1;

  @NonNull
  public final RecyclerView RvGrammarList2;

  @NonNull
  public final RecyclerView RvGrammarList3;

  @NonNull
  public final RecyclerView RvGrammarList4;

  /**
   * Only stores its arguments; bind, its sole caller, has already null-checked every view.
   */
  private TtFragmentLayoutReportGrammar2Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull TtIncludeLayoutEmptyView1Binding IncludeLayout,
      @NonNull AppCompatImageView IvExportReport,
      @NonNull LinearLayoutCompat LlGrammarListView, @NonNull LinearLayoutCompat LlListView1,
      @NonNull LinearLayoutCompat LlListView2, @NonNull LinearLayoutCompat LlListView3,
      @NonNull LinearLayoutCompat LlListView4, @NonNull RelativeLayout RlLoadMore2,
      @NonNull RelativeLayout RlLoadMore3, @NonNull RelativeLayout RlLoadMore4,
      @NonNull RecyclerView RvGrammarList1, @NonNull RecyclerView RvGrammarList2,
      @NonNull RecyclerView RvGrammarList3, @NonNull RecyclerView RvGrammarList4) {
    this.rootView = rootView;
    this.IncludeLayout = IncludeLayout;
    this.IvExportReport = IvExportReport;
    this.LlGrammarListView = LlGrammarListView;
    this.LlListView1 = LlListView1;
    this.LlListView2 = LlListView2;
    this.LlListView3 = LlListView3;
    this.LlListView4 = LlListView4;
    this.RlLoadMore2 = RlLoadMore2;
    this.RlLoadMore3 = RlLoadMore3;
    this.RlLoadMore4 = RlLoadMore4;
    this.RvGrammarList1 = RvGrammarList1;
    this.RvGrammarList2 = RvGrammarList2;
    this.RvGrammarList3 = RvGrammarList3;
    this.RvGrammarList4 = RvGrammarList4;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TtFragmentLayoutReportGrammar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtFragmentLayoutReportGrammar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, so the returned view is
    // the layout's root; attachToParent true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.tt_fragment_layout_report_grammar_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtFragmentLayoutReportGrammar2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The included layout is looked up as a plain View by the include's id, because its type is
      // known only through its own binding class.
      id = R.id.IncludeLayout;
      View IncludeLayout = ViewBindings.findChildViewById(rootView, id);
      if (IncludeLayout == null) {
        break missingId;
      }
      // The nested bind runs before IvExportReport is looked up, so any failure inside it surfaces
      // ahead of the checks for the remaining views.
      TtIncludeLayoutEmptyView1Binding IncludeLayout_binding = TtIncludeLayoutEmptyView1Binding.bind(IncludeLayout);

      id = R.id.IvExportReport;
      AppCompatImageView IvExportReport = ViewBindings.findChildViewById(rootView, id);
      if (IvExportReport == null) {
        break missingId;
      }

      id = R.id.LlGrammarListView;
      LinearLayoutCompat LlGrammarListView = ViewBindings.findChildViewById(rootView, id);
      if (LlGrammarListView == null) {
        break missingId;
      }

      id = R.id.LlListView1;
      LinearLayoutCompat LlListView1 = ViewBindings.findChildViewById(rootView, id);
      if (LlListView1 == null) {
        break missingId;
      }

      id = R.id.LlListView2;
      LinearLayoutCompat LlListView2 = ViewBindings.findChildViewById(rootView, id);
      if (LlListView2 == null) {
        break missingId;
      }

      id = R.id.LlListView3;
      LinearLayoutCompat LlListView3 = ViewBindings.findChildViewById(rootView, id);
      if (LlListView3 == null) {
        break missingId;
      }

      id = R.id.LlListView4;
      LinearLayoutCompat LlListView4 = ViewBindings.findChildViewById(rootView, id);
      if (LlListView4 == null) {
        break missingId;
      }

      id = R.id.RlLoadMore2;
      RelativeLayout RlLoadMore2 = ViewBindings.findChildViewById(rootView, id);
      if (RlLoadMore2 == null) {
        break missingId;
      }

      id = R.id.RlLoadMore3;
      RelativeLayout RlLoadMore3 = ViewBindings.findChildViewById(rootView, id);
      if (RlLoadMore3 == null) {
        break missingId;
      }

      id = R.id.RlLoadMore4;
      RelativeLayout RlLoadMore4 = ViewBindings.findChildViewById(rootView, id);
      if (RlLoadMore4 == null) {
        break missingId;
      }

      id = R.id.RvGrammarList1;
      RecyclerView RvGrammarList1 = ViewBindings.findChildViewById(rootView, id);
      if (RvGrammarList1 == null) {
        break missingId;
      }

      id = R.id.RvGrammarList2;
      RecyclerView RvGrammarList2 = ViewBindings.findChildViewById(rootView, id);
      if (RvGrammarList2 == null) {
        break missingId;
      }

      id = R.id.RvGrammarList3;
      RecyclerView RvGrammarList3 = ViewBindings.findChildViewById(rootView, id);
      if (RvGrammarList3 == null) {
        break missingId;
      }

      id = R.id.RvGrammarList4;
      RecyclerView RvGrammarList4 = ViewBindings.findChildViewById(rootView, id);
      if (RvGrammarList4 == null) {
        break missingId;
      }

      // Passes IncludeLayout_binding rather than the raw View, so the IncludeLayout field is the
      // nested binding; the cast requires a LinearLayoutCompat root.
      return new TtFragmentLayoutReportGrammar2Binding((LinearLayoutCompat) rootView,
          IncludeLayout_binding, IvExportReport, LlGrammarListView, LlListView1, LlListView2,
          LlListView3, LlListView4, RlLoadMore2, RlLoadMore3, RlLoadMore4, RvGrammarList1,
          RvGrammarList2, RvGrammarList3, RvGrammarList4);
    }
    // id holds the id of the lookup that failed. For example, if RvGrammarList1 and RvGrammarList2
    // were found but RvGrammarList3 was not, the name resolves to a package:id/RvGrammarList3
    // string and that is the only view named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
