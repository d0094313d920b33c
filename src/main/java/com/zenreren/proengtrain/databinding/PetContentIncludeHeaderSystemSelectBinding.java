/*
 * Holds direct references to seventeen views of a header layout whose root is a ConstraintLayout:
 * one Group, thirteen image views and three text views. Both inflate methods end in bind, and bind
 * can also wrap a root that was inflated elsewhere. bind checks every required child in a fixed
 * order and builds the holder only when all of them exist, so each field of an instance is
 * non-null. The view objects belong to the inflated hierarchy; the holder only keeps references
 * and adds no state of its own.
 */
package com.zenreren.proengtrain.databinding;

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

import com.zenreren.proengtrain.R;

/**
 * Generated class from pet_content_include_header_system_select.xml
 */
public final class PetContentIncludeHeaderSystemSelectBinding implements ViewBinding {
  /**
   * Root of the header hierarchy; getRoot returns this same object, not a copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility or elevation applies to every view it
   * references in the layout, so changing it can affect several views at once.
   */
  @NonNull
  public final Group mGroupSystemSelect;

  @NonNull
  public final ImageView mImgAdvanced;

  @NonNull
  public final ImageView mImgAdvancedIndicator;

  @NonNull
  public final ImageView mImgAdvancedLock;

  @NonNull
  public final ImageView mImgAdvancedShadow;

  @NonNull
  public final ImageView mImgHead;

  @NonNull
  public final ImageView mImgIntermediate;

  @NonNull
  public final ImageView mImgIntermediateIndicator;

  @NonNull
  public final ImageView mImgIntermediateLock;

  @NonNull
  public final ImageView mImgIntermediateShadow;

  @NonNull
  public final ImageView mImgJunior;

  @NonNull
  public final ImageView mImgJuniorIndicator;

  @NonNull
  public final ImageView mImgLight;

  @NonNull
  public final TextView mTvAdvanced;

  @NonNull
  public final TextView mTvIntermediate;

  @NonNull
  public final TextView mTvJunior;

  @NonNull
  public final ImageView viewDash;

  /**
   * Private, so bind is the only path to an instance and no field can be left null.
   */
  private PetContentIncludeHeaderSystemSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group mGroupSystemSelect, @NonNull ImageView mImgAdvanced,
      @NonNull ImageView mImgAdvancedIndicator, @NonNull ImageView mImgAdvancedLock,
      @NonNull ImageView mImgAdvancedShadow, @NonNull ImageView mImgHead,
      @NonNull ImageView mImgIntermediate, @NonNull ImageView mImgIntermediateIndicator,
      @NonNull ImageView mImgIntermediateLock, @NonNull ImageView mImgIntermediateShadow,
      @NonNull ImageView mImgJunior, @NonNull ImageView mImgJuniorIndicator,
      @NonNull ImageView mImgLight, @NonNull TextView mTvAdvanced,
      @NonNull TextView mTvIntermediate, @NonNull TextView mTvJunior,
      @NonNull ImageView viewDash) {
    this.rootView = rootView;
    this.mGroupSystemSelect = mGroupSystemSelect;
    this.mImgAdvanced = mImgAdvanced;
    this.mImgAdvancedIndicator = mImgAdvancedIndicator;
    this.mImgAdvancedLock = mImgAdvancedLock;
    this.mImgAdvancedShadow = mImgAdvancedShadow;
    this.mImgHead = mImgHead;
    this.mImgIntermediate = mImgIntermediate;
    this.mImgIntermediateIndicator = mImgIntermediateIndicator;
    this.mImgIntermediateLock = mImgIntermediateLock;
    this.mImgIntermediateShadow = mImgIntermediateShadow;
    this.mImgJunior = mImgJunior;
    this.mImgJuniorIndicator = mImgJuniorIndicator;
    this.mImgLight = mImgLight;
    this.mTvAdvanced = mTvAdvanced;
    this.mTvIntermediate = mTvIntermediate;
    this.mTvJunior = mTvJunior;
    this.viewDash = viewDash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetContentIncludeHeaderSystemSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent layout params, and the caller
    // must place it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetContentIncludeHeaderSystemSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here, because the inflater is told not to
    // attach. When attachToParent is true, parent must be non-null, since addView is then called
    // on it.
    View root = inflater.inflate(R.layout.pet_content_include_header_system_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetContentIncludeHeaderSystemSelectBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Checks follow field order and stop at the first miss, so one id is reported even if several
    // views are absent. For example, if mImgLight is missing, twelve lookups succeed first and id
    // holds R.id.mImgLight.
    missingId: {
      id = R.id.mGroupSystemSelect;
      // findChildViewById is generic, so its result is assigned without a visible cast. A view
      // with the right id but a different class fails here with ClassCastException instead of
      // returning null.
      Group mGroupSystemSelect = ViewBindings.findChildViewById(rootView, id);
      if (mGroupSystemSelect == null) {
        break missingId;
      }

      id = R.id.mImgAdvanced;
      ImageView mImgAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (mImgAdvanced == null) {
        break missingId;
      }

      id = R.id.mImgAdvancedIndicator;
      ImageView mImgAdvancedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mImgAdvancedIndicator == null) {
        break missingId;
      }

      id = R.id.mImgAdvancedLock;
      ImageView mImgAdvancedLock = ViewBindings.findChildViewById(rootView, id);
      if (mImgAdvancedLock == null) {
        break missingId;
      }

      id = R.id.mImgAdvancedShadow;
      ImageView mImgAdvancedShadow = ViewBindings.findChildViewById(rootView, id);
      if (mImgAdvancedShadow == null) {
        break missingId;
      }

      id = R.id.mImgHead;
      ImageView mImgHead = ViewBindings.findChildViewById(rootView, id);
      if (mImgHead == null) {
        break missingId;
      }

      id = R.id.mImgIntermediate;
      ImageView mImgIntermediate = ViewBindings.findChildViewById(rootView, id);
      if (mImgIntermediate == null) {
        break missingId;
      }

      id = R.id.mImgIntermediateIndicator;
      ImageView mImgIntermediateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mImgIntermediateIndicator == null) {
        break missingId;
      }

      id = R.id.mImgIntermediateLock;
      ImageView mImgIntermediateLock = ViewBindings.findChildViewById(rootView, id);
      if (mImgIntermediateLock == null) {
        break missingId;
      }

      id = R.id.mImgIntermediateShadow;
      ImageView mImgIntermediateShadow = ViewBindings.findChildViewById(rootView, id);
      if (mImgIntermediateShadow == null) {
        break missingId;
      }

      id = R.id.mImgJunior;
      ImageView mImgJunior = ViewBindings.findChildViewById(rootView, id);
      if (mImgJunior == null) {
        break missingId;
      }

      id = R.id.mImgJuniorIndicator;
      ImageView mImgJuniorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mImgJuniorIndicator == null) {
        break missingId;
      }

      id = R.id.mImgLight;
      ImageView mImgLight = ViewBindings.findChildViewById(rootView, id);
      if (mImgLight == null) {
        break missingId;
      }

      id = R.id.mTvAdvanced;
      TextView mTvAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (mTvAdvanced == null) {
        break missingId;
      }

      id = R.id.mTvIntermediate;
      TextView mTvIntermediate = ViewBindings.findChildViewById(rootView, id);
      if (mTvIntermediate == null) {
        break missingId;
      }

      id = R.id.mTvJunior;
      TextView mTvJunior = ViewBindings.findChildViewById(rootView, id);
      if (mTvJunior == null) {
        break missingId;
      }

      // view_dash is checked last, after the text views, so it is reported only when all sixteen
      // other views are present.
      id = R.id.view_dash;
      ImageView viewDash = ViewBindings.findChildViewById(rootView, id);
      if (viewDash == null) {
        break missingId;
      }

      // This cast also requires the view passed to bind to be a ConstraintLayout; any other root
      // class throws ClassCastException here.
      return new PetContentIncludeHeaderSystemSelectBinding((ConstraintLayout) rootView,
          mGroupSystemSelect, mImgAdvanced, mImgAdvancedIndicator, mImgAdvancedLock,
          mImgAdvancedShadow, mImgHead, mImgIntermediate, mImgIntermediateIndicator,
          mImgIntermediateLock, mImgIntermediateShadow, mImgJunior, mImgJuniorIndicator, mImgLight,
          mTvAdvanced, mTvIntermediate, mTvJunior, viewDash);
    }
    // getResourceName turns the id left in id into its package:type/entry name, which becomes part
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
