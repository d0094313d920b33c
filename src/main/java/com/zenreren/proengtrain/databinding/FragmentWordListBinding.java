/*
 * Binds the word-list layout to typed fields: inflate builds the view tree from fragment_word_list
 * and hands it to bind, which finds each required child by id and creates the object through the
 * private constructor. Two children come from included layouts and are wrapped in their own
 * binding classes. The recycler view, side bar, refresh layout and sticky header container are
 * held directly. If any required child is absent, bind throws a NullPointerException naming the
 * first missing id, so a returned binding has every field set.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellavex.x.mvvm_lib.widget.WaveSideBarView;
import com.vellavex.x.mvvm_lib.widget.stickyitemdecoration.StickyHeadContainer;
import com.zenreren.proengtrain.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public final class FragmentWordListBinding implements ViewBinding {
  /**
   * Root of the inflated or passed-in tree, returned by getRoot; bind applies no cast to it, so a
   * root of any view type is accepted.
   */
  @NonNull
  private final View rootView;

  /**
   * Built by binding the include's root, so the toolbar's own children are reached through this
   * object, not as fields here.
   */
  @NonNull
  public final PetLayoutToolbarBinding includeToolbar;

  @NonNull
  public final PetLayoutToolbarSearchViewBinding mGroupSearch;

  @NonNull
  public final SwipeMenuRecyclerView mRecyclerView;

  @NonNull
  public final WaveSideBarView mSideBar;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final StickyHeadContainer mStickyHeadContainer;

  private FragmentWordListBinding(@NonNull View rootView,
      @NonNull PetLayoutToolbarBinding includeToolbar,
      @NonNull PetLayoutToolbarSearchViewBinding mGroupSearch,
      @NonNull SwipeMenuRecyclerView mRecyclerView, @NonNull WaveSideBarView mSideBar,
      @NonNull SmartRefreshLayout mSmartRefreshLayout,
      @NonNull StickyHeadContainer mStickyHeadContainer) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.mGroupSearch = mGroupSearch;
    this.mRecyclerView = mRecyclerView;
    this.mSideBar = mSideBar;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.mStickyHeadContainer = mStickyHeadContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the parent only supplies layout params; attaching is
    // done by hand below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_word_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out to the throw while id still holds the id that failed; if both
    // mSideBar and mStickyHeadContainer are missing, mSideBar is checked first and is the one
    // named.
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // This nested bind checks the include's own children and may throw its own missing-view
      // error before the later lookups here run.
      PetLayoutToolbarBinding binding_includeToolbar = PetLayoutToolbarBinding.bind(includeToolbar);

      id = R.id.mGroupSearch;
      View mGroupSearch = ViewBindings.findChildViewById(rootView, id);
      if (mGroupSearch == null) {
        break missingId;
      }
      PetLayoutToolbarSearchViewBinding binding_mGroupSearch = PetLayoutToolbarSearchViewBinding.bind(mGroupSearch);

      id = R.id.mRecyclerView;
      SwipeMenuRecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSideBar;
      WaveSideBarView mSideBar = ViewBindings.findChildViewById(rootView, id);
      if (mSideBar == null) {
        break missingId;
      }

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mStickyHeadContainer;
      StickyHeadContainer mStickyHeadContainer = ViewBindings.findChildViewById(rootView, id);
      if (mStickyHeadContainer == null) {
        break missingId;
      }

      return new FragmentWordListBinding(rootView, binding_includeToolbar, binding_mGroupSearch,
          mRecyclerView, mSideBar, mSmartRefreshLayout, mStickyHeadContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
