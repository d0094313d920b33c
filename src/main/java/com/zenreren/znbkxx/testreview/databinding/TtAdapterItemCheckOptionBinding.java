/*
 * Holds typed references to the views of the tt_adapter_item_check_option layout so callers need
 * not look them up by ID. Either inflate overload creates the layout's root and hands it to bind,
 * which finds each required child by ID and then builds the binding through the private
 * constructor. bind can also be called directly on a root inflated elsewhere. A missing child
 * stops construction with a NullPointerException that names the missing ID.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class TtAdapterItemCheckOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView Iv;

  /**
   * Set from the same cast of the root as rootView, so this field and getRoot() return one object.
   */
  @NonNull
  public final RelativeLayout RlItemView;

  @NonNull
  public final AppCompatTextView TvOption;

  @NonNull
  public final View ViewItemDecoration;

  private TtAdapterItemCheckOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView Iv, @NonNull RelativeLayout RlItemView,
      @NonNull AppCompatTextView TvOption, @NonNull View ViewItemDecoration) {
    this.rootView = rootView;
    this.Iv = Iv;
    this.RlItemView = RlItemView;
    this.TvOption = TvOption;
    this.ViewItemDecoration = ViewItemDecoration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtAdapterItemCheckOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtAdapterItemCheckOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root, which bind needs;
    // here parent only supplies layout parameters. When attachToParent is true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.tt_adapter_item_check_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtAdapterItemCheckOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.Iv;
      AppCompatImageView Iv = ViewBindings.findChildViewById(rootView, id);
      if (Iv == null) {
        break missingId;
      }

      RelativeLayout RlItemView = (RelativeLayout) rootView;

      id = R.id.TvOption;
      AppCompatTextView TvOption = ViewBindings.findChildViewById(rootView, id);
      if (TvOption == null) {
        break missingId;
      }

      id = R.id.ViewItemDecoration;
      View ViewItemDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ViewItemDecoration == null) {
        break missingId;
      }

      return new TtAdapterItemCheckOptionBinding((RelativeLayout) rootView, Iv, RlItemView,
          TvOption, ViewItemDecoration);
    }
    // id still holds the last ID tried, so the message names the first missing view. For example,
    // if Iv is found but TvOption is not, the message names TvOption and ViewItemDecoration is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
