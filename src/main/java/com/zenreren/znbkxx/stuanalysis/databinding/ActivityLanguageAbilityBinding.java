/*
 * Gives callers typed, non-null references to the views of the activity_language_ability layout as
 * public final fields. An instance comes from one of the inflate methods, which build the view
 * tree and pass its root to bind, or from bind called directly on a tree that already exists. bind
 * searches for each id in a fixed order and checks each found view's class as it assigns it. Only
 * when every search succeeds does it hand all the views to the private constructor, so every
 * instance has all fields set. getRoot then returns the ConstraintLayout at the top of the tree.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.zenreren.znbkxx.stuanalysis.R;
import com.zenreren.znbkxx.stuanalysis.view.OneFadingScrollView;

public final class ActivityLanguageAbilityBinding implements ViewBinding {
  /**
   * The same object passed to bind, already cast to ConstraintLayout; it is private and reached
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * BarChart comes from the MPAndroidChart library; bind accepts only a view of that class or a
   * subclass under the chart id.
   */
  @NonNull
  public final BarChart chart;

  /**
   * Group is a ConstraintLayout helper that is itself a view in the tree, so it is found and held
   * like the others.
   */
  @NonNull
  public final Group group9;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView31;

  @NonNull
  public final ImageView imageView39;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivListen;

  @NonNull
  public final ImageView ivRead;

  @NonNull
  public final ImageView ivSpoken;

  @NonNull
  public final ImageView ivWrite;

  @NonNull
  public final ImageView ivZh;

  /**
   * Held with its own app type, so callers can use its methods without a cast; bind checks that
   * class when it assigns the lookup result.
   */
  @NonNull
  public final OneFadingScrollView oneFadingScrollView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView85;

  @NonNull
  public final TextView textView86;

  @NonNull
  public final TextView textView87;

  @NonNull
  public final TextView textView88;

  @NonNull
  public final TextView textView90;

  @NonNull
  public final TextView textView91;

  @NonNull
  public final TextView textView92;

  @NonNull
  public final TextView textView93;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvListen;

  @NonNull
  public final TextView tvRankClass;

  @NonNull
  public final TextView tvRankGrade;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvSpoken;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWrite;

  @NonNull
  public final TextView tvZh;

  /**
   * view, view21 and view22 are typed as plain View, so any view class under those ids is
   * accepted.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view21;

  @NonNull
  public final View view22;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type, so a swapped argument in bind's call would still compile and put
   * the wrong view in a field.
   */
  private ActivityLanguageAbilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart chart, @NonNull Group group9, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView31, @NonNull ImageView imageView39,
      @NonNull ImageView ivBack, @NonNull ImageView ivListen, @NonNull ImageView ivRead,
      @NonNull ImageView ivSpoken, @NonNull ImageView ivWrite, @NonNull ImageView ivZh,
      @NonNull OneFadingScrollView oneFadingScrollView, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView85, @NonNull TextView textView86, @NonNull TextView textView87,
      @NonNull TextView textView88, @NonNull TextView textView90, @NonNull TextView textView91,
      @NonNull TextView textView92, @NonNull TextView textView93, @NonNull TextView tvClass,
      @NonNull TextView tvGrade, @NonNull TextView tvListen, @NonNull TextView tvRankClass,
      @NonNull TextView tvRankGrade, @NonNull TextView tvRead, @NonNull TextView tvSpoken,
      @NonNull TextView tvTitle, @NonNull TextView tvWrite, @NonNull TextView tvZh,
      @NonNull View view, @NonNull View view21, @NonNull View view22) {
    // Only references are stored; no view is copied or checked again here.
    this.rootView = rootView;
    this.chart = chart;
    this.group9 = group9;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView31 = imageView31;
    this.imageView39 = imageView39;
    this.ivBack = ivBack;
    this.ivListen = ivListen;
    this.ivRead = ivRead;
    this.ivSpoken = ivSpoken;
    this.ivWrite = ivWrite;
    this.ivZh = ivZh;
    this.oneFadingScrollView = oneFadingScrollView;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView85 = textView85;
    this.textView86 = textView86;
    this.textView87 = textView87;
    this.textView88 = textView88;
    this.textView90 = textView90;
    this.textView91 = textView91;
    this.textView92 = textView92;
    this.textView93 = textView93;
    this.tvClass = tvClass;
    this.tvGrade = tvGrade;
    this.tvListen = tvListen;
    this.tvRankClass = tvRankClass;
    this.tvRankGrade = tvRankGrade;
    this.tvRead = tvRead;
    this.tvSpoken = tvSpoken;
    this.tvTitle = tvTitle;
    this.tvWrite = tvWrite;
    this.tvZh = tvZh;
    this.view = view;
    this.view21 = view21;
    this.view22 = view22;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // When the instance came from inflate with attachToParent false, this root has no parent yet
    // and the caller must attach it, for example through setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityLanguageAbilityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so layout_
    // attributes on the layout's root element are dropped.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; passing true with a null parent makes
   * parent.addView throw NullPointerException.
   */
  @NonNull
  public static ActivityLanguageAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than
    // parent, and that root is what bind must receive; a non-null parent still supplies the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_language_ability, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws, the view stays added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that holds this layout, whether inflated here or set up elsewhere. It throws
   * NullPointerException naming the first absent id, or ClassCastException when a found view, or
   * rootView itself, has another class.
   */
  @NonNull
  public static ActivityLanguageAbilityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every successful path returns from inside this labeled block, so the lines after it run only
    // after a break, with id still holding the id that failed.
    missingId: {
      // id is assigned before each search so that after a break it names the view just looked for;
      // this first assignment also makes id definitely set for the code after the block.
      id = R.id.chart;
      // findChildViewById is generic, so the result is cast to BarChart at this assignment; a view
      // of another class under this id throws ClassCastException here instead of taking the
      // missing-view path.
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      // Only absence is tested; a null result does not tell whether the id is absent from the
      // layout file or just not present in this particular tree.
      if (chart == null) {
        break missingId;
      }

      id = R.id.group9;
      Group group9 = ViewBindings.findChildViewById(rootView, id);
      if (group9 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView31;
      ImageView imageView31 = ViewBindings.findChildViewById(rootView, id);
      if (imageView31 == null) {
        break missingId;
      }

      id = R.id.imageView39;
      ImageView imageView39 = ViewBindings.findChildViewById(rootView, id);
      if (imageView39 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_listen;
      ImageView ivListen = ViewBindings.findChildViewById(rootView, id);
      if (ivListen == null) {
        break missingId;
      }

      id = R.id.iv_read;
      ImageView ivRead = ViewBindings.findChildViewById(rootView, id);
      if (ivRead == null) {
        break missingId;
      }

      id = R.id.iv_spoken;
      ImageView ivSpoken = ViewBindings.findChildViewById(rootView, id);
      if (ivSpoken == null) {
        break missingId;
      }

      id = R.id.iv_write;
      ImageView ivWrite = ViewBindings.findChildViewById(rootView, id);
      if (ivWrite == null) {
        break missingId;
      }

      // Example: if both iv_zh and tv_zh were absent, the break happens here first, so the message
      // names iv_zh and tv_zh is never searched.
      id = R.id.iv_zh;
      ImageView ivZh = ViewBindings.findChildViewById(rootView, id);
      if (ivZh == null) {
        break missingId;
      }

      id = R.id.oneFadingScrollView;
      OneFadingScrollView oneFadingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (oneFadingScrollView == null) {
        break missingId;
      }

      // textView through textView93 are searched in this fixed order; the order only decides which
      // absent id gets reported when several are.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView85;
      TextView textView85 = ViewBindings.findChildViewById(rootView, id);
      if (textView85 == null) {
        break missingId;
      }

      id = R.id.textView86;
      TextView textView86 = ViewBindings.findChildViewById(rootView, id);
      if (textView86 == null) {
        break missingId;
      }

      id = R.id.textView87;
      TextView textView87 = ViewBindings.findChildViewById(rootView, id);
      if (textView87 == null) {
        break missingId;
      }

      id = R.id.textView88;
      TextView textView88 = ViewBindings.findChildViewById(rootView, id);
      if (textView88 == null) {
        break missingId;
      }

      id = R.id.textView90;
      TextView textView90 = ViewBindings.findChildViewById(rootView, id);
      if (textView90 == null) {
        break missingId;
      }

      id = R.id.textView91;
      TextView textView91 = ViewBindings.findChildViewById(rootView, id);
      if (textView91 == null) {
        break missingId;
      }

      id = R.id.textView92;
      TextView textView92 = ViewBindings.findChildViewById(rootView, id);
      if (textView92 == null) {
        break missingId;
      }

      id = R.id.textView93;
      TextView textView93 = ViewBindings.findChildViewById(rootView, id);
      if (textView93 == null) {
        break missingId;
      }

      // The tv_ lookups come after the imageView and textView ones, so an absent tv_ id is
      // reported only if all earlier views were found.
      id = R.id.tv_class;
      TextView tvClass = ViewBindings.findChildViewById(rootView, id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_listen;
      TextView tvListen = ViewBindings.findChildViewById(rootView, id);
      if (tvListen == null) {
        break missingId;
      }

      id = R.id.tv_rank_class;
      TextView tvRankClass = ViewBindings.findChildViewById(rootView, id);
      if (tvRankClass == null) {
        break missingId;
      }

      id = R.id.tv_rank_grade;
      TextView tvRankGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvRankGrade == null) {
        break missingId;
      }

      id = R.id.tv_read;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_spoken;
      TextView tvSpoken = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoken == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_write;
      TextView tvWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvWrite == null) {
        break missingId;
      }

      id = R.id.tv_zh;
      TextView tvZh = ViewBindings.findChildViewById(rootView, id);
      if (tvZh == null) {
        break missingId;
      }

      id = R.id.view;
      // Typed as View, so the implicit cast cannot fail and only absence can stop bind at these
      // last three lookups.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view21;
      View view21 = ViewBindings.findChildViewById(rootView, id);
      if (view21 == null) {
        break missingId;
      }

      id = R.id.view22;
      View view22 = ViewBindings.findChildViewById(rootView, id);
      if (view22 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all lookups pass, so a root of another class
      // gets through every search and then throws ClassCastException. The arguments must stay in
      // constructor order.
      return new ActivityLanguageAbilityBinding((ConstraintLayout) rootView, chart, group9,
          imageView, imageView2, imageView31, imageView39, ivBack, ivListen, ivRead, ivSpoken,
          ivWrite, ivZh, oneFadingScrollView, textView, textView2, textView3, textView4, textView85,
          textView86, textView87, textView88, textView90, textView91, textView92, textView93,
          tvClass, tvGrade, tvListen, tvRankClass, tvRankGrade, tvRead, tvSpoken, tvTitle, tvWrite,
          tvZh, view, view21, view22);
    }
    // getResourceName turns the int id into its full name, such as package:id/tv_zh, so the
    // message shows a name instead of a raw number; an id unknown to these Resources would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the @NonNull contract of bind: a caller gets either a binding with every
    // field set or an exception, never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
