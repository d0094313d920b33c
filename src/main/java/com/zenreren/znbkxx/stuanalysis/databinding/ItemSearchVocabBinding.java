/*
 * Binds one item_search_vocab row: a LinearLayoutCompat root and seven AppCompatTextView children
 * found by id. inflate builds the tree and delegates to bind. bind casts the root first, then
 * resolves the children in a fixed order, stopping at the first that is absent with a
 * NullPointerException naming it. The resulting object only keeps the references it was given.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

public final class ItemSearchVocabBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Refers to the same object as rootView. bind fills it from the root rather than from a child
   * lookup, so no separate view with this id is required.
   */
  @NonNull
  public final LinearLayoutCompat LlItemView;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final AppCompatTextView appCompatTextView3;

  @NonNull
  public final AppCompatTextView tv;

  @NonNull
  public final AppCompatTextView tvIndex;

  @NonNull
  public final AppCompatTextView tvMaster;

  @NonNull
  public final AppCompatTextView tvTestRate;

  @NonNull
  public final AppCompatTextView tvVocab;

  private ItemSearchVocabBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat LlItemView, @NonNull AppCompatTextView appCompatTextView2,
      @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatTextView tv,
      @NonNull AppCompatTextView tvIndex, @NonNull AppCompatTextView tvMaster,
      @NonNull AppCompatTextView tvTestRate, @NonNull AppCompatTextView tvVocab) {
    this.rootView = rootView;
    this.LlItemView = LlItemView;
    this.appCompatTextView2 = appCompatTextView2;
    this.appCompatTextView3 = appCompatTextView3;
    this.tv = tv;
    this.tvIndex = tvIndex;
    this.tvMaster = tvMaster;
    this.tvTestRate = tvTestRate;
    this.tvVocab = tvVocab;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchVocabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchVocabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps the returned view as the row root, which bind
    // needs; passing true would return parent instead. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_search_vocab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchVocabBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the return and lands on the throw, carrying the id last assigned. For a
    // row without tv_vocab, all six earlier lookups pass and the message ends in id/tv_vocab.
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view error below.
      LinearLayoutCompat LlItemView = (LinearLayoutCompat) rootView;

      id = R.id.appCompatTextView2;
      AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView3;
      AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView3 == null) {
        break missingId;
      }

      id = R.id.tv;
      AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_index;
      AppCompatTextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_master;
      AppCompatTextView tvMaster = ViewBindings.findChildViewById(rootView, id);
      if (tvMaster == null) {
        break missingId;
      }

      id = R.id.tv_test_rate;
      AppCompatTextView tvTestRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTestRate == null) {
        break missingId;
      }

      id = R.id.tv_vocab;
      AppCompatTextView tvVocab = ViewBindings.findChildViewById(rootView, id);
      if (tvVocab == null) {
        break missingId;
      }

      return new ItemSearchVocabBinding((LinearLayoutCompat) rootView, LlItemView, appCompatTextView2,
          appCompatTextView3, tv, tvIndex, tvMaster, tvTestRate, tvVocab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
