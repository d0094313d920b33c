/*
 * Holds the views of one tea_layout_score_count_stu_item row: the LinearLayout root, the nested
 * LinearLayout llContent, two ImageViews and six TextViews. inflate creates the row from the
 * layout resource, optionally attaches it to a parent, and hands the root to bind. bind resolves
 * the nine children by id one after another and constructs the binding only when all are found.
 * Every public field is therefore non-null for the life of the instance.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaLayoutScoreCountStuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout looked up under the id ll_content, distinct from the root returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView lookIv;

  @NonNull
  public final ImageView pyIv;

  @NonNull
  public final TextView rankTv;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView stuIdTv;

  @NonNull
  public final TextView stunameTv;

  @NonNull
  public final TextView submitStateTv;

  @NonNull
  public final TextView unableTv;

  private TeaLayoutScoreCountStuItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull ImageView lookIv, @NonNull ImageView pyIv,
      @NonNull TextView rankTv, @NonNull TextView scoreTv, @NonNull TextView stuIdTv,
      @NonNull TextView stunameTv, @NonNull TextView submitStateTv, @NonNull TextView unableTv) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.lookIv = lookIv;
    this.pyIv = pyIv;
    this.rankTv = rankTv;
    this.scoreTv = scoreTv;
    this.stuIdTv = stuIdTv;
    this.stunameTv = stunameTv;
    this.submitStateTv = submitStateTv;
    this.unableTv = unableTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaLayoutScoreCountStuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaLayoutScoreCountStuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build matching layout parameters.
    // Attachment happens through addView, so bind always receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.tea_layout_score_count_stu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaLayoutScoreCountStuItemBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in declaration order, and the first null breaks out with id still set
    // to the id just tried. For example, if pyIv and scoreTv were both absent, id would be
    // R.id.pyIv and the message would name only that view.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.lookIv;
      ImageView lookIv = ViewBindings.findChildViewById(rootView, id);
      if (lookIv == null) {
        break missingId;
      }

      id = R.id.pyIv;
      ImageView pyIv = ViewBindings.findChildViewById(rootView, id);
      if (pyIv == null) {
        break missingId;
      }

      id = R.id.rankTv;
      TextView rankTv = ViewBindings.findChildViewById(rootView, id);
      if (rankTv == null) {
        break missingId;
      }

      id = R.id.scoreTv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.stuIdTv;
      TextView stuIdTv = ViewBindings.findChildViewById(rootView, id);
      if (stuIdTv == null) {
        break missingId;
      }

      id = R.id.stunameTv;
      TextView stunameTv = ViewBindings.findChildViewById(rootView, id);
      if (stunameTv == null) {
        break missingId;
      }

      id = R.id.submitStateTv;
      TextView submitStateTv = ViewBindings.findChildViewById(rootView, id);
      if (submitStateTv == null) {
        break missingId;
      }

      id = R.id.unableTv;
      TextView unableTv = ViewBindings.findChildViewById(rootView, id);
      if (unableTv == null) {
        break missingId;
      }

      return new TeaLayoutScoreCountStuItemBinding((LinearLayout) rootView, llContent, lookIv, pyIv,
          rankTv, scoreTv, stuIdTv, stunameTv, submitStateTv, unableTv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable. The exception type is NullPointerException even though the cause is a layout
    // missing a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
