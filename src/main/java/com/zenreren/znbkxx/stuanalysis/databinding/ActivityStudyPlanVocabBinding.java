/*
 * Gives typed references to the views of the activity_study_plan_vocab layout, including a
 * BubbleLayout, a FragmentContainerView and several image and text views. inflate creates the
 * tree, attaches it to parent only on request, and passes its root to bind. bind searches each id
 * in a fixed order and throws a NullPointerException naming the first absent one; otherwise it
 * constructs an instance in which every field is non-null.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.bubledialog.BubbleLayout;
import com.zenreren.znbkxx.stuanalysis.R;

public final class ActivityStudyPlanVocabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held with the BubbleLayout type imported from com.zenreren.bubledialog; bind requires the view
   * under id bubble to be of that class or a subclass.
   */
  @NonNull
  public final BubbleLayout bubble;

  /**
   * FragmentContainerView hosts fragments; it is looked up like any other view, and bind does not
   * touch any fragments inside it.
   */
  @NonNull
  public final FragmentContainerView fcv;

  @NonNull
  public final ImageView imageView50;

  @NonNull
  public final ImageView imageView55;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView textView109;

  @NonNull
  public final TextView textView99;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so only its presence under id view is checked.
   */
  @NonNull
  public final View view;

  /**
   * Reachable only from bind; several parameters share ImageView or TextView, so the argument
   * order in bind's call is what ties each view to the right field.
   */
  private ActivityStudyPlanVocabBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleLayout bubble, @NonNull FragmentContainerView fcv,
      @NonNull ImageView imageView50, @NonNull ImageView imageView55, @NonNull ImageView ivBack,
      @NonNull ImageView ivSearch, @NonNull ImageView ivShare, @NonNull TextView textView109,
      @NonNull TextView textView99, @NonNull TextView tvHint, @NonNull TextView tvTitle,
      @NonNull View view) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.fcv = fcv;
    this.imageView50 = imageView50;
    this.imageView55 = imageView55;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.ivShare = ivShare;
    this.textView109 = textView109;
    this.textView99 = textView99;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyPlanVocabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the caller must attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyPlanVocabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is this layout's own root, which bind casts;
    // with a non-null parent, its LayoutParams still come from parent.
    View root = inflater.inflate(R.layout.activity_study_plan_vocab, parent, false);
    if (attachToParent) {
      // addView runs before bind, so a failing bind leaves the new tree inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyPlanVocabBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Successful paths all return inside this block, so falling out of it means a break left id on
    // the failed lookup.
    missingId: {
      id = R.id.bubble;
      BubbleLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.fcv;
      FragmentContainerView fcv = ViewBindings.findChildViewById(rootView, id);
      if (fcv == null) {
        break missingId;
      }

      id = R.id.imageView50;
      ImageView imageView50 = ViewBindings.findChildViewById(rootView, id);
      if (imageView50 == null) {
        break missingId;
      }

      id = R.id.imageView55;
      ImageView imageView55 = ViewBindings.findChildViewById(rootView, id);
      if (imageView55 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.textView109;
      TextView textView109 = ViewBindings.findChildViewById(rootView, id);
      if (textView109 == null) {
        break missingId;
      }

      // textView109 is searched before textView99, so with both absent the message names
      // textView109.
      id = R.id.textView99;
      TextView textView99 = ViewBindings.findChildViewById(rootView, id);
      if (textView99 == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check; a root of another class passes every search
      // and then throws ClassCastException.
      return new ActivityStudyPlanVocabBinding((ConstraintLayout) rootView, bubble, fcv, imageView50,
          imageView55, ivBack, ivSearch, ivShare, textView109, textView99, tvHint, tvTitle, view);
    }
    // getResourceName gives the full name of the failed id, for example one ending in id/tv_hint
    // when only tv_hint was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
