/*
 * Binds the tt_fragment_study_feature layout to typed references for its fourteen required
 * children: seven CircleProgressWithDot rings, two PieChartView charts, three containers and two
 * text views, plus the LinearLayout root. Both inflate overloads build the view tree and hand its
 * root to bind. bind looks each child up by id in a fixed order and throws at the first one it
 * cannot find, so a returned binding never holds a null view. Callers then read the public final
 * fields directly, and no field changes after construction.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.CircleProgressWithDot;
import com.zenreren.znbkk.base.widget.myPieLine.PieChartView;
import com.zenreren.znbkxx.testreview.R;

public final class TtFragmentStudyFeatureBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressWithDot CpBlueA;

  @NonNull
  public final CircleProgressWithDot CpBlueB;

  @NonNull
  public final CircleProgressWithDot CpGrayA;

  @NonNull
  public final CircleProgressWithDot CpGreenA;

  @NonNull
  public final CircleProgressWithDot CpGreenB;

  @NonNull
  public final CircleProgressWithDot CpOrangeA;

  @NonNull
  public final CircleProgressWithDot CpOrangeB;

  @NonNull
  public final LinearLayout LayoutLearningHabit;

  @NonNull
  public final RelativeLayout LayoutSpeedBarView;

  @NonNull
  public final RelativeLayout LayoutTimeBarView;

  @NonNull
  public final PieChartView PieChartX;

  @NonNull
  public final PieChartView PieChartY;

  @NonNull
  public final TextView TvAvgLengthOfStudy;

  @NonNull
  public final TextView TvAvgMasterSpeed;

  /**
   * Private, so an instance comes only from bind, directly or through inflate, after every
   * argument has been found non-null.
   */
  private TtFragmentStudyFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressWithDot CpBlueA, @NonNull CircleProgressWithDot CpBlueB,
      @NonNull CircleProgressWithDot CpGrayA, @NonNull CircleProgressWithDot CpGreenA,
      @NonNull CircleProgressWithDot CpGreenB, @NonNull CircleProgressWithDot CpOrangeA,
      @NonNull CircleProgressWithDot CpOrangeB, @NonNull LinearLayout LayoutLearningHabit,
      @NonNull RelativeLayout LayoutSpeedBarView, @NonNull RelativeLayout LayoutTimeBarView,
      @NonNull PieChartView PieChartX, @NonNull PieChartView PieChartY,
      @NonNull TextView TvAvgLengthOfStudy, @NonNull TextView TvAvgMasterSpeed) {
    this.rootView = rootView;
    this.CpBlueA = CpBlueA;
    this.CpBlueB = CpBlueB;
    this.CpGrayA = CpGrayA;
    this.CpGreenA = CpGreenA;
    this.CpGreenB = CpGreenB;
    this.CpOrangeA = CpOrangeA;
    this.CpOrangeB = CpOrangeB;
    this.LayoutLearningHabit = LayoutLearningHabit;
    this.LayoutSpeedBarView = LayoutSpeedBarView;
    this.LayoutTimeBarView = LayoutTimeBarView;
    this.PieChartX = PieChartX;
    this.PieChartY = PieChartY;
    this.TvAvgLengthOfStudy = TvAvgLengthOfStudy;
    this.TvAvgMasterSpeed = TvAvgMasterSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container until someone adds
   * it to one.
   */
  @NonNull
  public static TtFragmentStudyFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtFragmentStudyFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets parent build LayoutParams from the
    // root's layout attributes, yet still returns the layout's own root. Passing true would return
    // parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.tt_fragment_study_feature, parent, false);
    // A caller passing true must also pass a non-null parent, because addView is called on it
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search below rootView in field order, so a layout missing several children reports
   * only the first of them, for example CpBlueB before PieChartX. The final cast requires the
   * layout root to be a LinearLayout; any other root type throws ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public static TtFragmentStudyFeatureBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error below.
    int id;
    // Each lookup first writes its id into id, so when a null result leaves the block, id still
    // names that child for the message below.
    missingId: {
      id = R.id.CpBlueA;
      CircleProgressWithDot CpBlueA = ViewBindings.findChildViewById(rootView, id);
      if (CpBlueA == null) {
        break missingId;
      }

      id = R.id.CpBlueB;
      CircleProgressWithDot CpBlueB = ViewBindings.findChildViewById(rootView, id);
      if (CpBlueB == null) {
        break missingId;
      }

      id = R.id.CpGrayA;
      CircleProgressWithDot CpGrayA = ViewBindings.findChildViewById(rootView, id);
      if (CpGrayA == null) {
        break missingId;
      }

      id = R.id.CpGreenA;
      CircleProgressWithDot CpGreenA = ViewBindings.findChildViewById(rootView, id);
      if (CpGreenA == null) {
        break missingId;
      }

      id = R.id.CpGreenB;
      CircleProgressWithDot CpGreenB = ViewBindings.findChildViewById(rootView, id);
      if (CpGreenB == null) {
        break missingId;
      }

      id = R.id.CpOrangeA;
      CircleProgressWithDot CpOrangeA = ViewBindings.findChildViewById(rootView, id);
      if (CpOrangeA == null) {
        break missingId;
      }

      id = R.id.CpOrangeB;
      CircleProgressWithDot CpOrangeB = ViewBindings.findChildViewById(rootView, id);
      if (CpOrangeB == null) {
        break missingId;
      }

      id = R.id.LayoutLearningHabit;
      LinearLayout LayoutLearningHabit = ViewBindings.findChildViewById(rootView, id);
      if (LayoutLearningHabit == null) {
        break missingId;
      }

      id = R.id.LayoutSpeedBarView;
      RelativeLayout LayoutSpeedBarView = ViewBindings.findChildViewById(rootView, id);
      if (LayoutSpeedBarView == null) {
        break missingId;
      }

      id = R.id.LayoutTimeBarView;
      RelativeLayout LayoutTimeBarView = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTimeBarView == null) {
        break missingId;
      }

      id = R.id.PieChartX;
      PieChartView PieChartX = ViewBindings.findChildViewById(rootView, id);
      if (PieChartX == null) {
        break missingId;
      }

      id = R.id.PieChartY;
      PieChartView PieChartY = ViewBindings.findChildViewById(rootView, id);
      if (PieChartY == null) {
        break missingId;
      }

      id = R.id.TvAvgLengthOfStudy;
      TextView TvAvgLengthOfStudy = ViewBindings.findChildViewById(rootView, id);
      if (TvAvgLengthOfStudy == null) {
        break missingId;
      }

      id = R.id.TvAvgMasterSpeed;
      TextView TvAvgMasterSpeed = ViewBindings.findChildViewById(rootView, id);
      if (TvAvgMasterSpeed == null) {
        break missingId;
      }

      return new TtFragmentStudyFeatureBinding((LinearLayout) rootView, CpBlueA, CpBlueB, CpGrayA,
          CpGreenA, CpGreenB, CpOrangeA, CpOrangeB, LayoutLearningHabit, LayoutSpeedBarView,
          LayoutTimeBarView, PieChartX, PieChartY, TvAvgLengthOfStudy, TvAvgMasterSpeed);
    }
    // getResourceName gives the qualified package:type/entry name of the missing id, and it throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
