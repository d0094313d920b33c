/*
 * Maps Android layout resource ids and root-view tag strings to the binding classes for
 * twenty-three layouts. A layout id first goes through INTERNAL_LAYOUT_ID_LOOKUP to a small local
 * number from 1 to 23. A switch on that number then checks the view's tag string and either
 * constructs the matching binding or throws on a bad tag. getLayoutId runs the other way, from tag
 * string back to layout id, and convertBrIdToString turns a variable id into its name.
 * collectDependencies hands the caller four more mappers to consult, and all tables are static and
 * filled once per class initialization.
 */
package com.zenreren.answer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.databinding.EvActivityCompositionCommentBindingImpl;
import com.zenreren.answer.databinding.EvActivityKnowledgeListBindingImpl;
import com.zenreren.answer.databinding.EvActivitySameResultAnswerSheetBindingImpl;
import com.zenreren.answer.databinding.EvFragmentCommonBindingImpl;
import com.zenreren.answer.databinding.EvFragmentListenMatchBindingImpl;
import com.zenreren.answer.databinding.EvFragmentListenMatchChildBindingImpl;
import com.zenreren.answer.databinding.EvFragmentLookingOptionBindingImpl;
import com.zenreren.answer.databinding.EvFragmentOptionBindingImpl;
import com.zenreren.answer.databinding.EvFragmentPaperBindingImpl;
import com.zenreren.answer.databinding.EvFragmentResultBindingImpl;
import com.zenreren.answer.databinding.EvFragmentResultCognitiveBindingImpl;
import com.zenreren.answer.databinding.EvFragmentSameResultAnswerSheetBindingImpl;
import com.zenreren.answer.databinding.EvFragmentSingleBindingImpl;
import com.zenreren.answer.databinding.EvItemKnowledgeBindingImpl;
import com.zenreren.answer.databinding.EvViewChildAskBindingImpl;
import com.zenreren.answer.databinding.EvViewClozeBindingImpl;
import com.zenreren.answer.databinding.EvViewFillBindingImpl;
import com.zenreren.answer.databinding.EvViewItemOption2BindingImpl;
import com.zenreren.answer.databinding.EvViewItemOptionBindingImpl;
import com.zenreren.answer.databinding.EvViewLookingQuesBodyBindingImpl;
import com.zenreren.answer.databinding.EvViewParagraphSortBindingImpl;
import com.zenreren.answer.databinding.EvViewParagraphSortLookingBindingImpl;
import com.zenreren.answer.databinding.EvViewReadMatchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every method reads only static tables or builds fresh objects, so any
 * two instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 23 with no gaps and no repeats. 0 stays unused because
   * SparseIntArray.get returns 0 for a missing key. A new layout needs a fresh positive value
   * here, a put in the static block below, a case in the switch and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_EVACTIVITYCOMPOSITIONCOMMENT = 1;

  private static final int LAYOUT_EVACTIVITYKNOWLEDGELIST = 2;

  private static final int LAYOUT_EVACTIVITYSAMERESULTANSWERSHEET = 3;

  private static final int LAYOUT_EVFRAGMENTCOMMON = 4;

  private static final int LAYOUT_EVFRAGMENTLISTENMATCH = 5;

  private static final int LAYOUT_EVFRAGMENTLISTENMATCHCHILD = 6;

  private static final int LAYOUT_EVFRAGMENTLOOKINGOPTION = 7;

  private static final int LAYOUT_EVFRAGMENTOPTION = 8;

  private static final int LAYOUT_EVFRAGMENTPAPER = 9;

  private static final int LAYOUT_EVFRAGMENTRESULT = 10;

  private static final int LAYOUT_EVFRAGMENTRESULTCOGNITIVE = 11;

  private static final int LAYOUT_EVFRAGMENTSAMERESULTANSWERSHEET = 12;

  private static final int LAYOUT_EVFRAGMENTSINGLE = 13;

  private static final int LAYOUT_EVITEMKNOWLEDGE = 14;

  private static final int LAYOUT_EVVIEWCHILDASK = 15;

  private static final int LAYOUT_EVVIEWCLOZE = 16;

  private static final int LAYOUT_EVVIEWFILL = 17;

  private static final int LAYOUT_EVVIEWITEMOPTION = 18;

  private static final int LAYOUT_EVVIEWITEMOPTION2 = 19;

  private static final int LAYOUT_EVVIEWLOOKINGQUESBODY = 20;

  private static final int LAYOUT_EVVIEWPARAGRAPHSORT = 21;

  private static final int LAYOUT_EVVIEWPARAGRAPHSORTLOOKING = 22;

  private static final int LAYOUT_EVVIEWREADMATCH = 23;

  /**
   * Turns R.layout ids into the local constants above, so the switch in getDataBinder can use
   * those constants as case labels; the initial capacity 23 matches the number of puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Each put pairs one layout with its own local id. If two layouts shared a local id, views of
    // the second would reach the first layout's case, fail its tag comparison and throw
    // IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_activity_composition_comment, LAYOUT_EVACTIVITYCOMPOSITIONCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_activity_knowledge_list, LAYOUT_EVACTIVITYKNOWLEDGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_activity_same_result_answer_sheet, LAYOUT_EVACTIVITYSAMERESULTANSWERSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_fragment_common, LAYOUT_EVFRAGMENTCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_fragment_listen_match, LAYOUT_EVFRAGMENTLISTENMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_fragment_listen_match_child, LAYOUT_EVFRAGMENTLISTENMATCHCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_fragment_looking_option, LAYOUT_EVFRAGMENTLOOKINGOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_fragment_option, LAYOUT_EVFRAGMENTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_fragment_paper, LAYOUT_EVFRAGMENTPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_fragment_result, LAYOUT_EVFRAGMENTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_fragment_result_cognitive, LAYOUT_EVFRAGMENTRESULTCOGNITIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_fragment_same_result_answer_sheet, LAYOUT_EVFRAGMENTSAMERESULTANSWERSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_fragment_single, LAYOUT_EVFRAGMENTSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_item_knowledge, LAYOUT_EVITEMKNOWLEDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_view_child_ask, LAYOUT_EVVIEWCHILDASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_view_cloze, LAYOUT_EVVIEWCLOZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_view_fill, LAYOUT_EVVIEWFILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_view_item_option, LAYOUT_EVVIEWITEMOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_view_item_option2, LAYOUT_EVVIEWITEMOPTION2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_view_looking_ques_body, LAYOUT_EVVIEWLOOKINGQUESBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_view_paragraph_sort, LAYOUT_EVVIEWPARAGRAPHSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_view_paragraph_sort_looking, LAYOUT_EVVIEWPARAGRAPHSORTLOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_view_read_match, LAYOUT_EVVIEWREADMATCH);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a layout id that was never put here, and that 0 fails the
    // test below, so the method falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only reached for a known layout; a root view without a tag cannot be matched and fails
      // with a RuntimeException rather than returning a null binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. For example, R.layout.ev_view_fill gives local
      // id 17, so case LAYOUT_EVVIEWFILL requires the tag "layout/ev_view_fill_0" and builds an
      // EvViewFillBindingImpl over the view. Any other tag, even one belonging to a different
      // known layout, throws IllegalArgumentException naming ev_view_fill and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_EVACTIVITYCOMPOSITIONCOMMENT: {
          // The literal is the receiver of equals, so a tag object that is not a String simply
          // fails the comparison and ends in the IllegalArgumentException instead of a cast error.
          if ("layout/ev_activity_composition_comment_0".equals(tag)) {
            return new EvActivityCompositionCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_activity_composition_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_EVACTIVITYKNOWLEDGELIST: {
          if ("layout/ev_activity_knowledge_list_0".equals(tag)) {
            return new EvActivityKnowledgeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_activity_knowledge_list is invalid. Received: " + tag);
        }
        case  LAYOUT_EVACTIVITYSAMERESULTANSWERSHEET: {
          if ("layout/ev_activity_same_result_answer_sheet_0".equals(tag)) {
            return new EvActivitySameResultAnswerSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_activity_same_result_answer_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_EVFRAGMENTCOMMON: {
          if ("layout/ev_fragment_common_0".equals(tag)) {
            return new EvFragmentCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_fragment_common is invalid. Received: " + tag);
        }
        case  LAYOUT_EVFRAGMENTLISTENMATCH: {
          if ("layout/ev_fragment_listen_match_0".equals(tag)) {
            return new EvFragmentListenMatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_fragment_listen_match is invalid. Received: " + tag);
        }
        case  LAYOUT_EVFRAGMENTLISTENMATCHCHILD: {
          if ("layout/ev_fragment_listen_match_child_0".equals(tag)) {
            return new EvFragmentListenMatchChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_fragment_listen_match_child is invalid. Received: " + tag);
        }
        case  LAYOUT_EVFRAGMENTLOOKINGOPTION: {
          if ("layout/ev_fragment_looking_option_0".equals(tag)) {
            return new EvFragmentLookingOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_fragment_looking_option is invalid. Received: " + tag);
        }
        case  LAYOUT_EVFRAGMENTOPTION: {
          if ("layout/ev_fragment_option_0".equals(tag)) {
            return new EvFragmentOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_fragment_option is invalid. Received: " + tag);
        }
        case  LAYOUT_EVFRAGMENTPAPER: {
          if ("layout/ev_fragment_paper_0".equals(tag)) {
            return new EvFragmentPaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_fragment_paper is invalid. Received: " + tag);
        }
        case  LAYOUT_EVFRAGMENTRESULT: {
          if ("layout/ev_fragment_result_0".equals(tag)) {
            return new EvFragmentResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_fragment_result is invalid. Received: " + tag);
        }
        case  LAYOUT_EVFRAGMENTRESULTCOGNITIVE: {
          if ("layout/ev_fragment_result_cognitive_0".equals(tag)) {
            return new EvFragmentResultCognitiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_fragment_result_cognitive is invalid. Received: " + tag);
        }
        case  LAYOUT_EVFRAGMENTSAMERESULTANSWERSHEET: {
          if ("layout/ev_fragment_same_result_answer_sheet_0".equals(tag)) {
            return new EvFragmentSameResultAnswerSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_fragment_same_result_answer_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_EVFRAGMENTSINGLE: {
          if ("layout/ev_fragment_single_0".equals(tag)) {
            return new EvFragmentSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_fragment_single is invalid. Received: " + tag);
        }
        case  LAYOUT_EVITEMKNOWLEDGE: {
          if ("layout/ev_item_knowledge_0".equals(tag)) {
            return new EvItemKnowledgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_item_knowledge is invalid. Received: " + tag);
        }
        case  LAYOUT_EVVIEWCHILDASK: {
          if ("layout/ev_view_child_ask_0".equals(tag)) {
            return new EvViewChildAskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_view_child_ask is invalid. Received: " + tag);
        }
        case  LAYOUT_EVVIEWCLOZE: {
          if ("layout/ev_view_cloze_0".equals(tag)) {
            return new EvViewClozeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_view_cloze is invalid. Received: " + tag);
        }
        case  LAYOUT_EVVIEWFILL: {
          if ("layout/ev_view_fill_0".equals(tag)) {
            return new EvViewFillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_view_fill is invalid. Received: " + tag);
        }
        case  LAYOUT_EVVIEWITEMOPTION: {
          if ("layout/ev_view_item_option_0".equals(tag)) {
            return new EvViewItemOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_view_item_option is invalid. Received: " + tag);
        }
        case  LAYOUT_EVVIEWITEMOPTION2: {
          if ("layout/ev_view_item_option2_0".equals(tag)) {
            return new EvViewItemOption2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_view_item_option2 is invalid. Received: " + tag);
        }
        case  LAYOUT_EVVIEWLOOKINGQUESBODY: {
          if ("layout/ev_view_looking_ques_body_0".equals(tag)) {
            return new EvViewLookingQuesBodyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_view_looking_ques_body is invalid. Received: " + tag);
        }
        case  LAYOUT_EVVIEWPARAGRAPHSORT: {
          if ("layout/ev_view_paragraph_sort_0".equals(tag)) {
            return new EvViewParagraphSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_view_paragraph_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_EVVIEWPARAGRAPHSORTLOOKING: {
          if ("layout/ev_view_paragraph_sort_looking_0".equals(tag)) {
            return new EvViewParagraphSortLookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_view_paragraph_sort_looking is invalid. Received: " + tag);
        }
        // Last of the 23 cases. The lookup table only produces values 1 to 23, each of which has a
        // case, so a known layout never leaves the switch without returning or throwing.
        case  LAYOUT_EVVIEWREADMATCH: {
          if ("layout/ev_view_read_match_0".equals(tag)) {
            return new EvViewReadMatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_view_read_match is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the layout id; it is reached only for ids absent
    // from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Empty input is checked first because views[0] is read below; a null array and a zero-length
    // array both give null.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout it still insists that the first view carries a tag and throws
    // RuntimeException otherwise. No layout has a case here, though, so every path that does not
    // throw ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched; 0 is also the answer for an unknown tag, so
    // callers cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys initializes InnerLayoutIdLookup on first use, so its table is built only when
    // a tag lookup is first made. This is the inverse of the tag check in getDataBinder; for
    // example, "layout/ev_fragment_paper_0" returns R.layout.ev_fragment_paper. Unboxing happens
    // only after the null test, which avoids a NullPointerException on a miss.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0, 1 and 2 give "_all", "item" and "presenter". SparseArray.get returns null for any
    // other id, and that null is passed straight back to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list and new mapper instances on every call; the capacity 4 matches the four
    // adds, and the list keeps the order in which they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    result.add(new com.dylanc.viewbinding.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variable-id names live in a nested class, so this array is filled the first time
   * convertBrIdToString reads it rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Keys are variable ids and must stay unique, since a repeated put on a SparseArray replaces
      // the earlier name.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "presenter");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId. Its keys are the same strings the switch in getDataBinder
   * compares against, so the two must be edited together or a tag could resolve here but be
   * rejected there.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // HashMap.put overwrites on a repeated key, so two layouts given the same tag string would
      // leave only the later one reachable through getLayoutId.
      sKeys.put("layout/ev_activity_composition_comment_0", R.layout.ev_activity_composition_comment);
      sKeys.put("layout/ev_activity_knowledge_list_0", R.layout.ev_activity_knowledge_list);
      sKeys.put("layout/ev_activity_same_result_answer_sheet_0", R.layout.ev_activity_same_result_answer_sheet);
      sKeys.put("layout/ev_fragment_common_0", R.layout.ev_fragment_common);
      sKeys.put("layout/ev_fragment_listen_match_0", R.layout.ev_fragment_listen_match);
      sKeys.put("layout/ev_fragment_listen_match_child_0", R.layout.ev_fragment_listen_match_child);
      sKeys.put("layout/ev_fragment_looking_option_0", R.layout.ev_fragment_looking_option);
      sKeys.put("layout/ev_fragment_option_0", R.layout.ev_fragment_option);
      sKeys.put("layout/ev_fragment_paper_0", R.layout.ev_fragment_paper);
      sKeys.put("layout/ev_fragment_result_0", R.layout.ev_fragment_result);
      sKeys.put("layout/ev_fragment_result_cognitive_0", R.layout.ev_fragment_result_cognitive);
      sKeys.put("layout/ev_fragment_same_result_answer_sheet_0", R.layout.ev_fragment_same_result_answer_sheet);
      sKeys.put("layout/ev_fragment_single_0", R.layout.ev_fragment_single);
      sKeys.put("layout/ev_item_knowledge_0", R.layout.ev_item_knowledge);
      sKeys.put("layout/ev_view_child_ask_0", R.layout.ev_view_child_ask);
      sKeys.put("layout/ev_view_cloze_0", R.layout.ev_view_cloze);
      sKeys.put("layout/ev_view_fill_0", R.layout.ev_view_fill);
      sKeys.put("layout/ev_view_item_option_0", R.layout.ev_view_item_option);
      sKeys.put("layout/ev_view_item_option2_0", R.layout.ev_view_item_option2);
      sKeys.put("layout/ev_view_looking_ques_body_0", R.layout.ev_view_looking_ques_body);
      sKeys.put("layout/ev_view_paragraph_sort_0", R.layout.ev_view_paragraph_sort);
      sKeys.put("layout/ev_view_paragraph_sort_looking_0", R.layout.ev_view_paragraph_sort_looking);
      sKeys.put("layout/ev_view_read_match_0", R.layout.ev_view_read_match);
    }
  }
}
