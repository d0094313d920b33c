/*
 * Binds the views of the activity_study_time layout into one object, so callers reach each child
 * through a typed public field instead of looking up ids themselves. Either inflate overload
 * builds the view tree and hands it to bind, or a caller passes an already inflated tree to bind
 * directly. bind looks up all 17 child views by id in a fixed order, and only then calls the
 * private constructor. Because instances come only from bind, every field of a returned binding is
 * non-null, and a layout lacking any of the ids makes bind throw instead of returning.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.zenreren.znbkxx.stuanalysis.R;

public final class ActivityStudyTimeBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot; bind casts it to ConstraintLayout, so a root of
   * another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view found under chart_time must be a LineChart or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LineChart chartTime;

  @NonNull
  public final Group group5;

  @NonNull
  public final ImageView imageView50;

  @NonNull
  public final ImageView imageView52;

  @NonNull
  public final ImageView imageView53;

  @NonNull
  public final ImageView imageView54;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView textView108;

  @NonNull
  public final TextView textView97;

  @NonNull
  public final TextView textView98;

  @NonNull
  public final TextView tvAvg;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvExcellent;

  @NonNull
  public final TextView tvPersonal;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  @NonNull
  public final View view19;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only values it has
   * already checked for null.
   */
  private ActivityStudyTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart chartTime, @NonNull Group group5, @NonNull ImageView imageView50,
      @NonNull ImageView imageView52, @NonNull ImageView imageView53,
      @NonNull ImageView imageView54, @NonNull ImageView ivBack, @NonNull TextView textView108,
      @NonNull TextView textView97, @NonNull TextView textView98, @NonNull TextView tvAvg,
      @NonNull TextView tvEmpty, @NonNull TextView tvExcellent, @NonNull TextView tvPersonal,
      @NonNull TextView tvTitle, @NonNull View view, @NonNull View view19) {
    this.rootView = rootView;
    this.chartTime = chartTime;
    this.group5 = group5;
    this.imageView50 = imageView50;
    this.imageView52 = imageView52;
    this.imageView53 = imageView53;
    this.imageView54 = imageView54;
    this.ivBack = ivBack;
    this.textView108 = textView108;
    this.textView97 = textView97;
    this.textView98 = textView98;
    this.tvAvg = tvAvg;
    this.tvEmpty = tvEmpty;
    this.tvExcellent = tvExcellent;
    this.tvPersonal = tvPersonal;
    this.tvTitle = tvTitle;
    this.view = view;
    this.view19 = view19;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent still supplies the root's layout
    // params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_study_time, parent, false);
    // Attaching needs a parent: true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyTimeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that was not
    // found, skipping the return and falling through to the throw.
    missingId: {
      id = R.id.chart_time;
      LineChart chartTime = ViewBindings.findChildViewById(rootView, id);
      if (chartTime == null) {
        break missingId;
      }

      id = R.id.group5;
      Group group5 = ViewBindings.findChildViewById(rootView, id);
      if (group5 == null) {
        break missingId;
      }

      id = R.id.imageView50;
      ImageView imageView50 = ViewBindings.findChildViewById(rootView, id);
      if (imageView50 == null) {
        break missingId;
      }

      id = R.id.imageView52;
      ImageView imageView52 = ViewBindings.findChildViewById(rootView, id);
      if (imageView52 == null) {
        break missingId;
      }

      id = R.id.imageView53;
      ImageView imageView53 = ViewBindings.findChildViewById(rootView, id);
      if (imageView53 == null) {
        break missingId;
      }

      id = R.id.imageView54;
      ImageView imageView54 = ViewBindings.findChildViewById(rootView, id);
      if (imageView54 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.textView108;
      TextView textView108 = ViewBindings.findChildViewById(rootView, id);
      if (textView108 == null) {
        break missingId;
      }

      id = R.id.textView97;
      TextView textView97 = ViewBindings.findChildViewById(rootView, id);
      if (textView97 == null) {
        break missingId;
      }

      id = R.id.textView98;
      TextView textView98 = ViewBindings.findChildViewById(rootView, id);
      if (textView98 == null) {
        break missingId;
      }

      id = R.id.tv_avg;
      TextView tvAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvAvg == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_excellent;
      TextView tvExcellent = ViewBindings.findChildViewById(rootView, id);
      if (tvExcellent == null) {
        break missingId;
      }

      id = R.id.tv_personal;
      TextView tvPersonal = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view19;
      View view19 = ViewBindings.findChildViewById(rootView, id);
      if (view19 == null) {
        break missingId;
      }

      // Reached only after all 17 lookups succeed; the argument order must match the constructor's
      // parameters, since many share a type and a swapped pair would still compile.
      return new ActivityStudyTimeBinding((ConstraintLayout) rootView, chartTime, group5,
          imageView50, imageView52, imageView53, imageView54, ivBack, textView108, textView97,
          textView98, tvAvg, tvEmpty, tvExcellent, tvPersonal, tvTitle, view, view19);
    }
    // Only the first missing id in lookup order is reported: if both tv_avg and tv_empty are
    // absent, the message names tv_avg, because id was R.id.tv_avg when the break ran.
    // getResourceName gives the full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
