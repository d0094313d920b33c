/*
 * Binds the layout tt_fragment_student_focus_on_good: a LinearLayout root with two required
 * children, a LinearLayout and a RecyclerView. inflate builds the tree and passes it to bind. bind
 * searches LayoutTopFourGoodList first and RvGood second, and throws a NullPointerException naming
 * the first one it cannot find.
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

import com.zenreren.znbkxx.testreview.R;

public final class TtFragmentStudentFocusOnGoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LayoutTopFourGoodList;

  @NonNull
  public final RecyclerView RvGood;

  private TtFragmentStudentFocusOnGoodBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LayoutTopFourGoodList, @NonNull RecyclerView RvGood) {
    this.rootView = rootView;
    this.LayoutTopFourGoodList = LayoutTopFourGoodList;
    this.RvGood = RvGood;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtFragmentStudentFocusOnGoodBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument inflate with a null parent and attachToParent
    // false.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so parent only shapes layout parameters, then adds the root when asked. A
   * true flag with a null parent throws at addView.
   */
  @NonNull
  public static TtFragmentStudentFocusOnGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tt_fragment_student_focus_on_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the two lookups decides the message. Example: with LayoutTopFourGoodList present
   * and RvGood absent, the second check breaks and RvGood is named. With both absent, only
   * LayoutTopFourGoodList is named.
   */
  @NonNull
  public static TtFragmentStudentFocusOnGoodBinding bind(@NonNull View rootView) {
    // Leaves missingId with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.LayoutTopFourGoodList;
      LinearLayout LayoutTopFourGoodList = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTopFourGoodList == null) {
        break missingId;
      }

      id = R.id.RvGood;
      RecyclerView RvGood = ViewBindings.findChildViewById(rootView, id);
      if (RvGood == null) {
        break missingId;
      }

      // Runs only when both lookups succeeded. Casting the root fails with ClassCastException if
      // it is not a LinearLayout.
      return new TtFragmentStudentFocusOnGoodBinding((LinearLayout) rootView, LayoutTopFourGoodList,
          RvGood);
    }
    // getResourceName maps the int id left by the failed step to its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
