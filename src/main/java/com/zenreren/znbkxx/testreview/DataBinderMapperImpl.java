/*
 * Maps Android layout resource ids to data-binding classes and back. A layout id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local number from 1 to 34. That number
 * picks a switch branch in getDataBinder, which checks the root view's tag against the one string
 * expected for that layout before constructing the matching *BindingImpl. getLayoutId runs the
 * reverse path, from a tag string to a layout id through InnerLayoutIdLookup, and
 * convertBrIdToString turns a numeric binding-variable id into its name through InnerBrLookup. All
 * tables are static, filled once in static initializers and only read afterwards, while
 * collectDependencies supplies six other mappers.
 */
package com.zenreren.znbkxx.testreview;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.databinding.ActivityCheckScoreBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.ActivityCommentStartBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.ActivityStuHomeworkReviewBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.ActivityTeaHomeworkReviewBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.AdapterItemCheckTeacherBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.AdapterItemStuClassicCaseBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.AdapterItemTeaClassicCaseBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.AdapterItemWeakZsdBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.AibkActivityNewSameBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.AibkActivityQuestionFavouriteBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.AibkActivitySameAnalysisBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.AibkActivityWrongQuesBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.AibkDialogKAnswerPauseBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.AibkDialogKSubmitWaitBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.AibkDialogKSubmitWaitSureBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.AibkFragmentNewWrongBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.EvActivityExamsHomeworkListBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.EvActivityExamsHomeworkSearchBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.EvAdapterHistoryKeywordItemBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.EvAdapterObjectKeywordItemBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.EvAdapterPaperItemBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.EvAdapterSifiItemBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.EvFragmentExamsHomeworkListBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.EvViewDialogCustomBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.FmtCollectBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.FmtStuProgressBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.FragmentCognitiveDiagnosisViewBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.FragmentStuHomeworkReviewBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.FragmentTeaHomeworkReviewBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.ItemAnalysisBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.ItemCognitionBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.ItemCommentSubjectBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.ItemSubjectBindingImpl;
import com.zenreren.znbkxx.testreview.databinding.ViewDialogRemindBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper so a binding for any of these 34 layouts can be built from
 * an inflated view. Each layout needs three entries kept in step: a put in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder, and a key in InnerLayoutIdLookup whose
 * string equals that case's tag literal.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must stay
   * free to mean "not one of this mapper's layouts". Each constant must be distinct, or two
   * layouts would reach the same switch branch and one would always fail its tag check.
   */
  private static final int LAYOUT_ACTIVITYCHECKSCORE = 1;

  private static final int LAYOUT_ACTIVITYCOMMENTSTART = 2;

  private static final int LAYOUT_ACTIVITYSTUHOMEWORKREVIEW = 3;

  private static final int LAYOUT_ACTIVITYTEAHOMEWORKREVIEW = 4;

  private static final int LAYOUT_ADAPTERITEMCHECKTEACHER = 5;

  private static final int LAYOUT_ADAPTERITEMSTUCLASSICCASE = 6;

  private static final int LAYOUT_ADAPTERITEMTEACLASSICCASE = 7;

  private static final int LAYOUT_ADAPTERITEMWEAKZSD = 8;

  private static final int LAYOUT_AIBKACTIVITYNEWSAME = 9;

  private static final int LAYOUT_AIBKACTIVITYQUESTIONFAVOURITE = 10;

  private static final int LAYOUT_AIBKACTIVITYSAMEANALYSIS = 11;

  private static final int LAYOUT_AIBKACTIVITYWRONGQUES = 12;

  private static final int LAYOUT_AIBKDIALOGKANSWERPAUSE = 13;

  private static final int LAYOUT_AIBKDIALOGKSUBMITWAIT = 14;

  private static final int LAYOUT_AIBKDIALOGKSUBMITWAITSURE = 15;

  private static final int LAYOUT_AIBKFRAGMENTNEWWRONG = 16;

  private static final int LAYOUT_EVACTIVITYEXAMSHOMEWORKLIST = 17;

  private static final int LAYOUT_EVACTIVITYEXAMSHOMEWORKSEARCH = 18;

  private static final int LAYOUT_EVADAPTERHISTORYKEYWORDITEM = 19;

  private static final int LAYOUT_EVADAPTEROBJECTKEYWORDITEM = 20;

  private static final int LAYOUT_EVADAPTERPAPERITEM = 21;

  private static final int LAYOUT_EVADAPTERSIFIITEM = 22;

  private static final int LAYOUT_EVFRAGMENTEXAMSHOMEWORKLIST = 23;

  private static final int LAYOUT_EVVIEWDIALOGCUSTOM = 24;

  private static final int LAYOUT_FMTCOLLECT = 25;

  private static final int LAYOUT_FMTSTUPROGRESS = 26;

  private static final int LAYOUT_FRAGMENTCOGNITIVEDIAGNOSISVIEW = 27;

  private static final int LAYOUT_FRAGMENTSTUHOMEWORKREVIEW = 28;

  private static final int LAYOUT_FRAGMENTTEAHOMEWORKREVIEW = 29;

  private static final int LAYOUT_ITEMANALYSIS = 30;

  private static final int LAYOUT_ITEMCOGNITION = 31;

  private static final int LAYOUT_ITEMCOMMENTSUBJECT = 32;

  private static final int LAYOUT_ITEMSUBJECT = 33;

  private static final int LAYOUT_VIEWDIALOGREMIND = 34;

  /**
   * Keyed by R.layout resource id and valued by the local constants above. The initial capacity of
   * 34 matches the number of puts below; adding more entries only causes a resize.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // The order of these puts does not matter, since each key is a distinct resource id. A layout
    // left out here makes getDataBinder return null for it, even if its switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_score, LAYOUT_ACTIVITYCHECKSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment_start, LAYOUT_ACTIVITYCOMMENTSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stu_homework_review, LAYOUT_ACTIVITYSTUHOMEWORKREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tea_homework_review, LAYOUT_ACTIVITYTEAHOMEWORKREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_check_teacher, LAYOUT_ADAPTERITEMCHECKTEACHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_stu_classic_case, LAYOUT_ADAPTERITEMSTUCLASSICCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_tea_classic_case, LAYOUT_ADAPTERITEMTEACLASSICCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_weak_zsd, LAYOUT_ADAPTERITEMWEAKZSD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aibk_activity_new_same, LAYOUT_AIBKACTIVITYNEWSAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aibk_activity_question_favourite, LAYOUT_AIBKACTIVITYQUESTIONFAVOURITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aibk_activity_same_analysis, LAYOUT_AIBKACTIVITYSAMEANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aibk_activity_wrong_ques, LAYOUT_AIBKACTIVITYWRONGQUES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aibk_dialog_k_answer_pause, LAYOUT_AIBKDIALOGKANSWERPAUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aibk_dialog_k_submit_wait, LAYOUT_AIBKDIALOGKSUBMITWAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aibk_dialog_k_submit_wait_sure, LAYOUT_AIBKDIALOGKSUBMITWAITSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aibk_fragment_new_wrong, LAYOUT_AIBKFRAGMENTNEWWRONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_activity_exams_homework_list, LAYOUT_EVACTIVITYEXAMSHOMEWORKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_activity_exams_homework_search, LAYOUT_EVACTIVITYEXAMSHOMEWORKSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_adapter_history_keyword_item, LAYOUT_EVADAPTERHISTORYKEYWORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_adapter_object_keyword_item, LAYOUT_EVADAPTEROBJECTKEYWORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_adapter_paper_item, LAYOUT_EVADAPTERPAPERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_adapter_sifi_item, LAYOUT_EVADAPTERSIFIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_fragment_exams_homework_list, LAYOUT_EVFRAGMENTEXAMSHOMEWORKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_view_dialog_custom, LAYOUT_EVVIEWDIALOGCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fmt_collect, LAYOUT_FMTCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fmt_stu_progress, LAYOUT_FMTSTUPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cognitive_diagnosis_view, LAYOUT_FRAGMENTCOGNITIVEDIAGNOSISVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stu_homework_review, LAYOUT_FRAGMENTSTUHOMEWORKREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tea_homework_review, LAYOUT_FRAGMENTTEAHOMEWORKREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_analysis, LAYOUT_ITEMANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cognition, LAYOUT_ITEMCOGNITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment_subject, LAYOUT_ITEMCOMMENTSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subject, LAYOUT_ITEMSUBJECT);
    // Last of the 34 puts. After this block the table is only read, by getDataBinder through both
    // overloads.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dialog_remind, LAYOUT_VIEWDIALOGREMIND);
  }

  /**
   * Builds the binding for a layout with a single root view: layoutId is mapped to a local id, the
   * tag on view is checked, and a new binding over component and view is returned. The result is
   * null for a layout this mapper does not know, and an exception for a known layout whose view
   * has no tag or the wrong one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layoutId equal to R.layout.item_subject yields 33 and reaches the
    // LAYOUT_ITEMSUBJECT case, while any resource id not put in the static block yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Tags are checked only for known layouts, so an unknown layout id with an untagged view still
    // returns null rather than throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to any case's string, so it fails
      // at once with a RuntimeException instead of building a binding over an unexpected view
      // tree.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with exactly one string and then either returns or throws, so
      // no case falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHECKSCORE: {
          // Calling equals on the literal rather than on tag means a tag of another type compares
          // unequal here instead of failing, and it leads to the exception below.
          if ("layout/activity_check_score_0".equals(tag)) {
            // A new binding instance is created on every call. The method keeps no reference to
            // it.
            return new ActivityCheckScoreBindingImpl(component, view);
          }
          // Reached when the view carries a tag other than the one this layout expects. The
          // message includes the received tag so the mismatch can be traced.
          throw new IllegalArgumentException("The tag for activity_check_score is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMENTSTART: {
          if ("layout/activity_comment_start_0".equals(tag)) {
            return new ActivityCommentStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_comment_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTUHOMEWORKREVIEW: {
          if ("layout/activity_stu_homework_review_0".equals(tag)) {
            return new ActivityStuHomeworkReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stu_homework_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEAHOMEWORKREVIEW: {
          if ("layout/activity_tea_homework_review_0".equals(tag)) {
            return new ActivityTeaHomeworkReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tea_homework_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCHECKTEACHER: {
          if ("layout/adapter_item_check_teacher_0".equals(tag)) {
            return new AdapterItemCheckTeacherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_check_teacher is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMSTUCLASSICCASE: {
          if ("layout/adapter_item_stu_classic_case_0".equals(tag)) {
            return new AdapterItemStuClassicCaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_stu_classic_case is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMTEACLASSICCASE: {
          if ("layout/adapter_item_tea_classic_case_0".equals(tag)) {
            return new AdapterItemTeaClassicCaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_tea_classic_case is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWEAKZSD: {
          if ("layout/adapter_item_weak_zsd_0".equals(tag)) {
            return new AdapterItemWeakZsdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_weak_zsd is invalid. Received: " + tag);
        }
        case  LAYOUT_AIBKACTIVITYNEWSAME: {
          if ("layout/aibk_activity_new_same_0".equals(tag)) {
            return new AibkActivityNewSameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aibk_activity_new_same is invalid. Received: " + tag);
        }
        case  LAYOUT_AIBKACTIVITYQUESTIONFAVOURITE: {
          if ("layout/aibk_activity_question_favourite_0".equals(tag)) {
            return new AibkActivityQuestionFavouriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aibk_activity_question_favourite is invalid. Received: " + tag);
        }
        case  LAYOUT_AIBKACTIVITYSAMEANALYSIS: {
          if ("layout/aibk_activity_same_analysis_0".equals(tag)) {
            return new AibkActivitySameAnalysisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aibk_activity_same_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_AIBKACTIVITYWRONGQUES: {
          if ("layout/aibk_activity_wrong_ques_0".equals(tag)) {
            return new AibkActivityWrongQuesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aibk_activity_wrong_ques is invalid. Received: " + tag);
        }
        // As in every case, this literal must equal the InnerLayoutIdLookup key for the same
        // layout, or getLayoutId and getDataBinder would disagree about it.
        case  LAYOUT_AIBKDIALOGKANSWERPAUSE: {
          if ("layout/aibk_dialog_k_answer_pause_0".equals(tag)) {
            return new AibkDialogKAnswerPauseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aibk_dialog_k_answer_pause is invalid. Received: " + tag);
        }
        case  LAYOUT_AIBKDIALOGKSUBMITWAIT: {
          if ("layout/aibk_dialog_k_submit_wait_0".equals(tag)) {
            return new AibkDialogKSubmitWaitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aibk_dialog_k_submit_wait is invalid. Received: " + tag);
        }
        case  LAYOUT_AIBKDIALOGKSUBMITWAITSURE: {
          if ("layout/aibk_dialog_k_submit_wait_sure_0".equals(tag)) {
            return new AibkDialogKSubmitWaitSureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aibk_dialog_k_submit_wait_sure is invalid. Received: " + tag);
        }
        case  LAYOUT_AIBKFRAGMENTNEWWRONG: {
          if ("layout/aibk_fragment_new_wrong_0".equals(tag)) {
            return new AibkFragmentNewWrongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aibk_fragment_new_wrong is invalid. Received: " + tag);
        }
        case  LAYOUT_EVACTIVITYEXAMSHOMEWORKLIST: {
          if ("layout/ev_activity_exams_homework_list_0".equals(tag)) {
            return new EvActivityExamsHomeworkListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_activity_exams_homework_list is invalid. Received: " + tag);
        }
        case  LAYOUT_EVACTIVITYEXAMSHOMEWORKSEARCH: {
          if ("layout/ev_activity_exams_homework_search_0".equals(tag)) {
            return new EvActivityExamsHomeworkSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_activity_exams_homework_search is invalid. Received: " + tag);
        }
        case  LAYOUT_EVADAPTERHISTORYKEYWORDITEM: {
          if ("layout/ev_adapter_history_keyword_item_0".equals(tag)) {
            return new EvAdapterHistoryKeywordItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_adapter_history_keyword_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVADAPTEROBJECTKEYWORDITEM: {
          if ("layout/ev_adapter_object_keyword_item_0".equals(tag)) {
            return new EvAdapterObjectKeywordItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_adapter_object_keyword_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVADAPTERPAPERITEM: {
          if ("layout/ev_adapter_paper_item_0".equals(tag)) {
            return new EvAdapterPaperItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_adapter_paper_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVADAPTERSIFIITEM: {
          if ("layout/ev_adapter_sifi_item_0".equals(tag)) {
            return new EvAdapterSifiItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_adapter_sifi_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVFRAGMENTEXAMSHOMEWORKLIST: {
          if ("layout/ev_fragment_exams_homework_list_0".equals(tag)) {
            return new EvFragmentExamsHomeworkListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_fragment_exams_homework_list is invalid. Received: " + tag);
        }
        case  LAYOUT_EVVIEWDIALOGCUSTOM: {
          if ("layout/ev_view_dialog_custom_0".equals(tag)) {
            return new EvViewDialogCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_view_dialog_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_FMTCOLLECT: {
          if ("layout/fmt_collect_0".equals(tag)) {
            return new FmtCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fmt_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_FMTSTUPROGRESS: {
          if ("layout/fmt_stu_progress_0".equals(tag)) {
            return new FmtStuProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fmt_stu_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOGNITIVEDIAGNOSISVIEW: {
          if ("layout/fragment_cognitive_diagnosis_view_0".equals(tag)) {
            return new FragmentCognitiveDiagnosisViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cognitive_diagnosis_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUHOMEWORKREVIEW: {
          if ("layout/fragment_stu_homework_review_0".equals(tag)) {
            return new FragmentStuHomeworkReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stu_homework_review is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEAHOMEWORKREVIEW: {
          if ("layout/fragment_tea_homework_review_0".equals(tag)) {
            return new FragmentTeaHomeworkReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tea_homework_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANALYSIS: {
          if ("layout/item_analysis_0".equals(tag)) {
            return new ItemAnalysisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOGNITION: {
          if ("layout/item_cognition_0".equals(tag)) {
            return new ItemCognitionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cognition is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMENTSUBJECT: {
          if ("layout/item_comment_subject_0".equals(tag)) {
            return new ItemCommentSubjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBJECT: {
          if ("layout/item_subject_0".equals(tag)) {
            return new ItemSubjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subject is invalid. Received: " + tag);
        }
        // Last case. A new layout needs its own case here as well as a constant and entries in
        // both lookup tables.
        case  LAYOUT_VIEWDIALOGREMIND: {
          if ("layout/view_dialog_remind_0".equals(tag)) {
            return new ViewDialogRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dialog_remind is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id maps to 0, that is, when it is not among this mapper's
    // layouts; null tells the caller this mapper has no binding for it.
    return null;
  }

  /**
   * Overload for bindings that span several root views. None of the mapped layouts has such a
   * binding, so for a known layout it only checks the first view's tag, and it returns null
   * whenever it does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same rule as the single-view overload: a known layout must have a tag on its first root
    // view, else a RuntimeException is thrown.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of getDataBinder's tag check: turns a tag such as "layout/item_subject_0" into
   * R.layout.item_subject. A null or unknown tag returns 0, the same "not found" value the local
   * ids avoid.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get yields null for an unknown key. The null check before unboxing is needed,
    // because returning tmpVal directly would then throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding-variable name for an id: for example, 2 gives "presenter". SparseArray.get
   * returns null for an id not put in InnerBrLookup, such as 4.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns a new list on each call, holding six newly constructed mappers from the libraries and
   * modules listed, which cover layouts this mapper does not. The capacity of 6 matches the number
   * of adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The order of these adds is the order of the returned list. This method keeps no reference to
    // the instances after returning.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    result.add(new com.zenreren.answer.DataBinderMapperImpl());
    result.add(new com.zenreren.znbkk.base.DataBinderMapperImpl());
    result.add(new com.zenreren.znbkxx.stuanalysis.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table in a nested class, so by Java's class-initialization rules the
   * table is built only when convertBrIdToString first touches sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 4 matches the four entries below. Keys are the numeric ids that convertBrIdToString
     * receives.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 maps to "_all", and ids 1 to 3 map to the variable names item, presenter and vm.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "presenter");
      sKeys.put(3, "vm");
    }
  }

  /**
   * Tag-to-layout table read only by getLayoutId. Like InnerBrLookup, it is built on first use
   * rather than when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized 34 for the 34 layouts. Keys are the exact tag strings tested in getDataBinder's cases,
     * and values are the R.layout ids.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // Each key must match its getDataBinder literal character for character. A duplicated key
      // would keep only the last put, so getLayoutId could no longer return the earlier layout.
      sKeys.put("layout/activity_check_score_0", R.layout.activity_check_score);
      sKeys.put("layout/activity_comment_start_0", R.layout.activity_comment_start);
      sKeys.put("layout/activity_stu_homework_review_0", R.layout.activity_stu_homework_review);
      sKeys.put("layout/activity_tea_homework_review_0", R.layout.activity_tea_homework_review);
      sKeys.put("layout/adapter_item_check_teacher_0", R.layout.adapter_item_check_teacher);
      sKeys.put("layout/adapter_item_stu_classic_case_0", R.layout.adapter_item_stu_classic_case);
      sKeys.put("layout/adapter_item_tea_classic_case_0", R.layout.adapter_item_tea_classic_case);
      sKeys.put("layout/adapter_item_weak_zsd_0", R.layout.adapter_item_weak_zsd);
      sKeys.put("layout/aibk_activity_new_same_0", R.layout.aibk_activity_new_same);
      sKeys.put("layout/aibk_activity_question_favourite_0", R.layout.aibk_activity_question_favourite);
      sKeys.put("layout/aibk_activity_same_analysis_0", R.layout.aibk_activity_same_analysis);
      sKeys.put("layout/aibk_activity_wrong_ques_0", R.layout.aibk_activity_wrong_ques);
      sKeys.put("layout/aibk_dialog_k_answer_pause_0", R.layout.aibk_dialog_k_answer_pause);
      sKeys.put("layout/aibk_dialog_k_submit_wait_0", R.layout.aibk_dialog_k_submit_wait);
      sKeys.put("layout/aibk_dialog_k_submit_wait_sure_0", R.layout.aibk_dialog_k_submit_wait_sure);
      sKeys.put("layout/aibk_fragment_new_wrong_0", R.layout.aibk_fragment_new_wrong);
      sKeys.put("layout/ev_activity_exams_homework_list_0", R.layout.ev_activity_exams_homework_list);
      sKeys.put("layout/ev_activity_exams_homework_search_0", R.layout.ev_activity_exams_homework_search);
      sKeys.put("layout/ev_adapter_history_keyword_item_0", R.layout.ev_adapter_history_keyword_item);
      sKeys.put("layout/ev_adapter_object_keyword_item_0", R.layout.ev_adapter_object_keyword_item);
      sKeys.put("layout/ev_adapter_paper_item_0", R.layout.ev_adapter_paper_item);
      sKeys.put("layout/ev_adapter_sifi_item_0", R.layout.ev_adapter_sifi_item);
      sKeys.put("layout/ev_fragment_exams_homework_list_0", R.layout.ev_fragment_exams_homework_list);
      sKeys.put("layout/ev_view_dialog_custom_0", R.layout.ev_view_dialog_custom);
      sKeys.put("layout/fmt_collect_0", R.layout.fmt_collect);
      sKeys.put("layout/fmt_stu_progress_0", R.layout.fmt_stu_progress);
      sKeys.put("layout/fragment_cognitive_diagnosis_view_0", R.layout.fragment_cognitive_diagnosis_view);
      sKeys.put("layout/fragment_stu_homework_review_0", R.layout.fragment_stu_homework_review);
      sKeys.put("layout/fragment_tea_homework_review_0", R.layout.fragment_tea_homework_review);
      sKeys.put("layout/item_analysis_0", R.layout.item_analysis);
      sKeys.put("layout/item_cognition_0", R.layout.item_cognition);
      sKeys.put("layout/item_comment_subject_0", R.layout.item_comment_subject);
      sKeys.put("layout/item_subject_0", R.layout.item_subject);
      // Last of the 34 entries, matching the final case of getDataBinder and the final put in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/view_dialog_remind_0", R.layout.view_dialog_remind);
    }
  }
}
