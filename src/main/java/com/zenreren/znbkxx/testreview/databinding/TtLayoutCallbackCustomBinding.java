/*
 * Binds the tt_layout_callback_custom layout, a LinearLayout root that must hold an ImageView and
 * two TextViews. The root itself is also exposed as llCustom. Both inflate overloads create the
 * tree and call bind, which checks the three children in order and throws naming the first one
 * missing.
 */
package com.zenreren.znbkxx.testreview.databinding;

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

import com.zenreren.znbkxx.testreview.R;

public final class TtLayoutCallbackCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView IvCustom;

  @NonNull
  public final TextView TvCustomTitle1;

  @NonNull
  public final TextView TvCustomTitle2;

  @NonNull
  public final LinearLayout llCustom;

  private TtLayoutCallbackCustomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView IvCustom, @NonNull TextView TvCustomTitle1,
      @NonNull TextView TvCustomTitle2, @NonNull LinearLayout llCustom) {
    this.rootView = rootView;
    this.IvCustom = IvCustom;
    this.TvCustomTitle1 = TvCustomTitle1;
    this.TvCustomTitle2 = TvCustomTitle2;
    this.llCustom = llCustom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtLayoutCallbackCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtLayoutCallbackCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; when attachToParent is
    // true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.tt_layout_callback_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtLayoutCallbackCustomBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error below.
    int id;
    // IvCustom is checked first, then TvCustomTitle1, then TvCustomTitle2. If only TvCustomTitle2
    // is missing, id holds R.id.TvCustomTitle2 when the block exits, and the message names it.
    missingId: {
      id = R.id.IvCustom;
      ImageView IvCustom = ViewBindings.findChildViewById(rootView, id);
      if (IvCustom == null) {
        break missingId;
      }

      id = R.id.TvCustomTitle1;
      TextView TvCustomTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (TvCustomTitle1 == null) {
        break missingId;
      }

      id = R.id.TvCustomTitle2;
      TextView TvCustomTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (TvCustomTitle2 == null) {
        break missingId;
      }

      // llCustom is the root cast, not a child lookup, so it and rootView are the same
      // LinearLayout.
      LinearLayout llCustom = (LinearLayout) rootView;

      return new TtLayoutCallbackCustomBinding((LinearLayout) rootView, IvCustom, TvCustomTitle1,
          TvCustomTitle2, llCustom);
    }
    // Reached only by a break above; id is the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
