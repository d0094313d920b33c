/*
 * Connects this module's layout resources to the binding classes that wrap their inflated views,
 * and connects view tags back to layout resource ids. A layout id first goes through a sparse
 * array that turns it into a small local code from 1 to 24. getDataBinder switches on that code,
 * checks the root view's tag against the one string expected for that layout, and builds the
 * matching binding. getLayoutId runs the reverse path, from tag string to layout resource id, and
 * convertBrIdToString turns a numeric variable id into its name. collectDependencies returns the
 * mappers of other modules and libraries that the data binding framework also consults.
 */
package com.zenreren.znbkxx.outschool;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.outschool.databinding.OsActivityPaperAnswerBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsDialogToConfirmBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentAiofflineUnlockBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentAionlieBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentAionlieNewBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOfflineBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOne2OneUnlockBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOne2oneBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOne2oneContentBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOnlineUnlockBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOutSchoolBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOutSchoolTutorBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentTopDesBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsHeaderOne2oneTopBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsItemAnswerSkillsBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsItemOfflineTestBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsItemOneFunBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsItemPaperBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsItemPaperTabBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsItemSpecialGrammarBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsOfflineItemRecomBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsOfflineItemTraitBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsPaperCompleteBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsPaperOngoingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields; all lookup state is static, filled in static initializers and only
 * read afterwards. Adding a layout means adding a constant, an entry in INTERNAL_LAYOUT_ID_LOOKUP,
 * a switch case in getDataBinder and a tag entry in InnerLayoutIdLookup, kept in step with each
 * other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of this module's layouts".
   */
  private static final int LAYOUT_OSACTIVITYPAPERANSWER = 1;

  private static final int LAYOUT_OSDIALOGTOCONFIRM = 2;

  private static final int LAYOUT_OSFRAGMENTAIOFFLINEUNLOCK = 3;

  private static final int LAYOUT_OSFRAGMENTAIONLIE = 4;

  private static final int LAYOUT_OSFRAGMENTAIONLIENEW = 5;

  private static final int LAYOUT_OSFRAGMENTOFFLINE = 6;

  private static final int LAYOUT_OSFRAGMENTONE2ONE = 7;

  private static final int LAYOUT_OSFRAGMENTONE2ONECONTENT = 8;

  private static final int LAYOUT_OSFRAGMENTONE2ONEUNLOCK = 9;

  private static final int LAYOUT_OSFRAGMENTONLINEUNLOCK = 10;

  private static final int LAYOUT_OSFRAGMENTOUTSCHOOL = 11;

  private static final int LAYOUT_OSFRAGMENTOUTSCHOOLTUTOR = 12;

  private static final int LAYOUT_OSFRAGMENTTOPDES = 13;

  private static final int LAYOUT_OSHEADERONE2ONETOP = 14;

  private static final int LAYOUT_OSITEMANSWERSKILLS = 15;

  private static final int LAYOUT_OSITEMOFFLINETEST = 16;

  private static final int LAYOUT_OSITEMONEFUN = 17;

  private static final int LAYOUT_OSITEMPAPER = 18;

  private static final int LAYOUT_OSITEMPAPERTAB = 19;

  private static final int LAYOUT_OSITEMSPECIALGRAMMAR = 20;

  private static final int LAYOUT_OSOFFLINEITEMRECOM = 21;

  private static final int LAYOUT_OSOFFLINEITEMTRAIT = 22;

  private static final int LAYOUT_OSPAPERCOMPLETE = 23;

  private static final int LAYOUT_OSPAPERONGOING = 24;

  /**
   * Maps each R.layout id to its local code. The capacity of 24 matches the number of puts below.
   * A layout id that is not present reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each put pairs one layout resource with one distinct code. Two layouts given the same code
    // would reach the same switch case, and the tag check there would then reject one of them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_activity_paper_answer, LAYOUT_OSACTIVITYPAPERANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_dialog_to_confirm, LAYOUT_OSDIALOGTOCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_aioffline_unlock, LAYOUT_OSFRAGMENTAIOFFLINEUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_aionlie, LAYOUT_OSFRAGMENTAIONLIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_aionlie_new, LAYOUT_OSFRAGMENTAIONLIENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_offline, LAYOUT_OSFRAGMENTOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_one2one, LAYOUT_OSFRAGMENTONE2ONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_one2one_content, LAYOUT_OSFRAGMENTONE2ONECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_one_2_one_unlock, LAYOUT_OSFRAGMENTONE2ONEUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_online_unlock, LAYOUT_OSFRAGMENTONLINEUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_out_school, LAYOUT_OSFRAGMENTOUTSCHOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_out_school_tutor, LAYOUT_OSFRAGMENTOUTSCHOOLTUTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_top_des, LAYOUT_OSFRAGMENTTOPDES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_header_one2one_top, LAYOUT_OSHEADERONE2ONETOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_item_answer_skills, LAYOUT_OSITEMANSWERSKILLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_item_offline_test, LAYOUT_OSITEMOFFLINETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_item_one_fun, LAYOUT_OSITEMONEFUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_item_paper, LAYOUT_OSITEMPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_item_paper_tab, LAYOUT_OSITEMPAPERTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_item_special_grammar, LAYOUT_OSITEMSPECIALGRAMMAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_offline_item_recom, LAYOUT_OSOFFLINEITEMRECOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_offline_item_trait, LAYOUT_OSOFFLINEITEMTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_paper_complete, LAYOUT_OSPAPERCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_paper_ongoing, LAYOUT_OSPAPERONGOING);
  }

  /**
   * Builds the binding for a single inflated root view. It returns null when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP. It throws RuntimeException when the view has no tag, and
   * IllegalArgumentException when the tag does not match the layout. For example,
   * R.layout.os_item_paper maps to code 18; the view's tag must then equal
   * "layout/os_item_paper_0" for an OsItemPaperBindingImpl to be returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids come back as 0 and skip the whole block, so the method ends at the final return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag check runs only after the layout is known to belong here, so views from other
      // modules' layouts are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default branch. Each of the 24 codes has its own case, and every case
      // either returns or throws, so no case falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_OSACTIVITYPAPERANSWER: {
          // The literal is the receiver of equals, so a tag that is not a String simply fails the
          // comparison and reaches the throw below.
          if ("layout/os_activity_paper_answer_0".equals(tag)) {
            return new OsActivityPaperAnswerBindingImpl(component, view);
          }
          // The message names the layout and includes the tag that was received, so a mismatch
          // between view and layout id can be seen in the exception.
          throw new IllegalArgumentException("The tag for os_activity_paper_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_OSDIALOGTOCONFIRM: {
          if ("layout/os_dialog_to_confirm_0".equals(tag)) {
            return new OsDialogToConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_dialog_to_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTAIOFFLINEUNLOCK: {
          if ("layout/os_fragment_aioffline_unlock_0".equals(tag)) {
            return new OsFragmentAiofflineUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_aioffline_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTAIONLIE: {
          if ("layout/os_fragment_aionlie_0".equals(tag)) {
            return new OsFragmentAionlieBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_aionlie is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTAIONLIENEW: {
          if ("layout/os_fragment_aionlie_new_0".equals(tag)) {
            return new OsFragmentAionlieNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_aionlie_new is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTOFFLINE: {
          if ("layout/os_fragment_offline_0".equals(tag)) {
            return new OsFragmentOfflineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_offline is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTONE2ONE: {
          if ("layout/os_fragment_one2one_0".equals(tag)) {
            return new OsFragmentOne2oneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_one2one is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTONE2ONECONTENT: {
          if ("layout/os_fragment_one2one_content_0".equals(tag)) {
            return new OsFragmentOne2oneContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_one2one_content is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTONE2ONEUNLOCK: {
          // The layout, tag and constant use "one_2_one" while the binding class is spelled
          // OsFragmentOne2OneUnlockBindingImpl. Both spellings have to stay exactly as written
          // here.
          if ("layout/os_fragment_one_2_one_unlock_0".equals(tag)) {
            return new OsFragmentOne2OneUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_one_2_one_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTONLINEUNLOCK: {
          if ("layout/os_fragment_online_unlock_0".equals(tag)) {
            return new OsFragmentOnlineUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_online_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTOUTSCHOOL: {
          if ("layout/os_fragment_out_school_0".equals(tag)) {
            return new OsFragmentOutSchoolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_out_school is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTOUTSCHOOLTUTOR: {
          if ("layout/os_fragment_out_school_tutor_0".equals(tag)) {
            return new OsFragmentOutSchoolTutorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_out_school_tutor is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTTOPDES: {
          if ("layout/os_fragment_top_des_0".equals(tag)) {
            return new OsFragmentTopDesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_top_des is invalid. Received: " + tag);
        }
        case  LAYOUT_OSHEADERONE2ONETOP: {
          if ("layout/os_header_one2one_top_0".equals(tag)) {
            return new OsHeaderOne2oneTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_header_one2one_top is invalid. Received: " + tag);
        }
        case  LAYOUT_OSITEMANSWERSKILLS: {
          if ("layout/os_item_answer_skills_0".equals(tag)) {
            return new OsItemAnswerSkillsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_item_answer_skills is invalid. Received: " + tag);
        }
        case  LAYOUT_OSITEMOFFLINETEST: {
          if ("layout/os_item_offline_test_0".equals(tag)) {
            return new OsItemOfflineTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_item_offline_test is invalid. Received: " + tag);
        }
        case  LAYOUT_OSITEMONEFUN: {
          if ("layout/os_item_one_fun_0".equals(tag)) {
            return new OsItemOneFunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_item_one_fun is invalid. Received: " + tag);
        }
        case  LAYOUT_OSITEMPAPER: {
          if ("layout/os_item_paper_0".equals(tag)) {
            return new OsItemPaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_item_paper is invalid. Received: " + tag);
        }
        case  LAYOUT_OSITEMPAPERTAB: {
          if ("layout/os_item_paper_tab_0".equals(tag)) {
            return new OsItemPaperTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_item_paper_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_OSITEMSPECIALGRAMMAR: {
          if ("layout/os_item_special_grammar_0".equals(tag)) {
            return new OsItemSpecialGrammarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_item_special_grammar is invalid. Received: " + tag);
        }
        case  LAYOUT_OSOFFLINEITEMRECOM: {
          if ("layout/os_offline_item_recom_0".equals(tag)) {
            return new OsOfflineItemRecomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_offline_item_recom is invalid. Received: " + tag);
        }
        case  LAYOUT_OSOFFLINEITEMTRAIT: {
          if ("layout/os_offline_item_trait_0".equals(tag)) {
            return new OsOfflineItemTraitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_offline_item_trait is invalid. Received: " + tag);
        }
        case  LAYOUT_OSPAPERCOMPLETE: {
          if ("layout/os_paper_complete_0".equals(tag)) {
            return new OsPaperCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_paper_complete is invalid. Received: " + tag);
        }
        // Last of the 24 cases; LAYOUT_OSPAPERONGOING is the highest code placed in the lookup
        // table.
        case  LAYOUT_OSPAPERONGOING: {
          if ("layout/os_paper_ongoing_0".equals(tag)) {
            return new OsPaperOngoingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_paper_ongoing is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutId has no entry in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for a layout whose roots arrive as an array of views. It returns null for a null or
   * empty array. For a known layout it only requires the first view to have a tag, and then also
   * returns null. No layout in this module gets a binding through this path; every call either
   * returns null or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected, so tags on later elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag to its R.layout id. Both a null tag and an unknown tag
   * give 0. For example, "layout/os_paper_ongoing_0" gives R.layout.os_paper_ongoing, which
   * getDataBinder then maps to code 24.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class, so its map is
    // built on first use of this method rather than when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing; returning tmpVal directly for a missing key would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a numeric id, or null when the id is absent, since
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list holding five new mapper instances. The capacity of 5 matches the
   * five adds, and the list keeps the order in which they are added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    result.add(new com.zenreren.answer.DataBinderMapperImpl());
    result.add(new com.zenreren.znbkk.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Numeric variable ids 0 to 5 mapped to their names. Id 0 maps to "_all"; ids 1 to 5 map to the
   * names in the order shown.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the six entries put below.
     */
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

  /**
   * Keys are the same tag strings that getDataBinder compares against, and values are R.layout
   * ids. A tag therefore resolves through getLayoutId to a layout id, and that id passes the tag
   * check in getDataBinder for the same view. A key spelled differently from its switch literal
   * would break this round trip.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 24 tags put below, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // The fully qualified R class is used here, while the outer static block refers to the same
      // layout resources through the short name R.
      sKeys.put("layout/os_activity_paper_answer_0", com.zenreren.znbkxx.outschool.R.layout.os_activity_paper_answer);
      sKeys.put("layout/os_dialog_to_confirm_0", com.zenreren.znbkxx.outschool.R.layout.os_dialog_to_confirm);
      sKeys.put("layout/os_fragment_aioffline_unlock_0", com.zenreren.znbkxx.outschool.R.layout.os_fragment_aioffline_unlock);
      sKeys.put("layout/os_fragment_aionlie_0", com.zenreren.znbkxx.outschool.R.layout.os_fragment_aionlie);
      sKeys.put("layout/os_fragment_aionlie_new_0", com.zenreren.znbkxx.outschool.R.layout.os_fragment_aionlie_new);
      sKeys.put("layout/os_fragment_offline_0", com.zenreren.znbkxx.outschool.R.layout.os_fragment_offline);
      sKeys.put("layout/os_fragment_one2one_0", com.zenreren.znbkxx.outschool.R.layout.os_fragment_one2one);
      sKeys.put("layout/os_fragment_one2one_content_0", com.zenreren.znbkxx.outschool.R.layout.os_fragment_one2one_content);
      sKeys.put("layout/os_fragment_one_2_one_unlock_0", com.zenreren.znbkxx.outschool.R.layout.os_fragment_one_2_one_unlock);
      sKeys.put("layout/os_fragment_online_unlock_0", com.zenreren.znbkxx.outschool.R.layout.os_fragment_online_unlock);
      sKeys.put("layout/os_fragment_out_school_0", com.zenreren.znbkxx.outschool.R.layout.os_fragment_out_school);
      sKeys.put("layout/os_fragment_out_school_tutor_0", com.zenreren.znbkxx.outschool.R.layout.os_fragment_out_school_tutor);
      sKeys.put("layout/os_fragment_top_des_0", com.zenreren.znbkxx.outschool.R.layout.os_fragment_top_des);
      sKeys.put("layout/os_header_one2one_top_0", com.zenreren.znbkxx.outschool.R.layout.os_header_one2one_top);
      sKeys.put("layout/os_item_answer_skills_0", com.zenreren.znbkxx.outschool.R.layout.os_item_answer_skills);
      sKeys.put("layout/os_item_offline_test_0", com.zenreren.znbkxx.outschool.R.layout.os_item_offline_test);
      sKeys.put("layout/os_item_one_fun_0", com.zenreren.znbkxx.outschool.R.layout.os_item_one_fun);
      sKeys.put("layout/os_item_paper_0", com.zenreren.znbkxx.outschool.R.layout.os_item_paper);
      sKeys.put("layout/os_item_paper_tab_0", com.zenreren.znbkxx.outschool.R.layout.os_item_paper_tab);
      sKeys.put("layout/os_item_special_grammar_0", com.zenreren.znbkxx.outschool.R.layout.os_item_special_grammar);
      sKeys.put("layout/os_offline_item_recom_0", com.zenreren.znbkxx.outschool.R.layout.os_offline_item_recom);
      sKeys.put("layout/os_offline_item_trait_0", com.zenreren.znbkxx.outschool.R.layout.os_offline_item_trait);
      sKeys.put("layout/os_paper_complete_0", com.zenreren.znbkxx.outschool.R.layout.os_paper_complete);
      // Last tag entry; each of the 24 layouts has exactly one tag string, and each tag ends in
      // "_0".
      sKeys.put("layout/os_paper_ongoing_0", com.zenreren.znbkxx.outschool.R.layout.os_paper_ongoing);
    }
  }
}
