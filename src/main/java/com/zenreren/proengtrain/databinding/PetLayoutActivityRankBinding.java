/*
 * Binds a screen layout rooted at a SmartRefreshLayout to typed references for an AppBarLayout, a
 * Toolbar, an AlwaysMarqueeTextView, an EditText, two ImageViews, a LinearLayout, two
 * RelativeLayouts, a RecyclerView, a TextView and two ViewStubs. inflate loads
 * R.layout.pet_layout_activity_rank and hands the root to bind. bind looks up each child by id in
 * a fixed order and throws at the first one missing. The root is exposed twice, through getRoot
 * and through the refreshLayout field. All fields are set once by the private constructor, so a
 * binding reflects the hierarchy as it stood when bind ran.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zenreren.proengtrain.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zenreren.com.learningbaselib.widget.AlwaysMarqueeTextView;

public final class PetLayoutActivityRankBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imgClearSearch;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final LinearLayout llSearchOrder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AlwaysMarqueeTextView toolbarTitle;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final ViewStub viewstubEmpty;

  @NonNull
  public final ViewStub viewstubErrorNetwork;

  private PetLayoutActivityRankBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull EditText editText,
      @NonNull ImageView imgClearSearch, @NonNull ImageView imgHead,
      @NonNull LinearLayout llSearchOrder, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlHead,
      @NonNull RelativeLayout rlSearch, @NonNull Toolbar toolbar,
      @NonNull AlwaysMarqueeTextView toolbarTitle, @NonNull TextView tvRank,
      @NonNull ViewStub viewstubEmpty, @NonNull ViewStub viewstubErrorNetwork) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.editText = editText;
    this.imgClearSearch = imgClearSearch;
    this.imgHead = imgHead;
    this.llSearchOrder = llSearchOrder;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlHead = rlHead;
    this.rlSearch = rlSearch;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvRank = tvRank;
    this.viewstubEmpty = viewstubEmpty;
    this.viewstubErrorNetwork = viewstubErrorNetwork;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetLayoutActivityRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetLayoutActivityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the method can return the layout root itself; here parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.pet_layout_activity_rank, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetLayoutActivityRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appbar;
      // Returns null when the id is not under any child of rootView, including when rootView is
      // not a ViewGroup; this lookup never matches the root itself.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.img_clear_search;
      ImageView imgClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgClearSearch == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.ll_search_order;
      LinearLayout llSearchOrder = ViewBindings.findChildViewById(rootView, id);
      if (llSearchOrder == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so it is cast rather than searched for and cannot
      // reach the missing-view branch; a root of any other type throws ClassCastException here,
      // before the remaining lookups run.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AlwaysMarqueeTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.viewstub_empty;
      // A ViewStub leaves the hierarchy once it is inflated, so bind must run before either stub
      // is inflated; otherwise this lookup returns null and bind throws.
      ViewStub viewstubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewstubEmpty == null) {
        break missingId;
      }

      id = R.id.viewstub_error_network;
      ViewStub viewstubErrorNetwork = ViewBindings.findChildViewById(rootView, id);
      if (viewstubErrorNetwork == null) {
        break missingId;
      }

      return new PetLayoutActivityRankBinding((SmartRefreshLayout) rootView, appbar, editText,
          imgClearSearch, imgHead, llSearchOrder, recyclerView, refreshLayout, rlHead, rlSearch,
          toolbar, toolbarTitle, tvRank, viewstubEmpty, viewstubErrorNetwork);
    }
    // id names the first failed lookup: with tv_rank missing, the message cites tv_rank and the
    // two stub ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
