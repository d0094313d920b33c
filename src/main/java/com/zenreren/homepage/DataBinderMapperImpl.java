/*
 * Maps this module's layouts and binding variables for the data-binding runtime. Its own layout
 * table is empty, so it binds no layout itself. It turns variable ids 0 to 5 back into names and
 * lists nine other mappers to consult as dependencies.
 */
package com.zenreren.homepage;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get() returns 0 for every layout id and the tag checks below never run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // With the table empty this is always 0, so the method reaches the final return null for any
    // layout id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // Null or empty arrays return null before view[0] would be read.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and any tag missing from the empty map both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 5 match the BR constants, so 4 gives "presenter"; SparseArray.get returns null for
    // any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 9 matches the nine mappers added below, in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    result.add(new com.example.memberVip.DataBinderMapperImpl());
    result.add(new com.zenreren.answer.DataBinderMapperImpl());
    result.add(new com.zenreren.znbkk.base.DataBinderMapperImpl());
    result.add(new com.zenreren.znbkxx.outschool.DataBinderMapperImpl());
    result.add(new com.zenreren.znbkxx.stuanalysis.DataBinderMapperImpl());
    result.add(new com.zenreren.znbkxx.testreview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Lazy holder: the six names are filled in when convertBrIdToString first touches sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "data");
      sKeys.put(3, "item");
      sKeys.put(4, "presenter");
      sKeys.put(5, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
