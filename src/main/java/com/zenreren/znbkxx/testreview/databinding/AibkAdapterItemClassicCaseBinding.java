/*
 * Binds the aibk_adapter_item_classic_case layout, whose RelativeLayout root also serves as the
 * RlClassicCase field. Both inflate overloads inflate unattached and pass the root to bind. bind
 * looks up IvClassicCase and TvClassicCase by id, takes RlClassicCase from the root itself, and
 * returns an instance only when both lookups succeed. Otherwise it throws a NullPointerException
 * naming the first missing id resource.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.BamImageView;
import com.zenreren.znbkxx.testreview.R;

public final class AibkAdapterItemClassicCaseBinding implements ViewBinding {
  /**
   * This is the same object as RlClassicCase, since bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BamImageView IvClassicCase;

  /**
   * Not looked up by id. bind assigns the root view here, so this field and getRoot return the
   * same instance.
   */
  @NonNull
  public final RelativeLayout RlClassicCase;

  @NonNull
  public final TextView TvClassicCase;

  private AibkAdapterItemClassicCaseBinding(@NonNull RelativeLayout rootView,
      @NonNull BamImageView IvClassicCase, @NonNull RelativeLayout RlClassicCase,
      @NonNull TextView TvClassicCase) {
    this.rootView = rootView;
    this.IvClassicCase = IvClassicCase;
    this.RlClassicCase = RlClassicCase;
    this.TvClassicCase = TvClassicCase;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkAdapterItemClassicCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkAdapterItemClassicCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.aibk_adapter_item_classic_case, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkAdapterItemClassicCaseBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing child view.
    int id;
    // Order of checks: IvClassicCase, then TvClassicCase. RlClassicCase cannot be missing, so it
    // has no check.
    missingId: {
      id = R.id.IvClassicCase;
      BamImageView IvClassicCase = ViewBindings.findChildViewById(rootView, id);
      if (IvClassicCase == null) {
        break missingId;
      }

      // The root itself is used here, so no lookup can fail at this step. A root that is not a
      // RelativeLayout throws a ClassCastException instead.
      RelativeLayout RlClassicCase = (RelativeLayout) rootView;

      id = R.id.TvClassicCase;
      TextView TvClassicCase = ViewBindings.findChildViewById(rootView, id);
      if (TvClassicCase == null) {
        break missingId;
      }

      return new AibkAdapterItemClassicCaseBinding((RelativeLayout) rootView, IvClassicCase,
          RlClassicCase, TvClassicCase);
    }
    // id names whichever of the two looked-up children was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
