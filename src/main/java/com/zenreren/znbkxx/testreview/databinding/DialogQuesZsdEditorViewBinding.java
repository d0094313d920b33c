/*
 * Wraps the editor dialog layout whose root is a FrameLayout holding a RecyclerView and two
 * TextViews, TvCancel and TvSure. inflate turns the layout resource into views and calls bind, and
 * bind resolves the three children by id in the order list, cancel, sure. A missing child ends
 * binding with a NullPointerException that carries the resource name of that id, so no partially
 * bound instance is ever returned.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class DialogQuesZsdEditorViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the RecyclerView widget is captured here; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView RvQuesZsdList;

  @NonNull
  public final TextView TvCancel;

  @NonNull
  public final TextView TvSure;

  private DialogQuesZsdEditorViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView RvQuesZsdList, @NonNull TextView TvCancel,
      @NonNull TextView TvSure) {
    this.rootView = rootView;
    this.RvQuesZsdList = RvQuesZsdList;
    this.TvCancel = TvCancel;
    this.TvSure = TvSure;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuesZsdEditorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuesZsdEditorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to compute layout parameters here; attaching happens after, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ques_zsd_editor_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuesZsdEditorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.RvQuesZsdList;
      RecyclerView RvQuesZsdList = ViewBindings.findChildViewById(rootView, id);
      if (RvQuesZsdList == null) {
        break missingId;
      }

      id = R.id.TvCancel;
      TextView TvCancel = ViewBindings.findChildViewById(rootView, id);
      if (TvCancel == null) {
        break missingId;
      }

      id = R.id.TvSure;
      TextView TvSure = ViewBindings.findChildViewById(rootView, id);
      if (TvSure == null) {
        break missingId;
      }

      return new DialogQuesZsdEditorViewBinding((FrameLayout) rootView, RvQuesZsdList, TvCancel,
          TvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
