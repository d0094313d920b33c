/*
 * Binds the fmt_vocablist layout, whose root is a NestedScrollView, to final fields for its
 * required children, following the same path as the other binding here. inflate builds the tree,
 * and bind finds every child by id in a fixed order, throwing a NullPointerException that names
 * the first absent one. The private constructor then stores the results.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

/**
 * Objects exist only through inflate or bind and do not change afterwards.
 */
public final class FmtVocablistBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView rv1st;

  @NonNull
  public final RecyclerView rv2nd;

  @NonNull
  public final RecyclerView rv3rd;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv2nd;

  @NonNull
  public final TextView tv3rd;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Although named like text views, the tvMore fields are RelativeLayouts, matching the type each
   * lookup in bind assigns to them, so they have no setText of their own.
   */
  @NonNull
  public final RelativeLayout tvMore1st;

  @NonNull
  public final RelativeLayout tvMore2nd;

  @NonNull
  public final RelativeLayout tvMore3rd;

  private FmtVocablistBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout ll,
      @NonNull RecyclerView rv1st, @NonNull RecyclerView rv2nd, @NonNull RecyclerView rv3rd,
      @NonNull TextView tv, @NonNull TextView tv2nd, @NonNull TextView tv3rd,
      @NonNull TextView tvEmpty, @NonNull RelativeLayout tvMore1st,
      @NonNull RelativeLayout tvMore2nd, @NonNull RelativeLayout tvMore3rd) {
    this.rootView = rootView;
    this.ll = ll;
    this.rv1st = rv1st;
    this.rv2nd = rv2nd;
    this.rv3rd = rv3rd;
    this.tv = tv;
    this.tv2nd = tv2nd;
    this.tv3rd = tv3rd;
    this.tvEmpty = tvEmpty;
    this.tvMore1st = tvMore1st;
    this.tvMore2nd = tvMore2nd;
    this.tvMore3rd = tvMore3rd;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtVocablistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtVocablistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the layout root is returned even when attaching. The addView below does
    // the attaching and needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fmt_vocablist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtVocablistBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error below.
    int id;
    // As in the other binding, id always holds the id most recently tried, so on a break it names
    // the first missing child. For example, with tv_2nd absent the message ends in id/tv_2nd and
    // nothing from tv_3rd onward is looked up.
    missingId: {
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rv_1st;
      RecyclerView rv1st = ViewBindings.findChildViewById(rootView, id);
      if (rv1st == null) {
        break missingId;
      }

      id = R.id.rv_2nd;
      RecyclerView rv2nd = ViewBindings.findChildViewById(rootView, id);
      if (rv2nd == null) {
        break missingId;
      }

      id = R.id.rv_3rd;
      RecyclerView rv3rd = ViewBindings.findChildViewById(rootView, id);
      if (rv3rd == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_2nd;
      TextView tv2nd = ViewBindings.findChildViewById(rootView, id);
      if (tv2nd == null) {
        break missingId;
      }

      id = R.id.tv_3rd;
      TextView tv3rd = ViewBindings.findChildViewById(rootView, id);
      if (tv3rd == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_more_1st;
      RelativeLayout tvMore1st = ViewBindings.findChildViewById(rootView, id);
      if (tvMore1st == null) {
        break missingId;
      }

      id = R.id.tv_more_2nd;
      RelativeLayout tvMore2nd = ViewBindings.findChildViewById(rootView, id);
      if (tvMore2nd == null) {
        break missingId;
      }

      id = R.id.tv_more_3rd;
      RelativeLayout tvMore3rd = ViewBindings.findChildViewById(rootView, id);
      if (tvMore3rd == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; any other root type throws
      // ClassCastException here, after all eleven children were found.
      return new FmtVocablistBinding((NestedScrollView) rootView, ll, rv1st, rv2nd, rv3rd, tv, tv2nd,
          tv3rd, tvEmpty, tvMore1st, tvMore2nd, tvMore3rd);
    }
    // Only reached through a break, so id is always one of the eleven R.id constants tried above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
