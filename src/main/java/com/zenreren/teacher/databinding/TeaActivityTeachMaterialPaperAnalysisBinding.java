/*
 * Exposes the ranking list and the pager of the tea_activity_teach_material_paper_analysis layout
 * as typed fields. Callers inflate the layout through either inflate overload, or pass an existing
 * root to bind. bind fails fast with the resource name of the first required view it cannot find.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.teacher.R;

public final class TeaActivityTeachMaterialPaperAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rank;

  @NonNull
  public final ViewPager2 viewpager2;

  private TeaActivityTeachMaterialPaperAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rank, @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.rank = rank;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaActivityTeachMaterialPaperAnalysisBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityTeachMaterialPaperAnalysisBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the new root is returned; it is added to the parent by
    // hand only when asked, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.tea_activity_teach_material_paper_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityTeachMaterialPaperAnalysisBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // rank is checked before viewpager2, so if both are missing the message names rank.
    missingId: {
      id = R.id.rank;
      RecyclerView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new TeaActivityTeachMaterialPaperAnalysisBinding((LinearLayout) rootView, rank,
          viewpager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
