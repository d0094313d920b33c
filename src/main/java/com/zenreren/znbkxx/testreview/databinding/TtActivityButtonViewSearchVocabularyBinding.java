/*
 * Binds the tt_activity_button_view_search_vocabulary layout: a RelativeLayout root holding a
 * search edit text, a top bar, a results RecyclerView and a cancel text. bind looks the four
 * children up in a fixed order and stops at the first missing one, throwing a NullPointerException
 * with that view's resource name. The root is stored twice, as rootView and as RlActivityView, so
 * both fields refer to the same object.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

@SuppressWarnings("all")
public final class TtActivityButtonViewSearchVocabularyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText EdtSearchText;

  /**
   * Not looked up: bind assigns the root itself here, so this is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout RlActivityView;

  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final RecyclerView RvSearchList;

  @NonNull
  public final AppCompatTextView TvCancel;

  private TtActivityButtonViewSearchVocabularyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText EdtSearchText, @NonNull RelativeLayout RlActivityView,
      @NonNull RelativeLayout RlTopbar, @NonNull RecyclerView RvSearchList,
      @NonNull AppCompatTextView TvCancel) {
    this.rootView = rootView;
    this.EdtSearchText = EdtSearchText;
    this.RlActivityView = RlActivityView;
    this.RlTopbar = RlTopbar;
    this.RvSearchList = RvSearchList;
    this.TvCancel = TvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtActivityButtonViewSearchVocabularyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtActivityButtonViewSearchVocabularyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The view is added afterwards if
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tt_activity_button_view_search_vocabulary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtActivityButtonViewSearchVocabularyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names only the
      // first one.
      id = R.id.EdtSearchText;
      AppCompatEditText EdtSearchText = ViewBindings.findChildViewById(rootView, id);
      if (EdtSearchText == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so no id check applies to it. A root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout RlActivityView = (RelativeLayout) rootView;

      id = R.id.RlTopbar;
      RelativeLayout RlTopbar = ViewBindings.findChildViewById(rootView, id);
      if (RlTopbar == null) {
        break missingId;
      }

      id = R.id.RvSearchList;
      RecyclerView RvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (RvSearchList == null) {
        break missingId;
      }

      id = R.id.TvCancel;
      AppCompatTextView TvCancel = ViewBindings.findChildViewById(rootView, id);
      if (TvCancel == null) {
        break missingId;
      }

      return new TtActivityButtonViewSearchVocabularyBinding((RelativeLayout) rootView,
          EdtSearchText, RlActivityView, RlTopbar, RvSearchList, TvCancel);
    }
    // Reached only through a break, when id holds the last resource tried, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
