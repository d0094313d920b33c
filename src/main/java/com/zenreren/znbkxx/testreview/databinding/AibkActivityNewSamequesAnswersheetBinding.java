/*
 * Binds the aibk_activity_new_sameques_answersheet layout to typed fields: a LinearLayout root, a
 * back button, a result FrameLayout, a top bar and a title TextView. inflate always inflates
 * detached, adds the root to the parent only on request, and then calls bind. bind looks up the
 * four children in a fixed order. The first missing id stops it and is reported by resource name
 * in a NullPointerException.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.BamImageView;
import com.zenreren.znbkxx.testreview.R;

public final class AibkActivityNewSamequesAnswersheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BamImageView BtnBack;

  @NonNull
  public final FrameLayout FrameLayoutResult;

  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final TextView TvPaperName;

  private AibkActivityNewSamequesAnswersheetBinding(@NonNull LinearLayout rootView,
      @NonNull BamImageView BtnBack, @NonNull FrameLayout FrameLayoutResult,
      @NonNull RelativeLayout RlTopbar, @NonNull TextView TvPaperName) {
    this.rootView = rootView;
    this.BtnBack = BtnBack;
    this.FrameLayoutResult = FrameLayoutResult;
    this.RlTopbar = RlTopbar;
    this.TvPaperName = TvPaperName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkActivityNewSamequesAnswersheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkActivityNewSamequesAnswersheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns this layout's root rather than the parent. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.aibk_activity_new_sameques_answersheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkActivityNewSamequesAnswersheetBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every lookup share one failure path. For example, if RlTopbar is
    // missing, id still holds R.id.RlTopbar at the break, and TvPaperName is never searched.
    missingId: {
      id = R.id.BtnBack;
      BamImageView BtnBack = ViewBindings.findChildViewById(rootView, id);
      if (BtnBack == null) {
        break missingId;
      }

      id = R.id.FrameLayoutResult;
      FrameLayout FrameLayoutResult = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayoutResult == null) {
        break missingId;
      }

      id = R.id.RlTopbar;
      RelativeLayout RlTopbar = ViewBindings.findChildViewById(rootView, id);
      if (RlTopbar == null) {
        break missingId;
      }

      id = R.id.TvPaperName;
      TextView TvPaperName = ViewBindings.findChildViewById(rootView, id);
      if (TvPaperName == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new AibkActivityNewSamequesAnswersheetBinding((LinearLayout) rootView, BtnBack,
          FrameLayoutResult, RlTopbar, TvPaperName);
    }
    // Converts the failing numeric id into its package:type/name form so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
