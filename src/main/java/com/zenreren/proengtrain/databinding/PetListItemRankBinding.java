/*
 * Holds typed references to the views of the pet_list_item_rank layout: a LinearLayout root and
 * nine children, including a CircleImageView, two ImageViews, a RelativeLayout, three TextViews
 * and two plain Views. Callers get an instance from inflate, which builds the view tree from the
 * layout resource and passes its root to bind, or from bind alone when the tree already exists.
 * bind looks up each child by id and calls the private constructor only once all of them are
 * found, so no public field is null after construction.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PetListItemRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imgHead;

  @NonNull
  public final ImageView imgLevel;

  @NonNull
  public final ImageView imgRank;

  @NonNull
  public final RelativeLayout rlStart;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewMyLine;

  private PetListItemRankBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView imgHead,
      @NonNull ImageView imgLevel, @NonNull ImageView imgRank, @NonNull RelativeLayout rlStart,
      @NonNull TextView tvGrade, @NonNull TextView tvName, @NonNull TextView tvRank,
      @NonNull View viewBottom, @NonNull View viewMyLine) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.imgLevel = imgLevel;
    this.imgRank = imgRank;
    this.rlStart = rlStart;
    this.tvGrade = tvGrade;
    this.tvName = tvName;
    this.tvRank = tvRank;
    this.viewBottom = viewBottom;
    this.viewMyLine = viewMyLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to resolve against
   * and the root stays detached; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static PetListItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetListItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is done separately below,
    // because inflating with attach set to true would return the parent instead of the layout
    // root.
    @NonNull View root = inflater.inflate(R.layout.pet_list_item_rank, parent, false);
    // When attachToParent is true, a null parent fails here with a NullPointerException, so
    // callers passing true must supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetListItemRankBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The checks run in field order, so when several children are missing only the first one is
    // reported; for example, if img_level and tv_name are both absent, the message names
    // img_level.
    missingId: {
      id = R.id.img_head;
      CircleImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.img_level;
      ImageView imgLevel = ViewBindings.findChildViewById(rootView, id);
      if (imgLevel == null) {
        break missingId;
      }

      id = R.id.img_rank;
      ImageView imgRank = ViewBindings.findChildViewById(rootView, id);
      if (imgRank == null) {
        break missingId;
      }

      id = R.id.rl_start;
      RelativeLayout rlStart = ViewBindings.findChildViewById(rootView, id);
      if (rlStart == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_my_line;
      View viewMyLine = ViewBindings.findChildViewById(rootView, id);
      if (viewMyLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type raises
      // ClassCastException here rather than the missing-id exception.
      return new PetListItemRankBinding((LinearLayout) rootView, imgHead, imgLevel, imgRank,
          rlStart, tvGrade, tvName, tvRank, viewBottom, viewMyLine);
    }
    // This line is reached only through a break, so id holds the missing view's resource id, and
    // its resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
