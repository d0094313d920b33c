/*
 * Binds the tt_fragment_layout_report_1 layout to four typed view references under a
 * LinearLayoutCompat root: a BubbleLayout, an image view and two text views. inflate builds the
 * view tree and hands its root to bind. bind requires all four ids, throws with the name of the
 * first missing one, and otherwise calls the private constructor.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.bubledialog.BubbleLayout;
import com.zenreren.znbkxx.testreview.R;

public final class TtFragmentLayoutReport1Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Field and local variable share the name of their type; Java reads BubbleLayout by context, but
   * inside this class a qualified expression starting with BubbleLayout resolves to the variable
   * before the class.
   */
  @NonNull
  public final BubbleLayout BubbleLayout;

  @NonNull
  public final AppCompatImageView Iv;

  @NonNull
  public final AppCompatTextView Tv1;

  @NonNull
  public final AppCompatTextView Tv2;

  private TtFragmentLayoutReport1Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull BubbleLayout BubbleLayout, @NonNull AppCompatImageView Iv,
      @NonNull AppCompatTextView Tv1, @NonNull AppCompatTextView Tv2) {
    this.rootView = rootView;
    this.BubbleLayout = BubbleLayout;
    this.Iv = Iv;
    this.Tv1 = Tv1;
    this.Tv2 = Tv2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TtFragmentLayoutReport1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtFragmentLayoutReport1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is always the layout's own root, which bind expects;
    // attachment happens afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tt_fragment_layout_report_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtFragmentLayoutReport1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id is updated before each one, so the exception below names
    // the first view that was not found.
    missingId: {
      id = R.id.BubbleLayout;
      BubbleLayout BubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (BubbleLayout == null) {
        break missingId;
      }

      id = R.id.Iv;
      AppCompatImageView Iv = ViewBindings.findChildViewById(rootView, id);
      if (Iv == null) {
        break missingId;
      }

      id = R.id.Tv1;
      AppCompatTextView Tv1 = ViewBindings.findChildViewById(rootView, id);
      if (Tv1 == null) {
        break missingId;
      }

      id = R.id.Tv2;
      AppCompatTextView Tv2 = ViewBindings.findChildViewById(rootView, id);
      if (Tv2 == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayoutCompat.
      return new TtFragmentLayoutReport1Binding((LinearLayoutCompat) rootView, BubbleLayout, Iv,
          Tv1, Tv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
