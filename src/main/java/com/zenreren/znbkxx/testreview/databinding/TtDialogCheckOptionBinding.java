/*
 * Holds the views of an option-picking dialog: a close control typed as View, a RecyclerView for
 * the options and a title TextView, all under a LinearLayout root. bind resolves them in that
 * order. Either all three are found and the holder is returned, or the first absent id is reported
 * in a NullPointerException.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.TextView;
import com.zenreren.znbkxx.testreview.R;

/**
 * View binding of R.layout.tt_dialog_check_option.
 */
public final class TtDialogCheckOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so only View methods such as click listeners are available without a cast.
   */
  @NonNull
  public final View IvCloseDialog;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView RvCheckOption;

  @NonNull
  public final TextView TvDialogTitle;

  private TtDialogCheckOptionBinding(@NonNull LinearLayout rootView, @NonNull View IvCloseDialog, @NonNull androidx.recyclerview.widget.RecyclerView RvCheckOption, @NonNull TextView TvDialogTitle) {
    this.rootView = rootView;
    this.IvCloseDialog = IvCloseDialog;
    this.RvCheckOption = RvCheckOption;
    this.TvDialogTitle = TvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtDialogCheckOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtDialogCheckOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The root is added to the parent only when attachToParent is
    // true, so the method always returns the dialog root.
    View root = inflater.inflate(R.layout.tt_dialog_check_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtDialogCheckOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so a break leaves the id of the missing view. For example,
    // a missing RvCheckOption means TvDialogTitle is never searched.
    missingId: {
      id = R.id.IvCloseDialog;
      View IvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (IvCloseDialog == null) {
        break missingId;
      }

      id = R.id.RvCheckOption;
      androidx.recyclerview.widget.RecyclerView RvCheckOption = ViewBindings.findChildViewById(rootView, id);
      if (RvCheckOption == null) {
        break missingId;
      }

      id = R.id.TvDialogTitle;
      TextView TvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (TvDialogTitle == null) {
        break missingId;
      }

      // Every required view was found, so the holder is built with the root cast to LinearLayout.
      return new TtDialogCheckOptionBinding((LinearLayout) rootView, IvCloseDialog, RvCheckOption, TvDialogTitle);
    }
    // Reached only on a break. The id is shown by resource name, not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
