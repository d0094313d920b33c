/*
 * Binds the tt_adapter_item_paper_time_line layout, a LinearLayout root with two dot images, a
 * time text and a thumb view. Both inflate overloads and direct calls to bind end in the same
 * lookup sequence. That sequence checks IvTimeDot, IvTimeDotFocus, TvTimePoint and ViewThumb in
 * that order and builds the binding only after all four are found.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class TtAdapterItemPaperTimeLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView IvTimeDot;

  /**
   * A separate view from IvTimeDot. bind requires both to exist, so a layout that has only one of
   * them fails to bind.
   */
  @NonNull
  public final ImageView IvTimeDotFocus;

  @NonNull
  public final AppCompatTextView TvTimePoint;

  @NonNull
  public final View ViewThumb;

  private TtAdapterItemPaperTimeLineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView IvTimeDot, @NonNull ImageView IvTimeDotFocus,
      @NonNull AppCompatTextView TvTimePoint, @NonNull View ViewThumb) {
    this.rootView = rootView;
    this.IvTimeDot = IvTimeDot;
    this.IvTimeDotFocus = IvTimeDotFocus;
    this.TvTimePoint = TvTimePoint;
    this.ViewThumb = ViewThumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtAdapterItemPaperTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root has no parent and no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtAdapterItemPaperTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tt_adapter_item_paper_time_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtAdapterItemPaperTimeLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.IvTimeDot;
      ImageView IvTimeDot = ViewBindings.findChildViewById(rootView, id);
      if (IvTimeDot == null) {
        break missingId;
      }

      id = R.id.IvTimeDotFocus;
      ImageView IvTimeDotFocus = ViewBindings.findChildViewById(rootView, id);
      if (IvTimeDotFocus == null) {
        break missingId;
      }

      id = R.id.TvTimePoint;
      AppCompatTextView TvTimePoint = ViewBindings.findChildViewById(rootView, id);
      if (TvTimePoint == null) {
        break missingId;
      }

      id = R.id.ViewThumb;
      // Looked up as a plain View, so a view of any class with this ID is accepted.
      View ViewThumb = ViewBindings.findChildViewById(rootView, id);
      if (ViewThumb == null) {
        break missingId;
      }

      return new TtAdapterItemPaperTimeLineBinding((LinearLayout) rootView, IvTimeDot,
          IvTimeDotFocus, TvTimePoint, ViewThumb);
    }
    // The resource name of the last ID tried goes into the exception. A layout missing both dots
    // reports only IvTimeDot, because the first failed lookup ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
