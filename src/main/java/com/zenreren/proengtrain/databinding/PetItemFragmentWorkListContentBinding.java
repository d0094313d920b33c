/*
 * Binds a swipeable word-list row. The root is a `SwipeMenuLayout` holding a `ConstraintLayout`
 * content area, a text view at `right_view`, a divider and four word text views. `inflate` loads
 * `R.layout.pet_item_fragment_work_list_content` and passes the root to `bind`. `bind` finds the
 * children by id, takes the swipe layout from the root itself and builds the binding. The first
 * missing child aborts `bind` with a `NullPointerException` naming its id.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

public final class PetItemFragmentWorkListContentBinding implements ViewBinding {
  /**
   * The root, typed as `SwipeMenuLayout`. After `bind` it is the same object as `swipeLayout`.
   */
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView rightView;

  /**
   * Holds the same reference as `rootView`, set from the root in `bind`. It lets callers reach the
   * swipe container through a public field.
   */
  @NonNull
  public final SwipeMenuLayout swipeLayout;

  @NonNull
  public final TextView tvPhoneticEng;

  @NonNull
  public final TextView tvPhoneticUs;

  @NonNull
  public final TextView tvTranslation;

  @NonNull
  public final TextView tvWordTxt;

  private PetItemFragmentWorkListContentBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull View dividerLine, @NonNull TextView rightView,
      @NonNull SwipeMenuLayout swipeLayout, @NonNull TextView tvPhoneticEng,
      @NonNull TextView tvPhoneticUs, @NonNull TextView tvTranslation,
      @NonNull TextView tvWordTxt) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.dividerLine = dividerLine;
    this.rightView = rightView;
    this.swipeLayout = swipeLayout;
    this.tvPhoneticEng = tvPhoneticEng;
    this.tvPhoneticUs = tvPhoneticUs;
    this.tvTranslation = tvTranslation;
    this.tvWordTxt = tvWordTxt;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetItemFragmentWorkListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetItemFragmentWorkListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToRoot` is false so the `SwipeMenuLayout` root is what comes back. With
    // `attachToParent` true, `addView` needs a non-null `parent`.
    View root = inflater.inflate(R.layout.pet_item_fragment_work_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetItemFragmentWorkListContentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.right_view;
      TextView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      // The swipe layout is the root itself, which the child-only id search would not return, so
      // it is cast directly. This cast runs after the first three lookups. If any of those is
      // missing, the `NullPointerException` comes first; otherwise a root that isn't a
      // `SwipeMenuLayout` throws `ClassCastException` here.
      SwipeMenuLayout swipeLayout = (SwipeMenuLayout) rootView;

      // The remaining four lookups follow. The first absent one, such as `tv_phonetic_us` when
      // both phonetic views are gone, is the id the error reports.
      id = R.id.tv_phonetic_eng;
      TextView tvPhoneticEng = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneticEng == null) {
        break missingId;
      }

      id = R.id.tv_phonetic_us;
      TextView tvPhoneticUs = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneticUs == null) {
        break missingId;
      }

      id = R.id.tv_translation;
      TextView tvTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslation == null) {
        break missingId;
      }

      id = R.id.tv_word_txt;
      TextView tvWordTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvWordTxt == null) {
        break missingId;
      }

      // The root is passed twice, once as `rootView` and once as `swipeLayout`. Both fields
      // therefore point to the same view.
      return new PetItemFragmentWorkListContentBinding((SwipeMenuLayout) rootView, contentView,
          dividerLine, rightView, swipeLayout, tvPhoneticEng, tvPhoneticUs, tvTranslation,
          tvWordTxt);
    }
    // `id` keeps the failing lookup, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
