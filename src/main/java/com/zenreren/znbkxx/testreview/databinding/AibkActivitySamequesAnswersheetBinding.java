/*
 * Binds the views of the aibk_activity_sameques_answersheet layout to typed final fields, so
 * callers reach them without repeated id lookups. Both inflate overloads inflate the layout and
 * then call bind. bind looks up every required child by id and builds an instance only when all
 * eleven are found. Otherwise it throws a NullPointerException naming the first missing id
 * resource. Each instance holds the views of the one root it was bound from, and it never changes
 * them.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.BamImageView;
import com.zenreren.znbkk.base.widget.CountNumberView;
import com.zenreren.znbkxx.testreview.R;

public final class AibkActivitySamequesAnswersheetBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot. bind casts the view it receives to
   * LinearLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BamImageView BtnBack;

  @NonNull
  public final ImageView IvPassPicture;

  @NonNull
  public final LinearLayout LlPassMessage;

  @NonNull
  public final RelativeLayout RlScoreView1;

  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final RecyclerView RvAnswerSheetParent;

  @NonNull
  public final CountNumberView TvMyScoreRate;

  @NonNull
  public final TextView TvPaperName;

  @NonNull
  public final TextView TvPassMessage1;

  @NonNull
  public final TextView TvPassMessage2;

  @NonNull
  public final TextView TvPercentSign;

  /**
   * Private, so instances come only from bind, which passes a view for every argument only after
   * confirming each lookup was non-null.
   */
  private AibkActivitySamequesAnswersheetBinding(@NonNull LinearLayout rootView,
      @NonNull BamImageView BtnBack, @NonNull ImageView IvPassPicture,
      @NonNull LinearLayout LlPassMessage, @NonNull RelativeLayout RlScoreView1,
      @NonNull RelativeLayout RlTopbar, @NonNull RecyclerView RvAnswerSheetParent,
      @NonNull CountNumberView TvMyScoreRate, @NonNull TextView TvPaperName,
      @NonNull TextView TvPassMessage1, @NonNull TextView TvPassMessage2,
      @NonNull TextView TvPercentSign) {
    this.rootView = rootView;
    this.BtnBack = BtnBack;
    this.IvPassPicture = IvPassPicture;
    this.LlPassMessage = LlPassMessage;
    this.RlScoreView1 = RlScoreView1;
    this.RlTopbar = RlTopbar;
    this.RvAnswerSheetParent = RvAnswerSheetParent;
    this.TvMyScoreRate = TvMyScoreRate;
    this.TvPaperName = TvPaperName;
    this.TvPassMessage1 = TvPassMessage1;
    this.TvPassMessage2 = TvPassMessage2;
    this.TvPercentSign = TvPercentSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkActivitySamequesAnswersheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root's own layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkActivitySamequesAnswersheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards. With attach set to
    // true, LayoutInflater would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.aibk_activity_sameques_answersheet, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in field order and stops at the first absent one. For example, if BtnBack
   * through RlScoreView1 exist but RlTopbar does not, id still holds R.id.RlTopbar at the break,
   * and the exception names that resource.
   */
  @NonNull
  public static AibkActivitySamequesAnswersheetBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing child view.
    int id;
    missingId: {
      id = R.id.BtnBack;
      BamImageView BtnBack = ViewBindings.findChildViewById(rootView, id);
      if (BtnBack == null) {
        break missingId;
      }

      id = R.id.IvPassPicture;
      ImageView IvPassPicture = ViewBindings.findChildViewById(rootView, id);
      if (IvPassPicture == null) {
        break missingId;
      }

      id = R.id.LlPassMessage;
      LinearLayout LlPassMessage = ViewBindings.findChildViewById(rootView, id);
      if (LlPassMessage == null) {
        break missingId;
      }

      id = R.id.RlScoreView1;
      RelativeLayout RlScoreView1 = ViewBindings.findChildViewById(rootView, id);
      if (RlScoreView1 == null) {
        break missingId;
      }

      id = R.id.RlTopbar;
      RelativeLayout RlTopbar = ViewBindings.findChildViewById(rootView, id);
      if (RlTopbar == null) {
        break missingId;
      }

      id = R.id.RvAnswerSheetParent;
      RecyclerView RvAnswerSheetParent = ViewBindings.findChildViewById(rootView, id);
      if (RvAnswerSheetParent == null) {
        break missingId;
      }

      id = R.id.TvMyScoreRate;
      CountNumberView TvMyScoreRate = ViewBindings.findChildViewById(rootView, id);
      if (TvMyScoreRate == null) {
        break missingId;
      }

      id = R.id.TvPaperName;
      TextView TvPaperName = ViewBindings.findChildViewById(rootView, id);
      if (TvPaperName == null) {
        break missingId;
      }

      id = R.id.TvPassMessage1;
      TextView TvPassMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (TvPassMessage1 == null) {
        break missingId;
      }

      id = R.id.TvPassMessage2;
      TextView TvPassMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (TvPassMessage2 == null) {
        break missingId;
      }

      id = R.id.TvPercentSign;
      TextView TvPercentSign = ViewBindings.findChildViewById(rootView, id);
      if (TvPercentSign == null) {
        break missingId;
      }

      // Reaching this line means all eleven lookups succeeded, so no field of the new binding is
      // null.
      return new AibkActivitySamequesAnswersheetBinding((LinearLayout) rootView, BtnBack,
          IvPassPicture, LlPassMessage, RlScoreView1, RlTopbar, RvAnswerSheetParent, TvMyScoreRate,
          TvPaperName, TvPassMessage1, TvPassMessage2, TvPercentSign);
    }
    // id keeps the last value assigned before the break, which is the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
