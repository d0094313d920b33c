/*
 * Binds the layout tt_fragment_student_focus_on_bad: a LinearLayout root holding a LinearLayout
 * and a RecyclerView, both required. The inflate overloads produce the view tree and delegate to
 * bind. bind checks LayoutTopFourBadList, then RvBad, and throws a NullPointerException naming
 * whichever is missing first.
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

public final class TtFragmentStudentFocusOnBadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LayoutTopFourBadList;

  @NonNull
  public final RecyclerView RvBad;

  private TtFragmentStudentFocusOnBadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LayoutTopFourBadList, @NonNull RecyclerView RvBad) {
    this.rootView = rootView;
    this.LayoutTopFourBadList = LayoutTopFourBadList;
    this.RvBad = RvBad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtFragmentStudentFocusOnBadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Attaches by hand after an unattached inflate. Setting attachToParent to true with a null
   * parent fails at addView.
   */
  @NonNull
  public static TtFragmentStudentFocusOnBadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tt_fragment_student_focus_on_bad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if both children are absent, the search stops at LayoutTopFourBadList and RvBad is
   * not looked up. Only the first name appears in the message.
   */
  @NonNull
  public static TtFragmentStudentFocusOnBadBinding bind(@NonNull View rootView) {
    // Leaves missingId with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.LayoutTopFourBadList;
      LinearLayout LayoutTopFourBadList = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTopFourBadList == null) {
        break missingId;
      }

      id = R.id.RvBad;
      RecyclerView RvBad = ViewBindings.findChildViewById(rootView, id);
      if (RvBad == null) {
        break missingId;
      }

      // Reached only with both views found. The cast requires the root to be a LinearLayout.
      return new TtFragmentStudentFocusOnBadBinding((LinearLayout) rootView, LayoutTopFourBadList,
          RvBad);
    }
    // Turns the stored int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
