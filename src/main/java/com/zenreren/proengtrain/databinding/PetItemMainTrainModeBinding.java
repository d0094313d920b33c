/*
 * Binds a CardView-rooted item layout to typed references for fourteen child views: nine
 * TextViews, one ImageView, one ShapeBlurView and three plain Views. Both inflate overloads load
 * R.layout.pet_item_main_train_mode and then call bind. The constructor is private and only bind
 * calls it, so every instance comes from bind. bind looks up each child by id and stops at the
 * first one that is absent, so every public field is non-null once a binding exists. getRoot
 * returns the CardView that the lookups started from.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

import net.center.blurview.ShapeBlurView;

public final class PetItemMainTrainModeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView actionRecord;

  @NonNull
  public final TextView actionRule;

  @NonNull
  public final ShapeBlurView blurview;

  @NonNull
  public final ImageView imgTimeBgn;

  @NonNull
  public final View mActionEnter;

  @NonNull
  public final TextView tvTrainMode;

  @NonNull
  public final TextView tvTrainTimeHour;

  @NonNull
  public final TextView tvTrainTimeHourStr;

  @NonNull
  public final TextView tvTrainTimeLeft;

  @NonNull
  public final TextView tvTrainTimeMin;

  @NonNull
  public final TextView tvTrainTimeRight;

  @NonNull
  public final TextView tvVipFlag;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  private PetItemMainTrainModeBinding(@NonNull CardView rootView, @NonNull TextView actionRecord,
      @NonNull TextView actionRule, @NonNull ShapeBlurView blurview, @NonNull ImageView imgTimeBgn,
      @NonNull View mActionEnter, @NonNull TextView tvTrainMode, @NonNull TextView tvTrainTimeHour,
      @NonNull TextView tvTrainTimeHourStr, @NonNull TextView tvTrainTimeLeft,
      @NonNull TextView tvTrainTimeMin, @NonNull TextView tvTrainTimeRight,
      @NonNull TextView tvVipFlag, @NonNull View viewBottom, @NonNull View viewTop) {
    this.rootView = rootView;
    this.actionRecord = actionRecord;
    this.actionRule = actionRule;
    this.blurview = blurview;
    this.imgTimeBgn = imgTimeBgn;
    this.mActionEnter = mActionEnter;
    this.tvTrainMode = tvTrainMode;
    this.tvTrainTimeHour = tvTrainTimeHour;
    this.tvTrainTimeHourStr = tvTrainTimeHourStr;
    this.tvTrainTimeLeft = tvTrainTimeLeft;
    this.tvTrainTimeMin = tvTrainTimeMin;
    this.tvTrainTimeRight = tvTrainTimeRight;
    this.tvVipFlag = tvVipFlag;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PetItemMainTrainModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no container-specific layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetItemMainTrainModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and passes parent only so the root gets layout params that
    // fit that container; attaching separately below means the returned view is the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.pet_item_main_train_mode, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetItemMainTrainModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_record;
      // findChildViewById searches the descendants of each child of rootView but never rootView
      // itself, and it returns null if rootView is not a ViewGroup, so a missing id and a wrong
      // root both end in the missing-view branch.
      TextView actionRecord = ViewBindings.findChildViewById(rootView, id);
      if (actionRecord == null) {
        break missingId;
      }

      id = R.id.action_rule;
      TextView actionRule = ViewBindings.findChildViewById(rootView, id);
      if (actionRule == null) {
        break missingId;
      }

      id = R.id.blurview;
      ShapeBlurView blurview = ViewBindings.findChildViewById(rootView, id);
      if (blurview == null) {
        break missingId;
      }

      id = R.id.img_time_bgn;
      ImageView imgTimeBgn = ViewBindings.findChildViewById(rootView, id);
      if (imgTimeBgn == null) {
        break missingId;
      }

      id = R.id.mActionEnter;
      View mActionEnter = ViewBindings.findChildViewById(rootView, id);
      if (mActionEnter == null) {
        break missingId;
      }

      id = R.id.tv_train_mode;
      TextView tvTrainMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainMode == null) {
        break missingId;
      }

      id = R.id.tv_train_time_hour;
      TextView tvTrainTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_train_time_hour_str;
      TextView tvTrainTimeHourStr = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainTimeHourStr == null) {
        break missingId;
      }

      id = R.id.tv_train_time_left;
      TextView tvTrainTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainTimeLeft == null) {
        break missingId;
      }

      id = R.id.tv_train_time_min;
      TextView tvTrainTimeMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainTimeMin == null) {
        break missingId;
      }

      id = R.id.tv_train_time_right;
      TextView tvTrainTimeRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainTimeRight == null) {
        break missingId;
      }

      id = R.id.tv_vip_flag;
      TextView tvVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvVipFlag == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast throws ClassCastException if bind
      // was handed a view that is not a CardView.
      return new PetItemMainTrainModeBinding((CardView) rootView, actionRecord, actionRule,
          blurview, imgTimeBgn, mActionEnter, tvTrainMode, tvTrainTimeHour, tvTrainTimeHourStr,
          tvTrainTimeLeft, tvTrainTimeMin, tvTrainTimeRight, tvVipFlag, viewBottom, viewTop);
    }
    // id still holds the last id tried, which is the missing one: if tv_train_mode is absent, the
    // checks stop there, the message names that entry, and the eight ids after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
