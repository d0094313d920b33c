/*
 * Binds the layout tt_fragment_student_cognitive_report, whose root is a LinearLayout, to four
 * typed fields: a LinearLayout, a RecyclerView, a TextView and a ShapeCornerBgTextView. inflate
 * creates the tree and calls bind. bind resolves each id in a fixed order and either returns a
 * fully populated instance or throws a NullPointerException carrying the resource name of the
 * first id it could not find.
 */
package com.zenreren.znbkxx.testreview.databinding;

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

import com.zenreren.znbkk.base.widget.ShapeCornerBgTextView;
import com.zenreren.znbkxx.testreview.R;

/**
 * The constructor is private, so an instance exists only once bind has found all four views.
 */
public final class TtFragmentStudentCognitiveReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LayoutReportList;

  @NonNull
  public final RecyclerView RvStuCognitiveReport;

  @NonNull
  public final TextView TvCheckMoreOrLess;

  @NonNull
  public final ShapeCornerBgTextView TvExportCognitiveReport;

  private TtFragmentStudentCognitiveReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LayoutReportList, @NonNull RecyclerView RvStuCognitiveReport,
      @NonNull TextView TvCheckMoreOrLess,
      @NonNull ShapeCornerBgTextView TvExportCognitiveReport) {
    this.rootView = rootView;
    this.LayoutReportList = LayoutReportList;
    this.RvStuCognitiveReport = RvStuCognitiveReport;
    this.TvCheckMoreOrLess = TvCheckMoreOrLess;
    this.TvExportCognitiveReport = TvExportCognitiveReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtFragmentStudentCognitiveReportBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root by itself. The addView call does that only on request,
   * and parent must be non-null then.
   */
  @NonNull
  public static TtFragmentStudentCognitiveReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tt_fragment_student_cognitive_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Four lookups run in the order LayoutReportList, RvStuCognitiveReport, TvCheckMoreOrLess,
   * TvExportCognitiveReport. If the first two exist and the third does not, the fourth is never
   * searched and the message names TvCheckMoreOrLess.
   */
  @NonNull
  public static TtFragmentStudentCognitiveReportBinding bind(@NonNull View rootView) {
    // Leaves missingId with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.LayoutReportList;
      LinearLayout LayoutReportList = ViewBindings.findChildViewById(rootView, id);
      if (LayoutReportList == null) {
        break missingId;
      }

      id = R.id.RvStuCognitiveReport;
      RecyclerView RvStuCognitiveReport = ViewBindings.findChildViewById(rootView, id);
      if (RvStuCognitiveReport == null) {
        break missingId;
      }

      id = R.id.TvCheckMoreOrLess;
      TextView TvCheckMoreOrLess = ViewBindings.findChildViewById(rootView, id);
      if (TvCheckMoreOrLess == null) {
        break missingId;
      }

      id = R.id.TvExportCognitiveReport;
      ShapeCornerBgTextView TvExportCognitiveReport = ViewBindings.findChildViewById(rootView, id);
      if (TvExportCognitiveReport == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only once all four were found; a root of another
      // type throws ClassCastException here.
      return new TtFragmentStudentCognitiveReportBinding((LinearLayout) rootView, LayoutReportList,
          RvStuCognitiveReport, TvCheckMoreOrLess, TvExportCognitiveReport);
    }
    // Reached only through a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
