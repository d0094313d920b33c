/*
 * Binds the ev_dialog_level_up layout, a RelativeLayout root with an ImageView, a RelativeLayout,
 * a TextView and a FireworksView, to public final fields. The field names match the layout ids
 * exactly, capital first letters included. inflate builds the tree and bind resolves the four ids
 * in order. An instance is created only when every lookup succeeds; otherwise a
 * NullPointerException names the first missing id.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.FireworksView;

public final class EvDialogLevelUpBinding implements ViewBinding {
  /**
   * bind fills this by casting its argument, so the root of ev_dialog_level_up has to be a
   * RelativeLayout or bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView IvScoreBadge;

  @NonNull
  public final RelativeLayout RlLevelView;

  @NonNull
  public final TextView TvLevelUpMessage;

  @NonNull
  public final FireworksView ViewGif;

  private EvDialogLevelUpBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView IvScoreBadge, @NonNull RelativeLayout RlLevelView,
      @NonNull TextView TvLevelUpMessage, @NonNull FireworksView ViewGif) {
    this.rootView = rootView;
    this.IvScoreBadge = IvScoreBadge;
    this.RlLevelView = RlLevelView;
    this.TvLevelUpMessage = TvLevelUpMessage;
    this.ViewGif = ViewGif;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvDialogLevelUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvDialogLevelUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout's root, not parent; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.ev_dialog_level_up, parent, false);
    if (attachToParent) {
      // This is the only use of parent, so it may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvDialogLevelUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for error reporting: with RlLevelView and ViewGif both absent,
      // RlLevelView is named because it is checked first.
      id = R.id.IvScoreBadge;
      ImageView IvScoreBadge = ViewBindings.findChildViewById(rootView, id);
      if (IvScoreBadge == null) {
        break missingId;
      }

      id = R.id.RlLevelView;
      RelativeLayout RlLevelView = ViewBindings.findChildViewById(rootView, id);
      if (RlLevelView == null) {
        break missingId;
      }

      id = R.id.TvLevelUpMessage;
      TextView TvLevelUpMessage = ViewBindings.findChildViewById(rootView, id);
      if (TvLevelUpMessage == null) {
        break missingId;
      }

      id = R.id.ViewGif;
      FireworksView ViewGif = ViewBindings.findChildViewById(rootView, id);
      if (ViewGif == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null, which is what makes the non-null
      // field contract hold.
      return new EvDialogLevelUpBinding((RelativeLayout) rootView, IvScoreBadge, RlLevelView,
          TvLevelUpMessage, ViewGif);
    }
    // Reached only by a break, with id set to the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
