/*
 * Wraps one inflated tea_fragment_pass_train_stu_list layout: a RelativeLayout root holding an
 * empty-state ViewStub and a RecyclerView. inflate builds the tree and passes its root to bind.
 * bind looks up both children by id and throws NullPointerException naming the first missing one.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaFragmentPassTrainStuListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A ViewStub can be inflated only once. Afterwards it is detached from the hierarchy, yet this
   * field keeps pointing at the stub, not at the inflated view.
   */
  @NonNull
  public final ViewStub fragmentViewstubEmpty;

  @NonNull
  public final RecyclerView rvStuList;

  private TeaFragmentPassTrainStuListBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub fragmentViewstubEmpty, @NonNull RecyclerView rvStuList) {
    this.rootView = rootView;
    this.fragmentViewstubEmpty = fragmentViewstubEmpty;
    this.rvStuList = rvStuList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaFragmentPassTrainStuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentPassTrainStuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root. A true attachToParent with a null
    // parent makes the addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.tea_fragment_pass_train_stu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFragmentPassTrainStuListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here, and id then names the missing view for the message
    // below.
    missingId: {
      id = R.id.fragment_viewstub_empty;
      ViewStub fragmentViewstubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewstubEmpty == null) {
        break missingId;
      }

      id = R.id.rv_stu_list;
      RecyclerView rvStuList = ViewBindings.findChildViewById(rootView, id);
      if (rvStuList == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new TeaFragmentPassTrainStuListBinding((RelativeLayout) rootView,
          fragmentViewstubEmpty, rvStuList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
