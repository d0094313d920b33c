/*
 * Binds the vip_activity_payfor layout, whose LinearLayout root holds a FrameLayout and two
 * ViewStubs, one for an empty state and one for the main data. Both inflate overloads build the
 * view tree and hand it to bind, which looks up every child by id and creates the holder; bind
 * also works on a view inflated elsewhere. A missing child ends in a NullPointerException naming
 * the absent id, so this class and the layout file must change together.
 */
package com.example.memberVip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.memberVip.R;

public final class VipActivityPayforBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ViewStub viewstubEmpty;

  @NonNull
  public final ViewStub viewstubMainData;

  private VipActivityPayforBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ViewStub viewstubEmpty,
      @NonNull ViewStub viewstubMainData) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.viewstubEmpty = viewstubEmpty;
    this.viewstubMainData = viewstubMainData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipActivityPayforBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipActivityPayforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs; the view is then added to the parent by hand when asked.
    View root = inflater.inflate(R.layout.vip_activity_payfor, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipActivityPayforBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that was not found.
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.viewstub_empty;
      ViewStub viewstubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewstubEmpty == null) {
        break missingId;
      }

      id = R.id.viewstub_main_data;
      ViewStub viewstubMainData = ViewBindings.findChildViewById(rootView, id);
      if (viewstubMainData == null) {
        break missingId;
      }

      return new VipActivityPayforBinding((LinearLayout) rootView, frameLayout, viewstubEmpty,
          viewstubMainData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
