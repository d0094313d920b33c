/*
 * Gives typed, non-null handles to the views of the layout tt_fragment_layout_report_vocabulary_2,
 * whose root is a LinearLayoutCompat. Either inflate overload creates the view tree and hands it
 * to bind. bind looks up each required child by id in a fixed order and calls the private
 * constructor only when every one was found. Otherwise it throws a NullPointerException naming the
 * first absent id. The section under IncludeLayout is held as its own binding object, produced by
 * TtIncludeLayoutEmptyView1Binding.bind on the found child. Every field is final and assigned
 * once, so an instance keeps referring to the views it was bound against.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Holding one therefore means every field below was found in the tree.
 */
public final class TtFragmentLayoutReportVocabulary2Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayoutCompat. getRoot returns it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds the binding object produced for the child with id IncludeLayout, not that child view
   * itself.
   */
  @NonNull
  public final TtIncludeLayoutEmptyView1Binding IncludeLayout;

  @NonNull
  public final AppCompatImageView Iv1;

  @NonNull
  public final AppCompatImageView Iv2;

  @NonNull
  public final LinearLayoutCompat LlListView1;

  @NonNull
  public final LinearLayoutCompat LlListView2;

  @NonNull
  public final LinearLayoutCompat LlListView3;

  @NonNull
  public final LinearLayoutCompat LlListView4;

  @NonNull
  public final LinearLayoutCompat LlVocabularyListView;

  /**
   * The RelativeLayout fields are numbered 2 to 4 and no RlLoadMore1 is bound. The RecyclerView,
   * list LinearLayoutCompat and text fields each run from 1 to 4.
   */
  @NonNull
  public final RelativeLayout RlLoadMore2;

  @NonNull
  public final RelativeLayout RlLoadMore3;

  @NonNull
  public final RelativeLayout RlLoadMore4;

  @NonNull
  public final RecyclerView RvVocabularyList1;

  @NonNull
  public final RecyclerView RvVocabularyList2;

  @NonNull
  public final RecyclerView RvVocabularyList3;

  @NonNull
  public final RecyclerView RvVocabularyList4;

  @NonNull
  public final AppCompatTextView TvVoca1;

  @NonNull
  public final AppCompatTextView TvVoca2;

  @NonNull
  public final AppCompatTextView TvVoca3;

  @NonNull
  public final AppCompatTextView TvVoca4;

  private TtFragmentLayoutReportVocabulary2Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull TtIncludeLayoutEmptyView1Binding IncludeLayout, @NonNull AppCompatImageView Iv1,
      @NonNull AppCompatImageView Iv2, @NonNull LinearLayoutCompat LlListView1,
      @NonNull LinearLayoutCompat LlListView2, @NonNull LinearLayoutCompat LlListView3,
      @NonNull LinearLayoutCompat LlListView4, @NonNull LinearLayoutCompat LlVocabularyListView,
      @NonNull RelativeLayout RlLoadMore2, @NonNull RelativeLayout RlLoadMore3,
      @NonNull RelativeLayout RlLoadMore4, @NonNull RecyclerView RvVocabularyList1,
      @NonNull RecyclerView RvVocabularyList2, @NonNull RecyclerView RvVocabularyList3,
      @NonNull RecyclerView RvVocabularyList4, @NonNull AppCompatTextView TvVoca1,
      @NonNull AppCompatTextView TvVoca2, @NonNull AppCompatTextView TvVoca3,
      @NonNull AppCompatTextView TvVoca4) {
    this.rootView = rootView;
    this.IncludeLayout = IncludeLayout;
    this.Iv1 = Iv1;
    this.Iv2 = Iv2;
    this.LlListView1 = LlListView1;
    this.LlListView2 = LlListView2;
    this.LlListView3 = LlListView3;
    this.LlListView4 = LlListView4;
    this.LlVocabularyListView = LlVocabularyListView;
    this.RlLoadMore2 = RlLoadMore2;
    this.RlLoadMore3 = RlLoadMore3;
    this.RlLoadMore4 = RlLoadMore4;
    this.RvVocabularyList1 = RvVocabularyList1;
    this.RvVocabularyList2 = RvVocabularyList2;
    this.RvVocabularyList3 = RvVocabularyList3;
    this.RvVocabularyList4 = RvVocabularyList4;
    this.TvVoca1 = TvVoca1;
    this.TvVoca2 = TvVoca2;
    this.TvVoca3 = TvVoca3;
    this.TvVoca4 = TvVoca4;
  }

  /**
   * Returns the exact view given to bind, typed as LinearLayoutCompat so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing. The root's XML layout parameters therefore are
   * not resolved against any container.
   */
  @NonNull
  public static TtFragmentLayoutReportVocabulary2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent with attach set to false, so the inflater uses parent only to build
   * layout parameters. The root is added by hand when attachToParent is true. bind runs after that
   * add, so a failed lookup leaves the root already attached. When attachToParent is true, parent
   * must be non-null or parent.addView throws NullPointerException.
   */
  @NonNull
  public static TtFragmentLayoutReportVocabulary2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tt_fragment_layout_report_vocabulary_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayoutCompat, whether inflated here or elsewhere.
   * Each step assigns id before searching, so the first null exits the labeled block with id still
   * holding that view's id. Example: if Iv2 and TvVoca4 are both absent, the search stops at Iv2
   * and only Iv2 is reported, because it is checked earlier.
   */
  @NonNull
  public static TtFragmentLayoutReportVocabulary2Binding bind(@NonNull View rootView) {
    // Leaves missingId with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.IncludeLayout;
      View IncludeLayout = ViewBindings.findChildViewById(rootView, id);
      if (IncludeLayout == null) {
        break missingId;
      }
      // The nested binding is built right after its child is found and before any later lookup. If
      // that nested bind throws, the exception surfaces before Iv1 is even searched.
      TtIncludeLayoutEmptyView1Binding binding_IncludeLayout = TtIncludeLayoutEmptyView1Binding.bind(IncludeLayout);

      id = R.id.Iv1;
      AppCompatImageView Iv1 = ViewBindings.findChildViewById(rootView, id);
      if (Iv1 == null) {
        break missingId;
      }

      id = R.id.Iv2;
      AppCompatImageView Iv2 = ViewBindings.findChildViewById(rootView, id);
      if (Iv2 == null) {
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

      id = R.id.LlVocabularyListView;
      LinearLayoutCompat LlVocabularyListView = ViewBindings.findChildViewById(rootView, id);
      if (LlVocabularyListView == null) {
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

      id = R.id.RvVocabularyList1;
      RecyclerView RvVocabularyList1 = ViewBindings.findChildViewById(rootView, id);
      if (RvVocabularyList1 == null) {
        break missingId;
      }

      id = R.id.RvVocabularyList2;
      RecyclerView RvVocabularyList2 = ViewBindings.findChildViewById(rootView, id);
      if (RvVocabularyList2 == null) {
        break missingId;
      }

      id = R.id.RvVocabularyList3;
      RecyclerView RvVocabularyList3 = ViewBindings.findChildViewById(rootView, id);
      if (RvVocabularyList3 == null) {
        break missingId;
      }

      id = R.id.RvVocabularyList4;
      RecyclerView RvVocabularyList4 = ViewBindings.findChildViewById(rootView, id);
      if (RvVocabularyList4 == null) {
        break missingId;
      }

      id = R.id.TvVoca1;
      AppCompatTextView TvVoca1 = ViewBindings.findChildViewById(rootView, id);
      if (TvVoca1 == null) {
        break missingId;
      }

      id = R.id.TvVoca2;
      AppCompatTextView TvVoca2 = ViewBindings.findChildViewById(rootView, id);
      if (TvVoca2 == null) {
        break missingId;
      }

      id = R.id.TvVoca3;
      AppCompatTextView TvVoca3 = ViewBindings.findChildViewById(rootView, id);
      if (TvVoca3 == null) {
        break missingId;
      }

      id = R.id.TvVoca4;
      AppCompatTextView TvVoca4 = ViewBindings.findChildViewById(rootView, id);
      if (TvVoca4 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayoutCompat. Because the cast comes after the lookups, a missing
      // id is reported first.
      return new TtFragmentLayoutReportVocabulary2Binding((LinearLayoutCompat) rootView,
          binding_IncludeLayout, Iv1, Iv2, LlListView1, LlListView2, LlListView3, LlListView4,
          LlVocabularyListView, RlLoadMore2, RlLoadMore3, RlLoadMore4, RvVocabularyList1,
          RvVocabularyList2, RvVocabularyList3, RvVocabularyList4, TvVoca1, TvVoca2, TvVoca3,
          TvVoca4);
    }
    // Runs only after a break. getResourceName expands the stored int id to its full
    // package:id/entry form for the message, for example "Missing required view with ID:
    // <package>:id/RvVocabularyList3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
