/*
 * Binds an item layout with a LinearLayout root, two TextViews and one further view typed only as
 * View. Both inflate overloads end in bind, which looks up pd_botton, tv_lrc and tv_title in that
 * order. It throws a NullPointerException naming the first one absent.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaItemSubtitlesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View pdBotton;

  @NonNull
  public final TextView tvLrc;

  @NonNull
  public final TextView tvTitle;

  private TeaItemSubtitlesBinding(@NonNull LinearLayout rootView, @NonNull View pdBotton,
      @NonNull TextView tvLrc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.pdBotton = pdBotton;
    this.tvLrc = tvLrc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaItemSubtitlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaItemSubtitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the item parameters for that container while still
    // returning the item root.
    View root = inflater.inflate(R.layout.tea_item_subtitles, parent, false);
    if (attachToParent) {
      // Here parent must be non-null if attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaItemSubtitlesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pd_botton;
      View pdBotton = ViewBindings.findChildViewById(rootView, id);
      if (pdBotton == null) {
        break missingId;
      }

      id = R.id.tv_lrc;
      // A view under tv_lrc that is not a TextView throws ClassCastException on assignment.
      TextView tvLrc = ViewBindings.findChildViewById(rootView, id);
      if (tvLrc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new TeaItemSubtitlesBinding((LinearLayout) rootView, pdBotton, tvLrc, tvTitle);
    }
    // Converts the failing id to package:type/name form, for example the name ending in
    // id/tv_title when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
