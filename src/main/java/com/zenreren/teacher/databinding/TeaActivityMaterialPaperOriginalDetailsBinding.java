/*
 * Binds the tea_activity_material_paper_original_details layout: a RelativeLayout root with a
 * FrameLayout id'd frame_layout and three ViewStubs id'd viewstub_empty, viewstub_error_network
 * and viewstub_loading. Inflation in either form ends in bind, which checks the four children in
 * field order and constructs the binding only when all of them exist.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaActivityMaterialPaperOriginalDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * A ViewStub reference stays meaningful only until the stub is inflated. After that the stub is
   * removed from the hierarchy, and the view returned by ViewStub.inflate takes its place.
   */
  @NonNull
  public final ViewStub viewstubEmpty;

  @NonNull
  public final ViewStub viewstubErrorNetwork;

  @NonNull
  public final ViewStub viewstubLoading;

  private TeaActivityMaterialPaperOriginalDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ViewStub viewstubEmpty,
      @NonNull ViewStub viewstubErrorNetwork, @NonNull ViewStub viewstubLoading) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.viewstubEmpty = viewstubEmpty;
    this.viewstubErrorNetwork = viewstubErrorNetwork;
    this.viewstubLoading = viewstubLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaActivityMaterialPaperOriginalDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityMaterialPaperOriginalDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tea_activity_material_paper_original_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityMaterialPaperOriginalDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Lookups run in the order frame_layout, viewstub_empty, viewstub_error_network,
    // viewstub_loading. id is overwritten before each one, so after a break it names exactly the
    // child that was null.
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.viewstub_empty;
      ViewStub viewstubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewstubEmpty == null) {
        break missingId;
      }

      id = R.id.viewstub_error_network;
      ViewStub viewstubErrorNetwork = ViewBindings.findChildViewById(rootView, id);
      if (viewstubErrorNetwork == null) {
        break missingId;
      }

      id = R.id.viewstub_loading;
      ViewStub viewstubLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewstubLoading == null) {
        break missingId;
      }

      return new TeaActivityMaterialPaperOriginalDetailsBinding((RelativeLayout) rootView,
          frameLayout, viewstubEmpty, viewstubErrorNetwork, viewstubLoading);
    }
    // getResourceName turns the numeric id into its package-qualified name, which makes the
    // message readable. If the id were absent from resources, this call would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
