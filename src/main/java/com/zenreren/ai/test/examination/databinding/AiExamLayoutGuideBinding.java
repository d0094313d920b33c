/*
 * Binds the guide overlay layout, a RelativeLayout root with four ImageViews. inflate creates the
 * views from the layout resource and passes the root to bind. bind resolves each image by id and
 * builds the binding, or throws with the name of the first id it could not find. getRoot returns
 * that same root, so the whole set of images can be attached to a container as one view.
 */
package com.zenreren.ai.test.examination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.ai.test.examination.R;

public final class AiExamLayoutGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGuideCatalog;

  @NonNull
  public final ImageView ivGuideCatalogClick;

  @NonNull
  public final ImageView ivGuideIKnow;

  @NonNull
  public final ImageView ivGuideSlide;

  private AiExamLayoutGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivGuideCatalog, @NonNull ImageView ivGuideCatalogClick,
      @NonNull ImageView ivGuideIKnow, @NonNull ImageView ivGuideSlide) {
    this.rootView = rootView;
    this.ivGuideCatalog = ivGuideCatalog;
    this.ivGuideCatalogClick = ivGuideCatalogClick;
    this.ivGuideIKnow = ivGuideIKnow;
    this.ivGuideSlide = ivGuideSlide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExamLayoutGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_ attributes on the root until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamLayoutGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the attach flag is applied by hand below, so
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.ai_exam_layout_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamLayoutGuideBinding bind(@NonNull View rootView) {
    int id;
    // Checks run iv_guide_catalog, iv_guide_catalog_click, iv_guide_i_know, then iv_guide_slide;
    // whichever is missing first ends the block.
    missingId: {
      id = R.id.iv_guide_catalog;
      ImageView ivGuideCatalog = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideCatalog == null) {
        break missingId;
      }

      id = R.id.iv_guide_catalog_click;
      ImageView ivGuideCatalogClick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideCatalogClick == null) {
        break missingId;
      }

      id = R.id.iv_guide_i_know;
      ImageView ivGuideIKnow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideIKnow == null) {
        break missingId;
      }

      id = R.id.iv_guide_slide;
      ImageView ivGuideSlide = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideSlide == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; when all four images are present, every field
      // points into this root's tree.
      return new AiExamLayoutGuideBinding((RelativeLayout) rootView, ivGuideCatalog,
          ivGuideCatalogClick, ivGuideIKnow, ivGuideSlide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id reaches this line only through a break, so it always holds an id that was actually looked
    // up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
