/*
 * Wraps one inflated vip_viewstub_payfor layout: a LinearLayout root plus twelve child views,
 * namely three RecyclerViews, five TextViews, a header LinearLayout, a RelativeLayout, an
 * ImageView and a plain View. The inflate overloads create the view tree and hand it to bind,
 * which resolves every child by ID in a fixed order and only then calls the private constructor,
 * so a built instance has every field set. Callers use getRoot to place the tree and the public
 * fields to fill it; nothing is reassigned after construction.
 */
package com.example.memberVip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.memberVip.R;

public final class VipViewstubPayforBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final RecyclerView recyclerViewLevel;

  @NonNull
  public final RecyclerView recyclerViewPay;

  @NonNull
  public final RecyclerView recyclerViewVip;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final TextView tvAlert1;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvVipAlert1;

  @NonNull
  public final TextView tvVipName;

  @NonNull
  public final View viewVipLine;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; the argument
   * order matches the field order.
   */
  private VipViewstubPayforBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTopBg,
      @NonNull LinearLayout llHead, @NonNull RecyclerView recyclerViewLevel,
      @NonNull RecyclerView recyclerViewPay, @NonNull RecyclerView recyclerViewVip,
      @NonNull RelativeLayout rlHead, @NonNull TextView tvAlert1, @NonNull TextView tvDate,
      @NonNull TextView tvSubmit, @NonNull TextView tvVipAlert1, @NonNull TextView tvVipName,
      @NonNull View viewVipLine) {
    this.rootView = rootView;
    this.ivTopBg = ivTopBg;
    this.llHead = llHead;
    this.recyclerViewLevel = recyclerViewLevel;
    this.recyclerViewPay = recyclerViewPay;
    this.recyclerViewVip = recyclerViewVip;
    this.rlHead = rlHead;
    this.tvAlert1 = tvAlert1;
    this.tvDate = tvDate;
    this.tvSubmit = tvSubmit;
    this.tvVipAlert1 = tvVipAlert1;
    this.tvVipName = tvVipName;
    this.viewVipLine = viewVipLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipViewstubPayforBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipViewstubPayforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here; attaching is done by hand below, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.vip_viewstub_payfor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipViewstubPayforBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is updated before each search so that, when a lookup returns null and the block is
      // left, it still holds that view's ID; for example, if tv_date is absent, ivTopBg through
      // tvAlert1 are found, the break happens at tv_date, and the exception names tv_date's
      // resource.
      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.recycler_view_level;
      RecyclerView recyclerViewLevel = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLevel == null) {
        break missingId;
      }

      id = R.id.recycler_view_pay;
      RecyclerView recyclerViewPay = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPay == null) {
        break missingId;
      }

      id = R.id.recycler_view_vip;
      RecyclerView recyclerViewVip = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVip == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.tv_alert1;
      TextView tvAlert1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert1 == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_vip_alert1;
      TextView tvVipAlert1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAlert1 == null) {
        break missingId;
      }

      id = R.id.tv_vip_name;
      TextView tvVipName = ViewBindings.findChildViewById(rootView, id);
      if (tvVipName == null) {
        break missingId;
      }

      id = R.id.view_vip_line;
      // Typed as plain View, so any widget carrying this ID satisfies the lookup.
      View viewVipLine = ViewBindings.findChildViewById(rootView, id);
      if (viewVipLine == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new VipViewstubPayforBinding((LinearLayout) rootView, ivTopBg, llHead,
          recyclerViewLevel, recyclerViewPay, recyclerViewVip, rlHead, tvAlert1, tvDate, tvSubmit,
          tvVipAlert1, tvVipName, viewVipLine);
    }
    // getResourceName turns the numeric ID back into its package:type/name string for the message;
    // the caller gets a NullPointerException rather than a partially built binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
