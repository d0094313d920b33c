/*
 * Gives typed references to the views of the tt_fragment_language_ability layout so callers do not
 * look each one up by id. Both inflate overloads inflate that layout and pass its root to bind.
 * bind finds all eighteen required child views by id and throws an exception naming the first one
 * that is absent. Only when all eighteen are found does bind call the private constructor. The
 * object holds no other state, and getRoot returns the LinearLayout at the top of the layout.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

/**
 * The constructor is private and bind is the only caller, so every field is non-null once an
 * instance exists.
 */
public final class TtFragmentLanguageAbilityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as LinearLayout because bind casts
   * the passed root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LayoutLanguageAbility;

  /**
   * The five LinearLayoutCompat fields and ten TextView fields pair up by prefix: each of Listen,
   * OverAll, Read, Speak and Write has one container and a Title1/Title2 pair.
   */
  @NonNull
  public final LinearLayoutCompat LlListenAbility;

  @NonNull
  public final LinearLayoutCompat LlOverAllAbility;

  @NonNull
  public final LinearLayoutCompat LlReadAbility;

  @NonNull
  public final LinearLayoutCompat LlSpeakAbility;

  @NonNull
  public final LinearLayoutCompat LlWriteAbility;

  @NonNull
  public final RelativeLayout RlBg;

  @NonNull
  public final RelativeLayout RlPlanetOrbit;

  @NonNull
  public final TextView TvListenTitle1;

  @NonNull
  public final TextView TvListenTitle2;

  @NonNull
  public final TextView TvOverAllTitle1;

  @NonNull
  public final TextView TvOverAllTitle2;

  @NonNull
  public final TextView TvReadTitle1;

  @NonNull
  public final TextView TvReadTitle2;

  @NonNull
  public final TextView TvSpeakTitle1;

  @NonNull
  public final TextView TvSpeakTitle2;

  @NonNull
  public final TextView TvWriteTitle1;

  @NonNull
  public final TextView TvWriteTitle2;

  /**
   * Only stores its arguments, because bind has already checked each of them for null before
   * calling.
   */
  private TtFragmentLanguageAbilityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LayoutLanguageAbility, @NonNull LinearLayoutCompat LlListenAbility,
      @NonNull LinearLayoutCompat LlOverAllAbility, @NonNull LinearLayoutCompat LlReadAbility,
      @NonNull LinearLayoutCompat LlSpeakAbility, @NonNull LinearLayoutCompat LlWriteAbility,
      @NonNull RelativeLayout RlBg, @NonNull RelativeLayout RlPlanetOrbit,
      @NonNull TextView TvListenTitle1, @NonNull TextView TvListenTitle2,
      @NonNull TextView TvOverAllTitle1, @NonNull TextView TvOverAllTitle2,
      @NonNull TextView TvReadTitle1, @NonNull TextView TvReadTitle2,
      @NonNull TextView TvSpeakTitle1, @NonNull TextView TvSpeakTitle2,
      @NonNull TextView TvWriteTitle1, @NonNull TextView TvWriteTitle2) {
    this.rootView = rootView;
    this.LayoutLanguageAbility = LayoutLanguageAbility;
    this.LlListenAbility = LlListenAbility;
    this.LlOverAllAbility = LlOverAllAbility;
    this.LlReadAbility = LlReadAbility;
    this.LlSpeakAbility = LlSpeakAbility;
    this.LlWriteAbility = LlWriteAbility;
    this.RlBg = RlBg;
    this.RlPlanetOrbit = RlPlanetOrbit;
    this.TvListenTitle1 = TvListenTitle1;
    this.TvListenTitle2 = TvListenTitle2;
    this.TvOverAllTitle1 = TvOverAllTitle1;
    this.TvOverAllTitle2 = TvOverAllTitle2;
    this.TvReadTitle1 = TvReadTitle1;
    this.TvReadTitle2 = TvReadTitle2;
    this.TvSpeakTitle1 = TvSpeakTitle1;
    this.TvSpeakTitle2 = TvSpeakTitle2;
    this.TvWriteTitle1 = TvWriteTitle1;
    this.TvWriteTitle2 = TvWriteTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and gets no layout params from a
   * container; the caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static TtFragmentLanguageAbilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtFragmentLanguageAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit that
    // parent. With attachToRoot true the inflater would return the parent instead of the layout's
    // root, and bind needs the layout's root.
    View root = inflater.inflate(R.layout.tt_fragment_language_ability, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of an already inflated tt_fragment_language_ability layout; the root must be
   * a LinearLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static TtFragmentLanguageAbilityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so a null result breaks out of the block with id still
    // holding the failing id. For example, if the first three views exist but LlReadAbility does
    // not, lookups stop there, that id is reported and the later views are never searched for.
    missingId: {
      id = R.id.LayoutLanguageAbility;
      LinearLayout LayoutLanguageAbility = ViewBindings.findChildViewById(rootView, id);
      if (LayoutLanguageAbility == null) {
        break missingId;
      }

      id = R.id.LlListenAbility;
      LinearLayoutCompat LlListenAbility = ViewBindings.findChildViewById(rootView, id);
      if (LlListenAbility == null) {
        break missingId;
      }

      id = R.id.LlOverAllAbility;
      LinearLayoutCompat LlOverAllAbility = ViewBindings.findChildViewById(rootView, id);
      if (LlOverAllAbility == null) {
        break missingId;
      }

      id = R.id.LlReadAbility;
      LinearLayoutCompat LlReadAbility = ViewBindings.findChildViewById(rootView, id);
      if (LlReadAbility == null) {
        break missingId;
      }

      id = R.id.LlSpeakAbility;
      LinearLayoutCompat LlSpeakAbility = ViewBindings.findChildViewById(rootView, id);
      if (LlSpeakAbility == null) {
        break missingId;
      }

      id = R.id.LlWriteAbility;
      LinearLayoutCompat LlWriteAbility = ViewBindings.findChildViewById(rootView, id);
      if (LlWriteAbility == null) {
        break missingId;
      }

      id = R.id.RlBg;
      RelativeLayout RlBg = ViewBindings.findChildViewById(rootView, id);
      if (RlBg == null) {
        break missingId;
      }

      id = R.id.RlPlanetOrbit;
      RelativeLayout RlPlanetOrbit = ViewBindings.findChildViewById(rootView, id);
      if (RlPlanetOrbit == null) {
        break missingId;
      }

      id = R.id.TvListenTitle1;
      TextView TvListenTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (TvListenTitle1 == null) {
        break missingId;
      }

      id = R.id.TvListenTitle2;
      TextView TvListenTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (TvListenTitle2 == null) {
        break missingId;
      }

      id = R.id.TvOverAllTitle1;
      TextView TvOverAllTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (TvOverAllTitle1 == null) {
        break missingId;
      }

      id = R.id.TvOverAllTitle2;
      TextView TvOverAllTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (TvOverAllTitle2 == null) {
        break missingId;
      }

      id = R.id.TvReadTitle1;
      TextView TvReadTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (TvReadTitle1 == null) {
        break missingId;
      }

      id = R.id.TvReadTitle2;
      TextView TvReadTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (TvReadTitle2 == null) {
        break missingId;
      }

      id = R.id.TvSpeakTitle1;
      TextView TvSpeakTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (TvSpeakTitle1 == null) {
        break missingId;
      }

      id = R.id.TvSpeakTitle2;
      TextView TvSpeakTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (TvSpeakTitle2 == null) {
        break missingId;
      }

      id = R.id.TvWriteTitle1;
      TextView TvWriteTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (TvWriteTitle1 == null) {
        break missingId;
      }

      id = R.id.TvWriteTitle2;
      TextView TvWriteTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (TvWriteTitle2 == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups return a view.
      return new TtFragmentLanguageAbilityBinding((LinearLayout) rootView, LayoutLanguageAbility,
          LlListenAbility, LlOverAllAbility, LlReadAbility, LlSpeakAbility, LlWriteAbility, RlBg,
          RlPlanetOrbit, TvListenTitle1, TvListenTitle2, TvOverAllTitle1, TvOverAllTitle2,
          TvReadTitle1, TvReadTitle2, TvSpeakTitle1, TvSpeakTitle2, TvWriteTitle1, TvWriteTitle2);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message
    // identifies the view; only the first missing view is named even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
