/*
 * Binds the fmt_grammarlist layout, whose root is a NestedScrollView, to eleven typed fields: a
 * LinearLayout, three RecyclerViews, four TextViews and three RelativeLayouts. inflate builds the
 * tree from that layout and passes its root to bind. bind finds each view under the root by id and
 * fails on the first one missing, so any binding it returns has all eleven fields set. getRoot
 * hands back the scroll view that bind received.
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

public final class FmtGrammarlistBinding implements ViewBinding {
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
   * This field is typed RelativeLayout despite the tv prefix, and so are tvMore2nd and tvMore3rd.
   * If the layout put another view type under tv_more_1st, the assignment in bind would throw
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout tvMore1st;

  @NonNull
  public final RelativeLayout tvMore2nd;

  @NonNull
  public final RelativeLayout tvMore3rd;

  private FmtGrammarlistBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout ll,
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
  public static FmtGrammarlistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller must add getRoot to a container itself. The inflater
    // also ignores layout_ attributes on the root element, because it has no container to build
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtGrammarlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call, so the inflater returns the NestedScrollView itself;
    // a parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fmt_grammarlist, parent, false);
    // With attachToParent true the parent must be non-null, or this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtGrammarlistBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss. A break out of the labeled block
    // skips the return and leaves the missing view's id in id.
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

      // A root that is not a NestedScrollView throws ClassCastException here, and only after all
      // eleven views have been found.
      return new FmtGrammarlistBinding((NestedScrollView) rootView, ll, rv1st, rv2nd, rv3rd, tv,
          tv2nd, tv3rd, tvEmpty, tvMore1st, tvMore2nd, tvMore3rd);
    }
    // Example: with ll and the three RecyclerViews present but tv absent, id is R.id.tv and the
    // exception message ends with a name of the form package:id/tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
