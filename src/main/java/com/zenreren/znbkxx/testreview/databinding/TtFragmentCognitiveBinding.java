/*
 * Binds the tt_fragment_cognitive layout, whose RelativeLayout root holds nineteen named
 * descendants: image views, nested layouts, a TabLayout, a ViewPager2, and several text views,
 * some of them RunNumberTextView. inflate creates the tree, optionally attaches it, and always
 * finishes through bind. bind resolves the views one id at a time in field order. It throws on the
 * first id not found, and it checks the root type only once every lookup has succeeded. A caller
 * therefore gets either a binding with all nineteen views set or an exception.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenreren.znbkk.base.widget.CircleProgressWithDot;
import com.zenreren.znbkk.base.widget.RunNumberTextView;
import com.zenreren.znbkxx.testreview.R;

public final class TtFragmentCognitiveBinding implements ViewBinding {
  /**
   * bind only casts the view it is given to RelativeLayout in its final return. A tree with a
   * different root type therefore passes all nineteen lookups and then fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleProgressWithDot Cp;

  @NonNull
  public final ImageView IvBack;

  @NonNull
  public final ImageView IvStudentList;

  @NonNull
  public final LinearLayout LayoutTopDate;

  @NonNull
  public final RelativeLayout LayoutTopView;

  @NonNull
  public final RelativeLayout RlCircleScore;

  @NonNull
  public final TabLayout TabCognitive;

  @NonNull
  public final TextView Tv10;

  /**
   * Tv3, Tv7 and Tv9 are typed RunNumberTextView while the other Tv fields are plain TextView. The
   * lookup in bind is generic and unchecked, so a layout that puts a plain TextView at this id
   * fails with ClassCastException at the assignment, not with the missing-view message.
   */
  @NonNull
  public final RunNumberTextView Tv3;

  @NonNull
  public final TextView Tv4;

  @NonNull
  public final TextView Tv5;

  @NonNull
  public final TextView Tv6;

  @NonNull
  public final RunNumberTextView Tv7;

  @NonNull
  public final TextView Tv8;

  @NonNull
  public final RunNumberTextView Tv9;

  @NonNull
  public final TextView TvClassName;

  @NonNull
  public final TextView TvCognitiveTitle;

  @NonNull
  public final TextView TvLevelName;

  @NonNull
  public final ViewPager2 VpCognitive;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private TtFragmentCognitiveBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgressWithDot Cp, @NonNull ImageView IvBack,
      @NonNull ImageView IvStudentList, @NonNull LinearLayout LayoutTopDate,
      @NonNull RelativeLayout LayoutTopView, @NonNull RelativeLayout RlCircleScore,
      @NonNull TabLayout TabCognitive, @NonNull TextView Tv10, @NonNull RunNumberTextView Tv3,
      @NonNull TextView Tv4, @NonNull TextView Tv5, @NonNull TextView Tv6,
      @NonNull RunNumberTextView Tv7, @NonNull TextView Tv8, @NonNull RunNumberTextView Tv9,
      @NonNull TextView TvClassName, @NonNull TextView TvCognitiveTitle,
      @NonNull TextView TvLevelName, @NonNull ViewPager2 VpCognitive) {
    this.rootView = rootView;
    this.Cp = Cp;
    this.IvBack = IvBack;
    this.IvStudentList = IvStudentList;
    this.LayoutTopDate = LayoutTopDate;
    this.LayoutTopView = LayoutTopView;
    this.RlCircleScore = RlCircleScore;
    this.TabCognitive = TabCognitive;
    this.Tv10 = Tv10;
    this.Tv3 = Tv3;
    this.Tv4 = Tv4;
    this.Tv5 = Tv5;
    this.Tv6 = Tv6;
    this.Tv7 = Tv7;
    this.Tv8 = Tv8;
    this.Tv9 = Tv9;
    this.TvClassName = TvClassName;
    this.TvCognitiveTitle = TvCognitiveTitle;
    this.TvLevelName = TvLevelName;
    this.VpCognitive = VpCognitive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtFragmentCognitiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller is responsible for adding getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtFragmentCognitiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build matching layout params, and attachToParent
    // false here stops a double add. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.tt_fragment_cognitive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtFragmentCognitiveBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when control breaks out it names the
    // view that was not found.
    int id;
    missingId: {
      // Lookups run in field order starting with Cp. If both IvBack and VpCognitive are missing,
      // the break happens at IvBack and only that id is reported.
      id = R.id.Cp;
      CircleProgressWithDot Cp = ViewBindings.findChildViewById(rootView, id);
      if (Cp == null) {
        break missingId;
      }

      id = R.id.IvBack;
      ImageView IvBack = ViewBindings.findChildViewById(rootView, id);
      if (IvBack == null) {
        break missingId;
      }

      id = R.id.IvStudentList;
      ImageView IvStudentList = ViewBindings.findChildViewById(rootView, id);
      if (IvStudentList == null) {
        break missingId;
      }

      id = R.id.LayoutTopDate;
      LinearLayout LayoutTopDate = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTopDate == null) {
        break missingId;
      }

      id = R.id.LayoutTopView;
      RelativeLayout LayoutTopView = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTopView == null) {
        break missingId;
      }

      id = R.id.RlCircleScore;
      RelativeLayout RlCircleScore = ViewBindings.findChildViewById(rootView, id);
      if (RlCircleScore == null) {
        break missingId;
      }

      // The id is searched among rootView's descendants, so TabCognitive may sit at any depth in
      // the tree, not only as a direct child.
      id = R.id.TabCognitive;
      TabLayout TabCognitive = ViewBindings.findChildViewById(rootView, id);
      if (TabCognitive == null) {
        break missingId;
      }

      id = R.id.Tv10;
      TextView Tv10 = ViewBindings.findChildViewById(rootView, id);
      if (Tv10 == null) {
        break missingId;
      }

      id = R.id.Tv3;
      RunNumberTextView Tv3 = ViewBindings.findChildViewById(rootView, id);
      if (Tv3 == null) {
        break missingId;
      }

      id = R.id.Tv4;
      TextView Tv4 = ViewBindings.findChildViewById(rootView, id);
      if (Tv4 == null) {
        break missingId;
      }

      id = R.id.Tv5;
      TextView Tv5 = ViewBindings.findChildViewById(rootView, id);
      if (Tv5 == null) {
        break missingId;
      }

      id = R.id.Tv6;
      TextView Tv6 = ViewBindings.findChildViewById(rootView, id);
      if (Tv6 == null) {
        break missingId;
      }

      id = R.id.Tv7;
      RunNumberTextView Tv7 = ViewBindings.findChildViewById(rootView, id);
      if (Tv7 == null) {
        break missingId;
      }

      id = R.id.Tv8;
      TextView Tv8 = ViewBindings.findChildViewById(rootView, id);
      if (Tv8 == null) {
        break missingId;
      }

      id = R.id.Tv9;
      RunNumberTextView Tv9 = ViewBindings.findChildViewById(rootView, id);
      if (Tv9 == null) {
        break missingId;
      }

      id = R.id.TvClassName;
      TextView TvClassName = ViewBindings.findChildViewById(rootView, id);
      if (TvClassName == null) {
        break missingId;
      }

      id = R.id.TvCognitiveTitle;
      TextView TvCognitiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (TvCognitiveTitle == null) {
        break missingId;
      }

      id = R.id.TvLevelName;
      TextView TvLevelName = ViewBindings.findChildViewById(rootView, id);
      if (TvLevelName == null) {
        break missingId;
      }

      id = R.id.VpCognitive;
      ViewPager2 VpCognitive = ViewBindings.findChildViewById(rootView, id);
      if (VpCognitive == null) {
        break missingId;
      }

      // Only reached when all nineteen lookups returned non-null. The RelativeLayout cast of the
      // root happens here, after every child has been found.
      return new TtFragmentCognitiveBinding((RelativeLayout) rootView, Cp, IvBack, IvStudentList,
          LayoutTopDate, LayoutTopView, RlCircleScore, TabCognitive, Tv10, Tv3, Tv4, Tv5, Tv6, Tv7,
          Tv8, Tv9, TvClassName, TvCognitiveTitle, TvLevelName, VpCognitive);
    }
    // Reached only by a break. getResourceName gives the package:type/entry name of the missing
    // id, and it is thrown as NullPointerException so callers see which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
