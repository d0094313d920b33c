/*
 * Binds the views of a courseware list screen into typed fields. The screen is rooted in a
 * CoordinatorLayout and has an app bar, toolbar, header, list and refresh area. inflate creates
 * the tree from its layout and hands it to bind. bind checks eighteen required ids one after
 * another and builds the binding only when every one resolves. The first absent id halts the
 * checks and produces a NullPointerException with that id's resource name. The root is cast to
 * CoordinatorLayout only at the end, so a mismatched root fails after all lookups pass.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zenreren.teacher.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import zenreren.com.learningbaselib.widget.AlwaysMarqueeTextView;

public final class TeaActivityCourseWareListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Typed as the circle image view from the de.hdodenhof library. The view with this id must be
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView imgHead;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgTeachMaterialCover;

  @NonNull
  public final ImageView imgTeachMaterialCoverBg;

  /**
   * A ViewStub reference that stays pointing at the stub even after its content is inflated and
   * the stub leaves the hierarchy. Use the view its inflate() returns. This screen has this stub
   * and the network-error stub, but no loading stub.
   */
  @NonNull
  public final ViewStub mtmViewstubEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared as AlwaysMarqueeTextView rather than TextView, so a plain TextView with this id would
   * fail the typed assignment in bind.
   */
  @NonNull
  public final AlwaysMarqueeTextView toolbarTitle;

  @NonNull
  public final TextView tvCoursewareList;

  @NonNull
  public final TextView tvCoursewaveNumber;

  @NonNull
  public final TextView tvExamined;

  @NonNull
  public final TextView tvTeachMaterialRange;

  @NonNull
  public final TextView tvTeachMaterialTitle;

  /**
   * Shares the AlwaysMarqueeTextView type with toolbarTitle; the same typed-lookup rule applies.
   */
  @NonNull
  public final AlwaysMarqueeTextView tvTeacherName;

  /**
   * Holds the stub itself. After inflation it is detached from the tree, so later visibility
   * changes should go to the inflated view.
   */
  @NonNull
  public final ViewStub viewstubErrorNetwork;

  private TeaActivityCourseWareListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CircleImageView imgHead, @NonNull ImageView imgLogo,
      @NonNull ImageView imgTeachMaterialCover, @NonNull ImageView imgTeachMaterialCoverBg,
      @NonNull ViewStub mtmViewstubEmpty, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlHead,
      @NonNull Toolbar toolbar, @NonNull AlwaysMarqueeTextView toolbarTitle,
      @NonNull TextView tvCoursewareList, @NonNull TextView tvCoursewaveNumber,
      @NonNull TextView tvExamined, @NonNull TextView tvTeachMaterialRange,
      @NonNull TextView tvTeachMaterialTitle, @NonNull AlwaysMarqueeTextView tvTeacherName,
      @NonNull ViewStub viewstubErrorNetwork) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.imgHead = imgHead;
    this.imgLogo = imgLogo;
    this.imgTeachMaterialCover = imgTeachMaterialCover;
    this.imgTeachMaterialCoverBg = imgTeachMaterialCoverBg;
    this.mtmViewstubEmpty = mtmViewstubEmpty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlHead = rlHead;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvCoursewareList = tvCoursewareList;
    this.tvCoursewaveNumber = tvCoursewaveNumber;
    this.tvExamined = tvExamined;
    this.tvTeachMaterialRange = tvTeachMaterialRange;
    this.tvTeachMaterialTitle = tvTeachMaterialTitle;
    this.tvTeacherName = tvTeacherName;
    this.viewstubErrorNetwork = viewstubErrorNetwork;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaActivityCourseWareListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params. The
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityCourseWareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout params; attaching is done by hand below when
    // requested. Requesting it with a null parent throws at addView.
    View root = inflater.inflate(R.layout.tea_activity_course_ware_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityCourseWareListBinding bind(@NonNull View rootView) {
    // Records the id being searched. Every break leaves it set to the failing lookup, which the
    // code after the block reports.
    int id;
    missingId: {
      // The order of these eighteen lookups fixes which id is named when more than one is missing.
      // Reordering them changes the reported id, not the outcome.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.img_head;
      CircleImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_teach_material_cover;
      ImageView imgTeachMaterialCover = ViewBindings.findChildViewById(rootView, id);
      if (imgTeachMaterialCover == null) {
        break missingId;
      }

      id = R.id.img_teach_material_cover_bg;
      ImageView imgTeachMaterialCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (imgTeachMaterialCoverBg == null) {
        break missingId;
      }

      id = R.id.mtm_viewstub_empty;
      ViewStub mtmViewstubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mtmViewstubEmpty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The androidx appcompat Toolbar is expected here. A framework Toolbar with this id would
      // fail the typed assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AlwaysMarqueeTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_courseware_list;
      TextView tvCoursewareList = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursewareList == null) {
        break missingId;
      }

      id = R.id.tv_coursewave_number;
      TextView tvCoursewaveNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursewaveNumber == null) {
        break missingId;
      }

      id = R.id.tv_examined;
      TextView tvExamined = ViewBindings.findChildViewById(rootView, id);
      if (tvExamined == null) {
        break missingId;
      }

      id = R.id.tv_teach_material_range;
      TextView tvTeachMaterialRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTeachMaterialRange == null) {
        break missingId;
      }

      id = R.id.tv_teach_material_title;
      TextView tvTeachMaterialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTeachMaterialTitle == null) {
        break missingId;
      }

      id = R.id.tv_teacherName;
      AlwaysMarqueeTextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.viewstub_error_network;
      ViewStub viewstubErrorNetwork = ViewBindings.findChildViewById(rootView, id);
      if (viewstubErrorNetwork == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after all eighteen children are found. A root of
      // another type passes every lookup and throws ClassCastException here.
      return new TeaActivityCourseWareListBinding((CoordinatorLayout) rootView, appbar, imgHead,
          imgLogo, imgTeachMaterialCover, imgTeachMaterialCoverBg, mtmViewstubEmpty, recyclerView,
          refreshLayout, rlHead, toolbar, toolbarTitle, tvCoursewareList, tvCoursewaveNumber,
          tvExamined, tvTeachMaterialRange, tvTeachMaterialTitle, tvTeacherName,
          viewstubErrorNetwork);
    }
    // Example: the first eleven views resolve but tvCoursewareList is null. id still equals
    // R.id.tv_courseware_list, so the message ends with that resource name, and the six later ids
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
