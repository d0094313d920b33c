/*
 * Exposes the views of the item_subject layout as public final fields. These are text views for
 * duration, rate, score and scoring, a divider view, two linear layouts, an image, a RecyclerView
 * and the subject title. No bindable variables are declared, so the binding only gives typed
 * access to these views. The static inflate and bind methods pass the layout resource to the
 * data-binding runtime, which returns the concrete subclass. The overloads taking an explicit
 * component are deprecated, and the others use DataBindingUtil's default component.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.znbkxx.testreview.R;

public abstract class ItemSubjectBinding extends ViewDataBinding {
  @NonNull
  public final TextView durationTv;

  @NonNull
  public final TextView rateTv;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView scoringTv;

  /**
   * Typed only as View, so it needs a cast before any subclass-specific method can be used.
   */
  @NonNull
  public final View spiltView;

  @NonNull
  public final LinearLayout subjectCl;

  @NonNull
  public final ImageView subjectIv;

  @NonNull
  public final LinearLayout subjectLl;

  /**
   * Exposed bare, since neither this binding nor its subclass sets an adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView subjectRv;

  @NonNull
  public final TextView subjectTv;

  /**
   * Stores views the subclass has already resolved, without any checks. The subclass passes 0 for
   * _localFieldCount because nothing here is observed.
   */
  protected ItemSubjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView durationTv, TextView rateTv, TextView scoreTv, TextView scoringTv, View spiltView,
      LinearLayout subjectCl, ImageView subjectIv, LinearLayout subjectLl, RecyclerView subjectRv,
      TextView subjectTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.durationTv = durationTv;
    this.rateTv = rateTv;
    this.scoreTv = scoreTv;
    this.scoringTv = scoringTv;
    this.spiltView = spiltView;
    this.subjectCl = subjectCl;
    this.subjectIv = subjectIv;
    this.subjectLl = subjectLl;
    this.subjectRv = subjectRv;
    this.subjectTv = subjectTv;
  }

  /**
   * attachToRoot decides whether the new view is added to root, and root may be null when nothing
   * is attached.
   */
  @NonNull
  public static ItemSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSubjectBinding>inflateInternal(inflater, R.layout.item_subject, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSubjectBinding>inflateInternal(inflater, R.layout.item_subject, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_subject instead of creating a new one.
   */
  public static ItemSubjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubjectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSubjectBinding)bind(component, view, R.layout.item_subject);
  }
}
