/*
 * Binds the switch-solution dialog layout: a LinearLayout root holding a BamImageView close button
 * and a RecyclerView. inflate creates the view tree and passes it to bind. bind checks both
 * required children in order and only then builds the binding. Because the constructor is private
 * and reached only from bind, a returned instance never holds a null view.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.BamImageView;
import com.zenreren.znbkxx.testreview.R;

public final class AibkDialogSwitchSolutionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BamImageView IvCloseDialog;

  @NonNull
  public final RecyclerView RvSwitchSolution;

  private AibkDialogSwitchSolutionBinding(@NonNull LinearLayout rootView,
      @NonNull BamImageView IvCloseDialog, @NonNull RecyclerView RvSwitchSolution) {
    this.rootView = rootView;
    this.IvCloseDialog = IvCloseDialog;
    this.RvSwitchSolution = RvSwitchSolution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkDialogSwitchSolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkDialogSwitchSolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the returned view is the inflated root rather than the parent.
    // The parent still supplies layout params.
    View root = inflater.inflate(R.layout.aibk_dialog_switch_solution, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkDialogSwitchSolutionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that
    // failed.
    missingId: {
      id = R.id.IvCloseDialog;
      BamImageView IvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (IvCloseDialog == null) {
        break missingId;
      }

      // For example, if the close button is found but the list is not, id is R.id.RvSwitchSolution
      // at the break, and the message names that view.
      id = R.id.RvSwitchSolution;
      RecyclerView RvSwitchSolution = ViewBindings.findChildViewById(rootView, id);
      if (RvSwitchSolution == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails here with
      // ClassCastException.
      return new AibkDialogSwitchSolutionBinding((LinearLayout) rootView, IvCloseDialog,
          RvSwitchSolution);
    }
    // Reached only through a break, with id set to the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
