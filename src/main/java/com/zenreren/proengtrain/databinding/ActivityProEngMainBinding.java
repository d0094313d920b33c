/*
 * Holds typed references to the views of activity_pro_eng_main. inflate creates the layout and
 * hands its root to bind. bind looks up six images and the toolbar by id in a fixed order and
 * wraps the toolbar in its own binding. The first id that cannot be found stops the lookup and
 * throws an exception naming that resource.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

/**
 * Binding for activity_pro_eng_main: the page background and its pictures, the three score
 * images and the included toolbar. The refresh content is bound separately (PetContentMainBinding).
 */
public final class ActivityProEngMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgFlag;

  @NonNull
  public final ImageView imgListenScore;

  @NonNull
  public final ImageView imgReadScore;

  @NonNull
  public final ImageView imgStar;

  @NonNull
  public final ImageView imgWriteScore;
  @NonNull
  public final PetLayoutToolbarBinding toolbarLayout;

  private ActivityProEngMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBackground,
      @NonNull ImageView imgFlag,
      @NonNull ImageView imgListenScore,
      @NonNull ImageView imgReadScore,
      @NonNull ImageView imgStar,
      @NonNull ImageView imgWriteScore,
      @NonNull PetLayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.imgBackground = imgBackground;
    this.imgFlag = imgFlag;
    this.imgListenScore = imgListenScore;
    this.imgReadScore = imgReadScore;
    this.imgStar = imgStar;
    this.imgWriteScore = imgWriteScore;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProEngMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's own layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProEngMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become layout params. Attaching
    // is left to the next step, so bind still receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_pro_eng_main, parent, false);
    // Calling this with attachToParent true and a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProEngMainBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the view that was missing.
    int id;
    // Every failed lookup breaks out of this labelled block straight to the throw below, while
    // full success returns from inside it.
    missingId: {
      id = R.id.img_background;
      // Searches the children of rootView, not rootView itself.
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.img_flag;
      ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.img_listen_score;
      ImageView imgListenScore = ViewBindings.findChildViewById(rootView, id);
      if (imgListenScore == null) {
        break missingId;
      }

      id = R.id.img_read_score;
      ImageView imgReadScore = ViewBindings.findChildViewById(rootView, id);
      if (imgReadScore == null) {
        break missingId;
      }

      id = R.id.img_star;
      ImageView imgStar = ViewBindings.findChildViewById(rootView, id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.img_write_score;
      ImageView imgWriteScore = ViewBindings.findChildViewById(rootView, id);
      if (imgWriteScore == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar's root view is wrapped in its own binding instead of being kept as a plain
      // View.
      PetLayoutToolbarBinding binding_toolbarLayout = PetLayoutToolbarBinding.bind(toolbarLayout);

      // The cast requires the layout root to be a ConstraintLayout; bind on any other root type
      // throws ClassCastException.
      return new ActivityProEngMainBinding((ConstraintLayout) rootView, imgBackground, imgFlag, imgListenScore, imgReadScore, imgStar, imgWriteScore,
          binding_toolbarLayout);
    }
    // getResourceName turns the numeric id into its resource name, so when img_star is the first
    // absent view, the message names img_star.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
