/*
 * Routes a call from one fragment of the answering screen to the matching method on another
 * fragment. It tests the runtime class with instanceof and casts to the first type that matches.
 * Calls travel three ways: upward through getParentFragment, as when moving on to the next
 * question or finding the PaperFragment; downward through
 * getChildFragmentManager().getFragments(), recursing through container fragments until leaf
 * fragments act (keyboard, media, font size, image and audio answers); and outward through
 * EventBus, after checking the skip target shared in ConstantBean.Companion. Every method is
 * static and the class holds no state of its own. A fragment whose class matches no branch is
 * silently ignored, so a new fragment type has to be added to each method that should reach it.
 */
package com.zenreren.answer.util.paperUtils;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.zenreren.answer.helper.answer.FillAnswerDialogFragment;
import com.zenreren.answer.helper.answer.FillAnswerFragment;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ImgAnswerCallBackBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.entity.IndexBean;
import com.zenreren.answer.model.entity.TaskOperateBean;
import com.zenreren.answer.model.eventBean.AnswerSheetEventBean;
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean;
import com.zenreren.answer.ui.child.lookReview.ChildClozeLookReviewFragment;
import com.zenreren.answer.ui.child.lookReview.ChildFillLookReviewFragment;
import com.zenreren.answer.ui.child.lookReview.ChildMatchLookReviewFragment;
import com.zenreren.answer.ui.child.lookReview.ChildReadMatchLookReviewFragment;
import com.zenreren.answer.ui.child.lookReview.ChildSelectLookReviewFragment;
import com.zenreren.answer.ui.child.lookReview.CompositionLookReviewFragment;
import com.zenreren.answer.ui.child.lookReview.PassageDictationLookReviewFragment;
import com.zenreren.answer.ui.child.original.ChildFillOriginalFragment;
import com.zenreren.answer.ui.child.original.ChildMatchOriginalFragment;
import com.zenreren.answer.ui.child.original.ChildReadMatchOriginalFragment;
import com.zenreren.answer.ui.child.original.ChildSelectOriginalFragment;
import com.zenreren.answer.ui.child.original.CompositionOriginalFragment;
import com.zenreren.answer.ui.child.original.PassageDictationOriginalFragment;
import com.zenreren.answer.ui.child.training.ChildBriefAnswerFragment;
import com.zenreren.answer.ui.child.training.ChildBriefListAnswerFragment;
import com.zenreren.answer.ui.child.training.ChildBriefNoAskAnswerFragment;
import com.zenreren.answer.ui.child.training.ChildSelectAnswerFragment;
import com.zenreren.answer.ui.child.training.ChildSpokenAnswerFragment;
import com.zenreren.answer.ui.child.training.ChildWordListenWriteAnswerFragment;
import com.zenreren.answer.ui.child.training.CompositionAnswerFragment;
import com.zenreren.answer.ui.paper.PaperFragment;
import com.zenreren.answer.ui.ques.IntroductionFragment;
import com.zenreren.answer.ui.ques.NoSpliteLayoutFragment;
import com.zenreren.answer.ui.ques.SpliteLayoutFragment;
import com.zenreren.answer.ui.ques.quesBody.CompoundMatchQuseBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.CompoundMatchQuseBodyLookingFragment;
import com.zenreren.answer.ui.ques.quesBody.CompoundWritingQuesBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.EmptyQuseBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.HightLightQuseBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.ListenArticleQuseBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.NormalQuseBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.TranslationQuseBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.WanXingFillQuseBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.WordTranslationQuseBodyFragment;
import com.zenreren.answer.view.fragment.cloze.ClozeFragment;
import com.zenreren.answer.view.fragment.composition.alternative.CompositionAlternativeAnswerFragment;
import com.zenreren.answer.view.fragment.composition.alternative.SubCompositionAnswerFragment;
import com.zenreren.answer.view.fragment.composition.answer.CompositionAudioAnswerFragment;
import com.zenreren.answer.view.fragment.composition.answer.CompositionPencilAnswerFragment;
import com.zenreren.answer.view.fragment.composition.answer.CompositionPictureAnswerFragment;
import com.zenreren.answer.view.fragment.composition.answer.CompositionVideoAnswerFragment;
import com.zenreren.answer.view.fragment.composition.continuation.CompositionContinuationAnswerFragment;
import com.zenreren.answer.view.fragment.composition.continuation.sub.ContinuationAudioAnswerFragment;
import com.zenreren.answer.view.fragment.composition.continuation.sub.ContinuationPictureAnswerFragment;
import com.zenreren.answer.view.fragment.correctmistake.AnalysisCorrectMistakesFragment;
import com.zenreren.answer.view.fragment.correctmistake.FavoriteCorrectMistakesFragment;
import com.zenreren.answer.view.fragment.correctmistake.LookingCorrectMistakesFragment;
import com.zenreren.answer.view.fragment.correctmistake.PracticeCorrectMistakesFragment;
import com.zenreren.answer.view.fragment.correctmistake.WrongCorrectMistakesFragment;
import com.zenreren.answer.view.fragment.dictation.PassageDictationAnswerFragment;
import com.zenreren.answer.view.fragment.dictation.answer.PassageDictationPencilAnswerFragment;
import com.zenreren.answer.view.fragment.fill.ComplexFillFragment;
import com.zenreren.answer.view.fragment.fill.ComplexFillLookingFragment;
import com.zenreren.answer.view.fragment.fill.FillChildFragment;
import com.zenreren.answer.view.fragment.listenmatch.ListenMatchAnalysisFragment;
import com.zenreren.answer.view.fragment.listenmatch.ListenMatchAnswerFragment;
import com.zenreren.answer.view.fragment.listenmatch.ListenParagraphAnalysisFragment;
import com.zenreren.answer.view.fragment.listenmatch.ListenParagraphFragment;
import com.zenreren.answer.view.fragment.manual.ManualAnswerFragment;
import com.zenreren.answer.view.fragment.option.MultiChildFragment;
import com.zenreren.answer.view.fragment.option.OptionFragment;
import com.zenreren.answer.view.fragment.option.OptionLookingFragment;
import com.zenreren.answer.view.fragment.option.OptionOriginalLookingFragment;
import com.zenreren.answer.view.fragment.paragraphSort.ParagraphSortingChildLookingFragment;
import com.zenreren.answer.view.fragment.paragraphSort.ParagraphSortingFragment;
import com.zenreren.answer.view.fragment.readMatch.ReadMatchFragment;
import com.zenreren.answer.view.fragment.readMatch.ReadingComprehensionFragment;
import com.zenreren.answer.view.fragment.translate.TranslateChapterAnswerFragment;
import com.zenreren.answer.view.fragment.translate.TranslateChapterAnswerLookingFragment;
import com.zenreren.answer.view.fragment.webquesBody.WebQuesBodyLookingFragment;
import com.zenreren.answer.view.fragment.webquesBody.WebQuesBodyOriginalLookingFragment;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment之间的通信方法
 */
public class FragmentCommunicationUtils {

    /**
     * 自动跳转下一题
     * @param currentFragment  当前Fragment
     */
    public static void autoNextQuesFragment(Fragment currentFragment,boolean isAnim){
        // Waits 400 ms when isAnim is true and 0 ms otherwise, then moves to the main thread
        // because the fragment calls below touch views. RxLife.as binds the subscription to
        // currentFragment's lifecycle, so if the fragment is destroyed during the delay the
        // callback is dropped instead of walking a detached hierarchy. The parent is read inside
        // the callback, not before the timer, so the path reflects the hierarchy at the moment the
        // move happens.
        Single.timer(isAnim ? 400 : 0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(currentFragment))
                .subscribe(aLong -> {
                    //获取当前Fragment的父Fragment
                    Fragment parentFragment = currentFragment.getParentFragment();
                    // Each branch names one direct-parent type and climbs as many levels as that
                    // layout nests to reach PaperFragment. If the ancestor at that level is not a
                    // PaperFragment, nothing happens and no error is raised. A parent of any
                    // unlisted type, or no parent at all, also does nothing.
                    if (parentFragment instanceof SpliteLayoutFragment){
                        SpliteLayoutFragment spliteLayoutFragment = (SpliteLayoutFragment)parentFragment;
                        // The split layout is asked first, so a question with several children can
                        // advance inside itself. Only a true result climbs to the PaperFragment
                        // two levels up and jumps to the next question. With false the paper is
                        // left alone and the split layout's own move stands.
                        boolean lastChild = spliteLayoutFragment.autoToNextChild();
                        if (lastChild){
                            // The grandparent is read from the split layout, not from
                            // currentFragment, so this is two levels above the calling fragment.
                            Fragment questionPageFragment = parentFragment.getParentFragment();
                            if (questionPageFragment instanceof PaperFragment){
                                //跳下一题
                                ((PaperFragment)questionPageFragment).jumpNextQuese();
                            }
                        }
                    }else if (parentFragment instanceof NoSpliteLayoutFragment){
                        // A NoSpliteLayoutFragment is not asked to advance its children here; the
                        // whole question is skipped through the grandparent.
                        Fragment questionPageFragment = parentFragment.getParentFragment();
                        if (questionPageFragment instanceof PaperFragment){
                            //跳下一题
                            ((PaperFragment)questionPageFragment).jumpNextQuese();
                        }
                    }else if (parentFragment instanceof PaperFragment){
                        //跳下一题
                        ((PaperFragment)parentFragment).jumpNextQuese();
                    }else if (parentFragment instanceof ReadMatchFragment){
                        // ReadMatchFragment, ParagraphSortingFragment, ClozeFragment,
                        // ReadingComprehensionFragment and OptionFragment parents all take the
                        // same two-level path: the calling fragment's grandparent must be the
                        // PaperFragment.
                        Fragment questionPageFragment = parentFragment.getParentFragment();
                        if (questionPageFragment instanceof PaperFragment){
                            //跳下一题
                            ((PaperFragment)questionPageFragment).jumpNextQuese();
                        }
                    }else if (parentFragment instanceof ParagraphSortingFragment){
                        Fragment questionPageFragment = parentFragment.getParentFragment();
                        if (questionPageFragment instanceof PaperFragment){
                            //跳下一题
                            ((PaperFragment)questionPageFragment).jumpNextQuese();
                        }
                    }else if (parentFragment instanceof ClozeFragment){
                        Fragment questionPageFragment = parentFragment.getParentFragment();
                        if (questionPageFragment instanceof PaperFragment){
                            //跳下一题
                            ((PaperFragment)questionPageFragment).jumpNextQuese();
                        }
                    }else if (parentFragment instanceof ReadingComprehensionFragment){
                        Fragment questionPageFragment = parentFragment.getParentFragment();
                        if (questionPageFragment instanceof PaperFragment){
                            //跳下一题
                            ((PaperFragment)questionPageFragment).jumpNextQuese();
                        }
                    }else if (parentFragment instanceof OptionFragment){
                        Fragment questionPageFragment = parentFragment.getParentFragment();
                        if (questionPageFragment instanceof PaperFragment){
                            //跳下一题
                            ((PaperFragment)questionPageFragment).jumpNextQuese();
                        }
                    }else if (parentFragment instanceof ListenMatchAnswerFragment){
                        // ListenMatchAnswerFragment sits one level deeper: caller, then
                        // ListenMatchAnswerFragment, then SpliteLayoutFragment, then
                        // PaperFragment. Unlike the direct split-layout case, autoToNextChild is
                        // not consulted, so the paper jumps straight to the next question.
                        Fragment splitFragment = parentFragment.getParentFragment();
                        if (splitFragment instanceof SpliteLayoutFragment){
                            // Three levels above the calling fragment; each level must be of the
                            // expected type or the chain stops without acting.
                            Fragment questionPageFragment = splitFragment.getParentFragment();
                            if (questionPageFragment instanceof PaperFragment){
                                //跳下一题
                                ((PaperFragment)questionPageFragment).jumpNextQuese();
                            }
                        }
                    }
                });
    }

    /**
     * 切换到当前题的childIndex的项
     * @param childIndex
     */
    public static void switchChildIndexToViewPager(Fragment currentFragment,int childIndex,int childOfChildIndex,int type){
        // Returns early on null because getParentFragment is called on the argument directly.
        if (currentFragment == null) return;
        Fragment parentFragment = currentFragment.getParentFragment();
        // Only the direct parent is inspected. The split layout takes a fourth argument, fixed at
        // 1 here, while the non-split layout takes only the three forwarded values. Any other
        // parent type ignores the request.
        if (parentFragment instanceof SpliteLayoutFragment){
            ((SpliteLayoutFragment)parentFragment).jumpToAimChildFragment(childIndex,childOfChildIndex,type, 1);
        }else if (parentFragment instanceof NoSpliteLayoutFragment){
            ((NoSpliteLayoutFragment)parentFragment).jumpToAimChildFragment(childIndex, childOfChildIndex, type);
        }
    }

    /**
     * 获取当前题的索引
     * @param currentFragment
     * @return
     */
    public static int getCurrentQuesChildIndex(Fragment currentFragment){
        //不标准父子题
        if (currentFragment instanceof SpliteLayoutFragment){
            // The first matching instanceof branch wins, so if any listed type extends another,
            // the earlier branch decides which getter is used. The split layout and the reading,
            // cloze and listen types report through getters with different names. This method
            // hides that difference from callers.
            return ((SpliteLayoutFragment)currentFragment).getCurrentChildIndex();
        }else if (currentFragment instanceof ReadMatchFragment){
            return ((ReadMatchFragment)currentFragment).getCurrentSmallQueseIndex();
        }else if (currentFragment instanceof ClozeFragment){
            // ClozeFragment and both listen-match fragments report the child index through
            // getRealIndex, the same getter that other types use for the item index in
            // getCurrentQuesItemIndex.
            return ((ClozeFragment)currentFragment).getRealIndex();
        }else if (currentFragment instanceof ListenMatchAnswerFragment){
            return ((ListenMatchAnswerFragment)currentFragment).getRealIndex();
        }else if (currentFragment instanceof ListenMatchAnalysisFragment){
            return ((ListenMatchAnalysisFragment)currentFragment).getRealIndex();
        }else if (currentFragment instanceof OptionFragment){
            // OptionFragment gives getChildIndex here but getRealIndex in getCurrentQuesItemIndex,
            // so the two methods return different values for the same fragment.
            return ((OptionFragment)currentFragment).getChildIndex();
        }else if (currentFragment instanceof OptionLookingFragment){
            return ((OptionLookingFragment)currentFragment).getChildIndex();
        }else if (currentFragment instanceof OptionOriginalLookingFragment){
            return ((OptionOriginalLookingFragment)currentFragment).getChildIndex();
        }else if (currentFragment instanceof ComplexFillFragment){
            // The complex fill fragments answer with getCurrentChildIndex here and getCurrentIndex
            // in the item-level method.
            return ((ComplexFillFragment)currentFragment).getCurrentChildIndex();
        }else if (currentFragment instanceof ComplexFillLookingFragment){
            return ((ComplexFillLookingFragment)currentFragment).getCurrentChildIndex();
        }
        //标准父子题
        else if (currentFragment instanceof NoSpliteLayoutFragment){
            // The non-split layout is tested after all the other types, so it is used only when
            // none of them match.
            return ((NoSpliteLayoutFragment)currentFragment).getCurrentChildIndex();
        }
        // Null and any unlisted type return 0. That value cannot be told apart from a real first
        // child at index 0.
        return 0;
    }

    /**
     * 获取大题子项的下标
     * @return
     */
    public static int getCurrentQuesItemIndex(Fragment currentFragment){
        // Uses the same instanceof dispatch as getCurrentQuesChildIndex, but for the item inside
        // the current child. The set of handled types differs: ReadMatchFragment, ClozeFragment
        // and the listen-match fragments answer only at the child level. FillChildFragment,
        // ParagraphSortingFragment and the web question-body viewers answer only here.
        if (currentFragment instanceof SpliteLayoutFragment){
            return ((SpliteLayoutFragment)currentFragment).getCurrentItemIndex();
        }else if (currentFragment instanceof NoSpliteLayoutFragment){
            return ((NoSpliteLayoutFragment)currentFragment).getCurrentItemIndex();
        }else if (currentFragment instanceof OptionFragment){
            // OptionFragment's real index is taken as its item index.
            return ((OptionFragment)currentFragment).getRealIndex();
        }else if (currentFragment instanceof ParagraphSortingFragment){
            return ((ParagraphSortingFragment)currentFragment).getItemIndex();
        }else if (currentFragment instanceof WebQuesBodyLookingFragment){
            return ((WebQuesBodyLookingFragment)currentFragment).getRealIndex();
        }else if (currentFragment instanceof WebQuesBodyOriginalLookingFragment){
            return ((WebQuesBodyOriginalLookingFragment)currentFragment).getRealIndex();
        }else if (currentFragment instanceof FillChildFragment){
            // FillChildFragment and PracticeCorrectMistakesFragment expose the item position
            // through getCurrentIndex.
            return ((FillChildFragment)currentFragment).getCurrentIndex();
        }else if (currentFragment instanceof ChildMatchLookReviewFragment){
            return ((ChildMatchLookReviewFragment)currentFragment).getCurrentItemIndex();
        }else if (currentFragment instanceof ChildMatchOriginalFragment){
            return ((ChildMatchOriginalFragment)currentFragment).getCurrentItemIndex();
        }else if (currentFragment instanceof PracticeCorrectMistakesFragment){
            return ((PracticeCorrectMistakesFragment)currentFragment).getCurrentIndex();
        }else if (currentFragment instanceof ListenParagraphFragment){
            // The listen-paragraph fragments and the compound match bodies return getRealIndex as
            // their item index.
            return ((ListenParagraphFragment)currentFragment).getRealIndex();
        }else if (currentFragment instanceof ListenParagraphAnalysisFragment){
            return ((ListenParagraphAnalysisFragment)currentFragment).getRealIndex();
        }else if (currentFragment instanceof CompoundMatchQuseBodyFragment){
            return ((CompoundMatchQuseBodyFragment)currentFragment).getRealIndex();
        }else if (currentFragment instanceof CompoundMatchQuseBodyLookingFragment){
            return ((CompoundMatchQuseBodyLookingFragment)currentFragment).getRealIndex();
        }else if (currentFragment instanceof OptionLookingFragment){
            // The option viewing fragments answer both index methods, with getChildIndex for the
            // child and getRealIndex for the item.
            return ((OptionLookingFragment)currentFragment).getRealIndex();
        }else if (currentFragment instanceof OptionOriginalLookingFragment){
            return ((OptionOriginalLookingFragment)currentFragment).getRealIndex();
        }else if (currentFragment instanceof ComplexFillFragment){
            return ((ComplexFillFragment)currentFragment).getCurrentIndex();
        }else if (currentFragment instanceof ComplexFillLookingFragment){
            return ((ComplexFillLookingFragment)currentFragment).getCurrentIndex();
        }
        // Null or an unlisted type falls back to 0, the same value as the first item.
        return 0;
    }

    /**
     * 跳转到指定下标的页卡
     * @param currentFragment 当前Fragment
     * @param eventBean 事件参数Bean
     * @param operateBean 题型参数bean
     */
    public static void gotoAimFragment(Fragment currentFragment, AnswerSheetEventBean eventBean, TaskOperateBean operateBean) {
        // eventBean is dereferenced before any check, so it must not be null. Its child and item
        // indices are read once and reused by every branch below.
        int defaultChildIndex = eventBean.getChildIndex();
        int defaultItemIndex = eventBean.getItemIndex();

        // Logs the concrete class for diagnosis only. The log has no effect on which branch runs.
        if (currentFragment!=null){
            Log.e("eeee",currentFragment.getClass().getName());
        }


        // A live container fragment is told to jump at once. The meaning of the arguments changes
        // by type. The split layout gets (child, item, 0); the non-split layout gets the question
        // index first. ReadMatch and Cloze take only the child index. ParagraphSorting, the web
        // question-body viewers and the mistakes-practice page take only the item index.
        if (currentFragment instanceof SpliteLayoutFragment){
            ((SpliteLayoutFragment)currentFragment).jumpToAimChildFragment(defaultChildIndex,defaultItemIndex,0);
        }else if (currentFragment instanceof NoSpliteLayoutFragment){
            ((NoSpliteLayoutFragment)currentFragment).jumpToAimChildFragment(eventBean.getQuesIndex(),defaultChildIndex,defaultItemIndex);
        }else if (currentFragment instanceof ReadMatchFragment){
            ((ReadMatchFragment)currentFragment).jumpToAimChildFragment(defaultChildIndex);
        }else if (currentFragment instanceof ParagraphSortingFragment){
            ((ParagraphSortingFragment)currentFragment).jumpToAimChildFragment(defaultItemIndex);
        }else if (currentFragment instanceof OptionFragment){
            ((OptionFragment)currentFragment).jumpToAimChildFragment(defaultChildIndex,defaultItemIndex);
        }else if (currentFragment instanceof ClozeFragment){
            ((ClozeFragment)currentFragment).jumpToAimChildFragment(defaultChildIndex);
        }else if (currentFragment instanceof WebQuesBodyLookingFragment){
            ((WebQuesBodyLookingFragment)currentFragment).setCurrentItem(defaultItemIndex);
        }else if (currentFragment instanceof WebQuesBodyOriginalLookingFragment){
            ((WebQuesBodyOriginalLookingFragment)currentFragment).setCurrentItem(defaultItemIndex);
        }else if (currentFragment instanceof OptionLookingFragment){
            ((OptionLookingFragment)currentFragment).jumpToAimChildFragment(defaultChildIndex,defaultItemIndex);
        }else if (currentFragment instanceof OptionOriginalLookingFragment){
            ((OptionOriginalLookingFragment)currentFragment).jumpToAimChildFragment(defaultChildIndex,defaultItemIndex);
        }else if (currentFragment instanceof PracticeCorrectMistakesFragment){
            ((PracticeCorrectMistakesFragment)currentFragment).setCurrentItemIndex(defaultItemIndex);
        }else {
            //先获取子题的集合
            List<Child> childList =  operateBean.getQuesBean().getChildList();
            // Reached when currentFragment is null or of an unlisted type, so there is no live
            // fragment that can jump. The target is stored in operateBean instead, to be applied
            // when the question is built again. operateBean and its question bean must then be
            // non-null. An empty or missing child list returns without storing anything.
            if (childList == null || childList.size() == 0) return;
            //先获取它的子项集合
            Child child = childList.get(0);
            // Only the first child's item list is inspected, and its size stands for the shape of
            // the whole question.
            List<Item> itemList = child.getItemList();
            // A missing item list also returns without storing any index.
            if (itemList == null) return;
            int itemSize = itemList.size();
            // Decides which index picks the page to load. More children than items in the first
            // child means a standard parent-child question, so childIndex is used; otherwise
            // itemIndex is used. Example: 3 children with 1 item each gives 3 > 1 and picks
            // childIndex. 1 child holding 4 items gives 1 > 4 false and picks itemIndex. Equal
            // sizes such as 2 and 2 also pick itemIndex. An empty item list under 1 child gives 1
            // > 0 and picks childIndex.
            if (childList.size() > itemSize){
                //说明是标准父子题型
                //那么需要定位到的是哪个题需要用到 childIndex
                operateBean.setDefaultLoadIndex(defaultChildIndex);
            }else {
                //不标准父子题
                //如果定位到只有一个题的话，那么相关的下标参数需要用到 itemIndex
                operateBean.setDefaultLoadIndex(defaultItemIndex);
            }
            // Both raw indices are stored whichever branch ran, so the rebuilt question can go to
            // the child and then to the item inside it.
            operateBean.setDefaultLoadChildIndex(defaultChildIndex);
            operateBean.setDefaultLoadItemIndex(defaultItemIndex);
            // The logged message says the question was destroyed and must be created again with
            // the current indices kept.
            Log.e("0726","试题已销毁，需重新创建，保留当前下标");
        }
    }

    /**
     * 定位答题卡 点击子项 加载不同题型
     * @param currentFragment
     * @param itemIndex
     */
    public static void dealWithQuesBodyInteraction(Fragment currentFragment, int itemIndex) {
        // Walks upward. The normal and WanXing fill question bodies cannot handle the click, so
        // they pass it to their parent. The walk continues until a TranslationQuseBodyFragment or
        // SpliteLayoutFragment is reached. The split layout treats the clicked index as a child
        // index, with item 0 and type 4. The walk ends quietly at null or at any other type,
        // because instanceof is false for null.
        if (currentFragment instanceof TranslationQuseBodyFragment){
            ((TranslationQuseBodyFragment)currentFragment).onClickItemIndex(itemIndex,0);
        }else if (currentFragment instanceof WanXingFillQuseBodyFragment){
            // Recursion passes the same itemIndex unchanged to each ancestor.
            dealWithQuesBodyInteraction(currentFragment.getParentFragment(),itemIndex);
        }else if (currentFragment instanceof NormalQuseBodyFragment){
            dealWithQuesBodyInteraction(currentFragment.getParentFragment(),itemIndex);
        }else if (currentFragment instanceof WanXingFillQuseBodyFragment){
            dealWithQuesBodyInteraction(currentFragment.getParentFragment(),itemIndex);
        }else if (currentFragment instanceof SpliteLayoutFragment){
            //标准父子题
            ((SpliteLayoutFragment)currentFragment).jumpToAimChildFragment(itemIndex,0,4);
        }
    }

    /**
     * 同步顶部fragment
     * @param currentFragment
     * @param defaultChildIndex
     */
    public static void synchroTopFragment(Fragment currentFragment, int defaultChildIndex) {
        // Forwards the child index to the question-body fragment at the top, with argument
        // positions that differ by type. WordTranslationQuseBodyFragment receives it second, after
        // 0. The translation, compound match and WanXing fill bodies receive it first, with 0
        // second. CompoundWritingQuesBodyFragment takes it alone. Unlisted types, including null,
        // are ignored.
        if (currentFragment instanceof WordTranslationQuseBodyFragment){
            ((WordTranslationQuseBodyFragment)currentFragment).onClickItemIndex(0,defaultChildIndex);
        }else if (currentFragment instanceof TranslationQuseBodyFragment){
            ((TranslationQuseBodyFragment)currentFragment).onClickItemIndex(defaultChildIndex,0);
        }else if (currentFragment instanceof CompoundWritingQuesBodyFragment){
            ((CompoundWritingQuesBodyFragment)currentFragment).onClickItemIndex(defaultChildIndex);
        }else if (currentFragment instanceof CompoundMatchQuseBodyFragment){
            ((CompoundMatchQuseBodyFragment)currentFragment).onClickItemIndex(defaultChildIndex,0);
        }else if (currentFragment instanceof CompoundMatchQuseBodyLookingFragment){
            ((CompoundMatchQuseBodyLookingFragment)currentFragment).onClickItemIndex(defaultChildIndex,0);
        }else if (currentFragment instanceof WanXingFillQuseBodyFragment){
            ((WanXingFillQuseBodyFragment)currentFragment).loadItemIndex(defaultChildIndex,0);
        }
    }

    /**
     * 根据标准父子题和不标准父子题跳转到指定下标 currentFragment
     * @param currentFragment
     * @param childIndex
     * @param itemIndex
     */
    public static void jumpToItemFragment(Fragment currentFragment, int childIndex, int itemIndex) {
        // Only the fragment passed in is checked, with no climbing or recursion. Each type decides
        // which index it uses. The fill, normal body, compound match, complex fill and WanXing
        // fill fragments take both. The compound writing body takes only childIndex. The others,
        // such as the translate, match, web viewer and listen fragments, take only itemIndex.
        if (currentFragment instanceof FillChildFragment){
            ((FillChildFragment)currentFragment).jump(childIndex,itemIndex);
        }else if (currentFragment instanceof TranslateChapterAnswerFragment){
            ((TranslateChapterAnswerFragment)currentFragment).chooseClausesItemIndex(itemIndex);
        }else if (currentFragment instanceof ChildMatchLookReviewFragment){
            ((ChildMatchLookReviewFragment)currentFragment).onClick(itemIndex);
        }else if(currentFragment instanceof ChildMatchOriginalFragment){
            ((ChildMatchOriginalFragment)currentFragment).onClick(itemIndex);
        }else if (currentFragment instanceof WebQuesBodyLookingFragment){
            ((WebQuesBodyLookingFragment)currentFragment).setCurrentItem(itemIndex);
        }else if (currentFragment instanceof WebQuesBodyOriginalLookingFragment){
            ((WebQuesBodyOriginalLookingFragment)currentFragment).setCurrentItem(itemIndex);
        }else if (currentFragment instanceof NormalQuseBodyFragment){
            ((NormalQuseBodyFragment)currentFragment).loadItemIndex(childIndex,itemIndex);
        }else if (currentFragment instanceof ListenParagraphFragment){
            ((ListenParagraphFragment)currentFragment).setCurrentItem(itemIndex);
        }else if (currentFragment instanceof ListenParagraphAnalysisFragment){
            ((ListenParagraphAnalysisFragment)currentFragment).setCurrentItem(itemIndex);
        }else if (currentFragment instanceof ListenMatchAnswerFragment){
            ((ListenMatchAnswerFragment)currentFragment).jumpToAimChildFragment(itemIndex);
        }else if (currentFragment instanceof ListenMatchAnalysisFragment){
            ((ListenMatchAnalysisFragment)currentFragment).jumpToAimChildFragment(itemIndex);
        }else if (currentFragment instanceof CompoundWritingQuesBodyFragment){
            ((CompoundWritingQuesBodyFragment)currentFragment).onClickItemIndex(childIndex);
        }else if (currentFragment instanceof CompoundMatchQuseBodyFragment){
            ((CompoundMatchQuseBodyFragment)currentFragment).onClickItemIndex(childIndex,itemIndex);
        }else if (currentFragment instanceof CompoundMatchQuseBodyLookingFragment){
            ((CompoundMatchQuseBodyLookingFragment)currentFragment).onClickItemIndex(childIndex,itemIndex);
        }else if (currentFragment instanceof ComplexFillFragment){
            ((ComplexFillFragment)currentFragment).jump(childIndex,itemIndex);
        }else if (currentFragment instanceof ComplexFillLookingFragment){
            ((ComplexFillLookingFragment)currentFragment).jump(childIndex,itemIndex);
        }else if (currentFragment instanceof WanXingFillQuseBodyFragment){
            ((WanXingFillQuseBodyFragment)currentFragment).loadItemIndex(childIndex,itemIndex);
        }
    }


    /**
     * 键盘展示状态切换
     * @param currentFragment
     * @param show
     */
    public static void showSoftKeyBoardState(Fragment currentFragment, boolean show) {
        // Skips null and fragments with no host. The container branches call
        // getChildFragmentManager, which throws IllegalStateException on a fragment that is not
        // attached. The check runs again on every recursive call, so a detached child is skipped
        // without stopping its siblings.
        if (currentFragment == null || currentFragment.getHost() == null) {
            return;
        }
        // Container fragments push the keyboard state down to every fragment in their child
        // manager. Leaf answer fragments update their own layout through updateKeyboardShowState.
        // SpliteLayoutFragment and ManualAnswerFragment do both, changing their own split layout
        // first and then recursing.
        if (currentFragment instanceof SpliteLayoutFragment) {
            ((SpliteLayoutFragment) currentFragment).updateSplitLayout(show);
            // getFragments lists only the fragments the child manager holds at this moment, so a
            // child added later gets no update from this call.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                showSoftKeyBoardState(fragment,show);
            }
        } else if (currentFragment instanceof CompositionAnswerFragment) {
            // CompositionAnswerFragment has no keyboard handling of its own and only forwards to
            // its children.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                showSoftKeyBoardState(fragment,show);
            }
        } else if (currentFragment instanceof PassageDictationAnswerFragment) {
            // The passage dictation container also only forwards. The pencil-answer leaf beneath
            // such containers is handled by its own branch further down.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                showSoftKeyBoardState(fragment,show);
            }
        } else if (currentFragment instanceof CompositionAudioAnswerFragment) {
            ((CompositionAudioAnswerFragment) currentFragment).updateKeyboardShowState(show);
        } else if (currentFragment instanceof CompositionPictureAnswerFragment) {
            ((CompositionPictureAnswerFragment) currentFragment).updateKeyboardShowState(show);
        } else if (currentFragment instanceof ManualAnswerFragment) {
            ((ManualAnswerFragment) currentFragment).updateSplitLayout(show);
            // The manual answer page adjusts its own split layout before its children, matching
            // the order used for SpliteLayoutFragment.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                showSoftKeyBoardState(fragment,show);
            }
        } else if (currentFragment instanceof TranslateChapterAnswerFragment) {
            ((TranslateChapterAnswerFragment) currentFragment).updateKeyboardShowState(show);
        } else if (currentFragment instanceof FillChildFragment) {
            ((FillChildFragment) currentFragment).updateKeyboardShowState(show);
        } else if (currentFragment instanceof ChildBriefAnswerFragment) {
            ((ChildBriefAnswerFragment) currentFragment).updateKeyboardShowState(show);
        } else if (currentFragment instanceof ChildBriefListAnswerFragment) {
            ((ChildBriefListAnswerFragment) currentFragment).updateKeyboardShowState(show);
        } else if (currentFragment instanceof ChildBriefNoAskAnswerFragment) {
            ((ChildBriefNoAskAnswerFragment) currentFragment).updateKeyboardShowState(show);
        } else if (currentFragment instanceof CompositionPencilAnswerFragment) {
            ((CompositionPencilAnswerFragment) currentFragment).updateKeyboardShowState(show);
        } else if (currentFragment instanceof PassageDictationPencilAnswerFragment) {
            ((PassageDictationPencilAnswerFragment) currentFragment).updateKeyboardShowState(show);
        }else if (currentFragment instanceof CompositionAlternativeAnswerFragment) {
            // The alternative and sub-composition containers only forward, so the state can pass
            // through several nested containers before reaching a leaf.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                showSoftKeyBoardState(fragment,show);
            }
        }else if (currentFragment instanceof SubCompositionAnswerFragment){
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                showSoftKeyBoardState(fragment,show);
            }
        }else if (currentFragment instanceof ContinuationAudioAnswerFragment) {
            ((ContinuationAudioAnswerFragment) currentFragment).updateKeyboardShowState(show);
        } else if (currentFragment instanceof CompositionContinuationAnswerFragment) {
            // The continuation container forwards each child in turn. No exception is caught here,
            // so a child that throws stops the loop and leaves later siblings unvisited.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                try {
                    showSoftKeyBoardState(fragment,show);
                } finally {

                }
            }
        }
    }

    /**
     * 关闭答题中全部媒体播放
     * 传入当前fragment，自动查找当前fragment下的所有fragmentManager
     * 是否存在媒体，存在进行递归查找全部停止媒体播放
     * @param currentFragment
     */
    public static void closeAllMediaPlay(Fragment currentFragment) {
        // Uses the same attachment guard as the keyboard walk. Called on a PaperFragment, it
        // reaches every listed media fragment in the question tree below it.
        if (currentFragment == null || currentFragment.getHost() == null) {
            return;
        }
        // Fragments that own playback pause it themselves before their children are visited: the
        // split layout pauses its question audio and the paper pauses its music. The non-split,
        // composition, manual and alternative containers only forward.
        if (currentFragment instanceof SpliteLayoutFragment) {
            ((SpliteLayoutFragment) currentFragment).pauseQuesAudioPlay();
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                closeAllMediaPlay(fragment);
            }
        } else if (currentFragment instanceof NoSpliteLayoutFragment) {
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                closeAllMediaPlay(fragment);
            }
        }else if (currentFragment instanceof PaperFragment){
            //大题的播放
            ((PaperFragment)currentFragment).pauseMusicPlay();
            // Recursing from the paper reaches the layout fragments, and through them the leaf
            // answer and review fragments that pause their own audio.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                closeAllMediaPlay(fragment);
            }
        }else if (currentFragment instanceof ChildSelectAnswerFragment){
            ((ChildSelectAnswerFragment)currentFragment).pauseChildAudioPlay();

        } else if (currentFragment instanceof ChildSelectLookReviewFragment) {
            ((ChildSelectLookReviewFragment) currentFragment).pauseChildAudioPlay();

        } else if (currentFragment instanceof ChildWordListenWriteAnswerFragment) {
            ((ChildWordListenWriteAnswerFragment) currentFragment).pauseChildAudioPlay();

        } else if (currentFragment instanceof CompositionLookReviewFragment) {
            ((CompositionLookReviewFragment) currentFragment).pauseAnswerAudioPlay();

        } else if (currentFragment instanceof CompositionAnswerFragment) {
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                closeAllMediaPlay(fragment);
            }
        } else if (currentFragment instanceof ManualAnswerFragment) {
            // The manual answer page forwards without stopping any media of its own.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                closeAllMediaPlay(fragment);
            }
        } else if (currentFragment instanceof CompositionAudioAnswerFragment) {
            ((CompositionAudioAnswerFragment) currentFragment).pause();
        }else if (currentFragment instanceof CompositionAlternativeAnswerFragment) {
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                closeAllMediaPlay(fragment);
            }
        }else if (currentFragment instanceof SubCompositionAnswerFragment){
            // As in the keyboard walk, a child that throws here ends the loop early, because the
            // exception is not caught.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                try {
                    closeAllMediaPlay(fragment);
                } finally {

                }
            }
        }else if (currentFragment instanceof ChildSpokenAnswerFragment){
            ((ChildSpokenAnswerFragment)currentFragment).pauseAudioPlay();
        }
    }

    /**
     * Posts a SwitchQuesEventBean on the default EventBus once a question has loaded. It reads and
     * clears the skip target shared in ConstantBean, so its effect depends on the order in which
     * questions finish loading. Example: with a pending target of type 1, question 2, child 0, a
     * load reporting (1, 2, 1) returns without posting and leaves the target set. A later load
     * reporting (1, 2, 0) clears the target and posts.
     */
    public static void switchTestQuesionToEvent(int typeIndex, int quesIndex, int childIndex, boolean isLeaderPage, int childOfChildIndex) {
        //试题数据加载完毕，发送该事件，由答题卡响应
        if (ConstantBean.Companion.getTaskControlBean() == null) return;
        //存在跳转定位时，只有刚加载完毕的试题与定位下标一致才发送事件
        IndexBean indexBean = ConstantBean.Companion.getSkipToAimIndexBean();
        if (indexBean != null){
            // childOfChildIndex and isLeaderPage are not compared. Only the type, question and
            // child indices must all match.
            boolean needReturn = indexBean.getTypeIndex() != typeIndex || indexBean.getQuesIndex() != quesIndex || indexBean.getChildIndex() != childIndex;
            if (needReturn) return;
        }
        // Runs on every path that posts, including when no target was pending. The first matching
        // load consumes the target, and later loads post freely.
        ConstantBean.Companion.setSkipToAimIndexBean(null);
        // A new event object is built for each post, so subscribers never share a mutable instance
        // between posts.
        SwitchQuesEventBean eventBean = new SwitchQuesEventBean();
        eventBean.setTypeIndex(typeIndex);
        eventBean.setQuesIndex(quesIndex);
        eventBean.setChildIndex(childIndex);
        // The fifth argument is stored as the event's switch type, not in an index field.
        eventBean.setSwitchType(childOfChildIndex);
        // isLeaderPage travels as an int flag, 1 for true and 0 for false.
        eventBean.setIsLeaderPage(isLeaderPage ? 1 : 0);
        // EventBus and the subscribers' thread modes decide the delivery thread, not this method.
        EventBus.getDefault().post(eventBean);
    }

    /**
     * 开启当前的父子题区域播放
     * @param currentFragment
     */
    public static void autoPlayAudio(Fragment currentFragment) {
        // Guarded like the other downward walks, but this walk goes only one level deep.
        if (currentFragment == null || currentFragment.getHost() == null) {
            return;
        }
        // The split layout starts its audio before its children are adjusted. The non-split layout
        // only starts audio and touches no children.
        if (currentFragment instanceof SpliteLayoutFragment) {
            ((SpliteLayoutFragment) currentFragment).audioPlayAudio();
            // Only the split layout's direct children are touched: a ChildSelectAnswerFragment
            // changes its answer style and a PassageDictationAnswerFragment enables answering.
            // Deeper fragments and other child types are not visited.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof ChildSelectAnswerFragment){
                    ((ChildSelectAnswerFragment)fragment).changeAnswerStyle();
                }else if (fragment instanceof PassageDictationAnswerFragment){
                    ((PassageDictationAnswerFragment)fragment).enableAnswer();
                }
            }
        }else if (currentFragment instanceof NoSpliteLayoutFragment){
            ((NoSpliteLayoutFragment)currentFragment).audioPlayAudio();
        }
    }

    /**
     * 答题卡顶部切换子题时，修改倒计时的显示状态
     * @param currentFragment
     * @param childIndex
     * @param countdownStatus
     */
    public static void updateChildAnswerCountdown(Fragment currentFragment, int childIndex, boolean countdownStatus) {
        // Reacts only when a SpliteLayoutFragment is passed in directly. There is no climbing or
        // recursion, so callers must pass the layout fragment itself.
        if (currentFragment instanceof SpliteLayoutFragment){
            ((SpliteLayoutFragment)currentFragment).updateChildCountdown(childIndex,countdownStatus);
        }
    }

    /**
     * 更新顶部音频的播放状态
     * @param currentFragment
     * @param isPause
     */
    public static void updateQuesAudioPlayState(Fragment currentFragment, boolean isPause) {
        // As above, any other type, including PaperFragment, is ignored.
        if (currentFragment instanceof SpliteLayoutFragment){
            ((SpliteLayoutFragment)currentFragment).updateExamPlayState(isPause);
        }
    }

    /**
     * 关闭所有的音频作答流程
     * @param currentFragment
     */
    public static void closeAudioAnswerProcess(Fragment currentFragment){
        // A recursive walk from the paper down through layout, composition and fill containers to
        // each leaf that ends its audio answer with closeAudioAnswer. The attachment guard runs at
        // every level before a child manager is read.
        if (currentFragment == null || currentFragment.getHost() == null) {
            return;
        }
        if (currentFragment instanceof PaperFragment){
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                closeAudioAnswerProcess(fragment);
            }
        }else if (currentFragment instanceof SpliteLayoutFragment){
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                closeAudioAnswerProcess(fragment);
            }
        }else if (currentFragment instanceof NoSpliteLayoutFragment){
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                closeAudioAnswerProcess(fragment);
            }
        }else if (currentFragment instanceof CompositionAnswerFragment){
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                closeAudioAnswerProcess(fragment);
            }
        }else if (currentFragment instanceof CompositionAudioAnswerFragment){
            ((CompositionAudioAnswerFragment)currentFragment).closeAudioAnswer();
        }else if (currentFragment instanceof FillChildFragment){
            // FillChildFragment is a container in this walk but a leaf in the keyboard and font
            // walks.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                closeAudioAnswerProcess(fragment);
            }
        }else if (currentFragment instanceof FillAnswerDialogFragment){
            // FillAnswerDialogFragment is treated as a container, so the FillAnswerFragment leaves
            // under it close their audio answer through their own branch.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                closeAudioAnswerProcess(fragment);
            }
        }else if (currentFragment instanceof FillAnswerFragment){
            ((FillAnswerFragment)currentFragment).closeAudioAnswer();
        }else if (currentFragment instanceof ChildBriefAnswerFragment){
            ((ChildBriefAnswerFragment)currentFragment).closeAudioAnswer();
        }else if (currentFragment instanceof ChildBriefListAnswerFragment){
            ((ChildBriefListAnswerFragment)currentFragment).closeAudioAnswer();
        }else if (currentFragment instanceof ChildBriefNoAskAnswerFragment){
            ((ChildBriefNoAskAnswerFragment)currentFragment).closeAudioAnswer();
        }else if (currentFragment instanceof TranslateChapterAnswerFragment){
            ((TranslateChapterAnswerFragment)currentFragment).closeAudioAnswer();
        }else if (currentFragment instanceof ChildSpokenAnswerFragment){
            ((ChildSpokenAnswerFragment)currentFragment).closeAudioAnswer();
        }else if (currentFragment instanceof CompositionAlternativeAnswerFragment) {
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                closeAudioAnswerProcess(fragment);
            }
        }else if (currentFragment instanceof SubCompositionAnswerFragment){
            // A child that throws here ends the loop early, as in the other sub-composition
            // branches.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                try {
                    closeAudioAnswerProcess(fragment);
                } finally {

                }
            }
        }
    }

    /**
     * 当前的页面复用，只是修改传递的参数
     */
    public static void changeDefaultChildIndex(Fragment currentFragment, int index){
        // A reused fragment gets a new starting child index by having its arguments rewritten
        // instead of being created again. The split layout passes the index to every fragment in
        // its child manager, so the value reaches whichever listed fragment it holds.
        if (currentFragment instanceof ListenParagraphFragment || currentFragment instanceof ListenMatchAnswerFragment
        || currentFragment instanceof FillChildFragment || currentFragment instanceof ChildClozeLookReviewFragment){
            Bundle args = currentFragment.getArguments();
            // A fragment created without arguments is left unchanged; no bundle is created for it.
            if (args != null){
                // The key "loadChildIndex" must match the key these fragments read from their
                // arguments.
                args.putInt("loadChildIndex", index);
                // androidx throws IllegalStateException from setArguments if the fragment is added
                // and its state has already been saved, so this must run while the state is not
                // saved.
                currentFragment.setArguments(args);
            }
        }else if (currentFragment instanceof SpliteLayoutFragment){
            // No attachment check is made before the child manager is read, so the split layout
            // passed in should be attached.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                changeDefaultChildIndex(fragment, index);
            }
        }
    }

    /**
     * 匹配题重新定位
     * @param currentFragment
     */
    public static void matchingSynthesisReposition(Fragment currentFragment) {
        // Only a SpliteLayoutFragment passed in directly is repositioned; other types are ignored.
        if (currentFragment instanceof SpliteLayoutFragment){
            ((SpliteLayoutFragment)currentFragment).reposition();
        }
    }

    /**
     * 图片作答回调，分发给相应的作答页面
     * @param currentFragment
     * @param bean
     */
    public static void updateImgAnswerCallBack(Fragment currentFragment, ImgAnswerCallBackBean bean) {
        // Delivers an image answer result down the tree until it reaches a fragment that handles
        // it, passing the same bean object to every branch. CompositionAlternativeAnswerFragment
        // takes the bean itself instead of forwarding it, unlike in the keyboard and media walks.
        // No attachment check is made, so each container visited must be attached.
        if (currentFragment instanceof SpliteLayoutFragment){
            // These log calls only trace which container the callback passed through.
            Log.e("11111","考试进来了 SpliteLayoutFragment");
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                updateImgAnswerCallBack(fragment, bean);
            }
        }else if (currentFragment instanceof CompositionAnswerFragment){
            Log.e("11111","考试进来了 CompositionAnswerFragment");
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                updateImgAnswerCallBack(fragment, bean);
            }
        }else if (currentFragment instanceof PassageDictationAnswerFragment){
            // The dictation container forwards without logging, as the continuation container
            // below does.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                updateImgAnswerCallBack(fragment, bean);
            }
        }else if (currentFragment instanceof CompositionPictureAnswerFragment){
            // The picture-answer leaves are where the bean stops.
            Log.e("11111","考试进来了 CompositionPictureAnswerFragment");
            ((CompositionPictureAnswerFragment)currentFragment).updateImgAnswerCallBack(bean);
        }else if (currentFragment instanceof ContinuationPictureAnswerFragment){
            Log.e("11111","考试进来了 ContinuationPictureAnswerFragment");
            ((ContinuationPictureAnswerFragment)currentFragment).updateImgAnswerCallBack(bean);
        }else if (currentFragment instanceof CompositionContinuationAnswerFragment){
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                updateImgAnswerCallBack(fragment, bean);
            }
        }else if (currentFragment instanceof SubCompositionAnswerFragment){
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                try {
                    updateImgAnswerCallBack(fragment, bean);
                } finally {

                }
            }
        }else if (currentFragment instanceof CompositionAlternativeAnswerFragment){
            ((CompositionAlternativeAnswerFragment)currentFragment).updateImgAnswerCallBack(bean);
        }
    }

    /**
     * 递归取出父容器的父容器，直到定位到 PaperFragment
     * @param currentFragment
     * @return
     */
    public static Fragment getPaperFragment(Fragment currentFragment) {
        // Climbs one level per call through getParentFragment and returns the first PaperFragment
        // found, which may be the argument itself. Example: a leaf, then a SpliteLayoutFragment,
        // then a PaperFragment takes three calls and returns the third fragment. A chain with no
        // PaperFragment ends at a null parent and returns null.
        Log.e("12321","getPaperFragment 123");
        if (currentFragment instanceof PaperFragment){
            Log.e("12321","getPaperFragment PaperFragment");
            return currentFragment;
        }else {
            // The instanceof check runs first and is false for null, so reaching the top of the
            // hierarchy lands here and returns null.
            if (currentFragment == null) return null;
            return getPaperFragment(currentFragment.getParentFragment());
        }
    }

    /**
     * 修改音频作答相关题型的按钮可点击状态
     * @param currentFragment
     * @param audioDone
     */
    public static void updateAudioAnswerState(Fragment currentFragment, boolean audioDone) {
        // Follows the same downward pattern as closeAudioAnswerProcess, but
        // FillAnswerDialogFragment updates its own state here instead of forwarding. No attachment
        // check is made, so every container visited must be attached.
        if (currentFragment instanceof PaperFragment){
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                updateAudioAnswerState(fragment, audioDone);
            }
        }else if (currentFragment instanceof FillAnswerDialogFragment){
            ((FillAnswerDialogFragment)currentFragment).updateAudioAnswerState(audioDone);
        }else if (currentFragment instanceof SpliteLayoutFragment) {
            // Every container branch passes the same audioDone flag unchanged, so one call sets
            // the same state on all matching leaves.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                updateAudioAnswerState(fragment, audioDone);
            }
        }else if (currentFragment instanceof NoSpliteLayoutFragment) {
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                updateAudioAnswerState(fragment, audioDone);
            }
        }else if (currentFragment instanceof CompositionAnswerFragment) {
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                updateAudioAnswerState(fragment, audioDone);
            }
        }else if (currentFragment instanceof CompositionAudioAnswerFragment) {
            ((CompositionAudioAnswerFragment)currentFragment).updateAudioAnswerState(audioDone);
        }else if (currentFragment instanceof CompositionContinuationAnswerFragment){
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                updateAudioAnswerState(fragment, audioDone);
            }
        }else if (currentFragment instanceof ContinuationAudioAnswerFragment) {
            ((ContinuationAudioAnswerFragment)currentFragment).updateAudioAnswerState(audioDone);
        }else if (currentFragment instanceof ChildBriefAnswerFragment) {
            ((ChildBriefAnswerFragment) currentFragment).updateAudioAnswerState(audioDone);
        }else if (currentFragment instanceof ChildBriefNoAskAnswerFragment) {
            ((ChildBriefNoAskAnswerFragment) currentFragment).updateAudioAnswerState(audioDone);
        }else if (currentFragment instanceof ChildBriefListAnswerFragment){
            ((ChildBriefListAnswerFragment)currentFragment).updateAudioAnswerState(audioDone);
        }else if (currentFragment instanceof CompositionAlternativeAnswerFragment) {
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                updateAudioAnswerState(fragment, audioDone);
            }
        }else if (currentFragment instanceof SubCompositionAnswerFragment){
            // A child that throws ends this loop early, as in the other sub-composition walks.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                try {
                    updateAudioAnswerState(fragment, audioDone);
                } finally {

                }
            }
        }
    }

    /**
     * 调节字体大小
     * @param currentFragment
     */
    public static void adjustFontSize(Fragment currentFragment) {
        // Rescales text through the whole tree. Containers forward to their children, and each
        // listed leaf type calls its own adjustFontSize. The attachment guard repeats at every
        // level.
        if (currentFragment == null || currentFragment.getHost() == null) {
            return;
        }
        // PaperFragment and NoSpliteLayoutFragment only forward. The split layout, dictation,
        // composition and continuation containers also resize themselves, in different orders: the
        // split layout resizes its children first and then itself, while the others resize
        // themselves first and then their children.
        if (currentFragment instanceof PaperFragment) {
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                adjustFontSize(fragment);
            }
        }else if (currentFragment instanceof IntroductionFragment) {
            ((IntroductionFragment)currentFragment).adjustFontSize();
        } else if (currentFragment instanceof NoSpliteLayoutFragment) {
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                adjustFontSize(fragment);
            }
        } else if (currentFragment instanceof SpliteLayoutFragment) {
            // Children are resized before the split layout's own adjustFontSize runs.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                adjustFontSize(fragment);
            }
            ((SpliteLayoutFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof PassageDictationAnswerFragment) {
            ((PassageDictationAnswerFragment) currentFragment).adjustFontSize();
            // The dictation container resizes itself first, then its children.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                adjustFontSize(fragment);
            }
        } else if (currentFragment instanceof CompositionAudioAnswerFragment) {
            ((CompositionAudioAnswerFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof CompositionPictureAnswerFragment) {
            ((CompositionPictureAnswerFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof CompositionVideoAnswerFragment) {
            ((CompositionVideoAnswerFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof PassageDictationPencilAnswerFragment) {
            ((PassageDictationPencilAnswerFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof FillChildFragment) {
            ((FillChildFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ChildClozeLookReviewFragment) {
            ((ChildClozeLookReviewFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ListenParagraphFragment) {
            ((ListenParagraphFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ListenMatchAnswerFragment) {
            ((ListenMatchAnswerFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ChildBriefAnswerFragment) {
            ((ChildBriefAnswerFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof CompositionAnswerFragment) {
            ((CompositionAnswerFragment) currentFragment).adjustFontSize();
            // The composition container resizes itself first and then its children.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                adjustFontSize(fragment);
            }
        } else if (currentFragment instanceof ChildSelectAnswerFragment) {
            ((ChildSelectAnswerFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof MultiChildFragment) {
            ((MultiChildFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ChildBriefListAnswerFragment) {
            ((ChildBriefListAnswerFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ChildBriefNoAskAnswerFragment) {
            ((ChildBriefNoAskAnswerFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof TranslateChapterAnswerFragment) {
            ((TranslateChapterAnswerFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof PracticeCorrectMistakesFragment) {
            ((PracticeCorrectMistakesFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof OptionFragment) {
            ((OptionFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ClozeFragment) {
            ((ClozeFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ReadMatchFragment) {
            ((ReadMatchFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ParagraphSortingFragment) {
            ((ParagraphSortingFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof OptionLookingFragment) {
            ((OptionLookingFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof LookingCorrectMistakesFragment) {
            ((LookingCorrectMistakesFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof AnalysisCorrectMistakesFragment) {
            ((AnalysisCorrectMistakesFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof WebQuesBodyLookingFragment) {
            ((WebQuesBodyLookingFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof PassageDictationLookReviewFragment) {
            ((PassageDictationLookReviewFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ChildMatchLookReviewFragment) {
            ((ChildMatchLookReviewFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ChildReadMatchLookReviewFragment) {
            ((ChildReadMatchLookReviewFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ChildFillLookReviewFragment) {
            ((ChildFillLookReviewFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ParagraphSortingChildLookingFragment) {
            ((ParagraphSortingChildLookingFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof CompositionLookReviewFragment) {
            ((CompositionLookReviewFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof TranslateChapterAnswerLookingFragment) {
            ((TranslateChapterAnswerLookingFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ListenMatchAnalysisFragment) {
            ((ListenMatchAnalysisFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ListenParagraphAnalysisFragment) {
            ((ListenParagraphAnalysisFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof OptionOriginalLookingFragment) {
            ((OptionOriginalLookingFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof FavoriteCorrectMistakesFragment) {
            ((FavoriteCorrectMistakesFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof WrongCorrectMistakesFragment) {
            ((WrongCorrectMistakesFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof WebQuesBodyOriginalLookingFragment) {
            ((WebQuesBodyOriginalLookingFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof CompoundMatchQuseBodyFragment) {
            ((CompoundMatchQuseBodyFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof CompoundMatchQuseBodyLookingFragment) {
            ((CompoundMatchQuseBodyLookingFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof CompoundWritingQuesBodyFragment) {
            ((CompoundWritingQuesBodyFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof EmptyQuseBodyFragment) {
            ((EmptyQuseBodyFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof HightLightQuseBodyFragment) {
            ((HightLightQuseBodyFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ListenArticleQuseBodyFragment) {
            ((ListenArticleQuseBodyFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof NormalQuseBodyFragment) {
            ((NormalQuseBodyFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof TranslationQuseBodyFragment) {
            ((TranslationQuseBodyFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof WanXingFillQuseBodyFragment) {
            ((WanXingFillQuseBodyFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ChildSpokenAnswerFragment) {
            ((ChildSpokenAnswerFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ChildSelectLookReviewFragment) {
            ((ChildSelectLookReviewFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ChildSelectOriginalFragment) {
            ((ChildSelectOriginalFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ChildFillOriginalFragment) {
            ((ChildFillOriginalFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ChildMatchOriginalFragment) {
            ((ChildMatchOriginalFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof ChildReadMatchOriginalFragment) {
            ((ChildReadMatchOriginalFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof CompositionOriginalFragment) {
            ((CompositionOriginalFragment) currentFragment).adjustFontSize();
        } else if (currentFragment instanceof PassageDictationOriginalFragment) {
            ((PassageDictationOriginalFragment) currentFragment).adjustFontSize();
        }else if (currentFragment instanceof CompositionContinuationAnswerFragment){
            ((CompositionContinuationAnswerFragment) currentFragment).adjustFontSize();
            // The continuation container resizes itself first. A child that throws during the loop
            // ends it, because no exception is caught.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                try {
                    adjustFontSize(fragment);
                } finally {

                }
            }
        }else if (currentFragment instanceof ContinuationAudioAnswerFragment){
            ((ContinuationAudioAnswerFragment) currentFragment).adjustFontSize();
        }else if (currentFragment instanceof ContinuationPictureAnswerFragment) {
            ((ContinuationPictureAnswerFragment)currentFragment).adjustFontSize();
        }
    }

    /**
     * 判断标记状态
     * @param currentFragment
     */
    public static void markQuestion(Fragment currentFragment) {
        // Only the fragment passed in is asked to update its mark state. There is no recursion, so
        // callers pass the fragment that owns the mark. Unlisted types are ignored.
        if (currentFragment instanceof SpliteLayoutFragment) {
            ((SpliteLayoutFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof NoSpliteLayoutFragment) {
            ((NoSpliteLayoutFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof ChildSelectAnswerFragment) {
            ((ChildSelectAnswerFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof ChildBriefListAnswerFragment) {
            ((ChildBriefListAnswerFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof ChildBriefAnswerFragment) {
            ((ChildBriefAnswerFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof ChildBriefNoAskAnswerFragment) {
            ((ChildBriefNoAskAnswerFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof CompositionAnswerFragment) {
            ((CompositionAnswerFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof ChildSpokenAnswerFragment) {
            ((ChildSpokenAnswerFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof TranslateChapterAnswerFragment) {
            ((TranslateChapterAnswerFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof PassageDictationAnswerFragment) {
            ((PassageDictationAnswerFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof PracticeCorrectMistakesFragment) {
            ((PracticeCorrectMistakesFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof OptionFragment) {
            ((OptionFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof ClozeFragment) {
            ((ClozeFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof ReadMatchFragment) {
            ((ReadMatchFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof ParagraphSortingFragment) {
            ((ParagraphSortingFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof FillChildFragment) {
            ((FillChildFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof ListenParagraphFragment) {
            ((ListenParagraphFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof ListenMatchAnswerFragment) {
            ((ListenMatchAnswerFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof MultiChildFragment) {
            ((MultiChildFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof CompositionContinuationAnswerFragment) {
            ((CompositionContinuationAnswerFragment) currentFragment).markQuestion();
        } else if (currentFragment instanceof CompositionAlternativeAnswerFragment) {
            ((CompositionAlternativeAnswerFragment) currentFragment).markQuestion();
        }
    }

    /**
     * Disables paging on the PaperFragment and then on each split layout directly under it. The
     * walk stops at SpliteLayoutFragment and goes no further. Any other root type is ignored, so
     * the call should start from the PaperFragment.
     */
    public static void unableVpChange(Fragment currentFragment) {
        if (currentFragment instanceof PaperFragment) {
            ((PaperFragment)currentFragment).disableVpScroll();
            // No attachment check is made before the paper's child manager is read, so the paper
            // passed in should be attached.
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                unableVpChange(fragment);
            }
        }else if (currentFragment instanceof SpliteLayoutFragment){
            ((SpliteLayoutFragment)currentFragment).disableVpScorll();
        }
    }

    /**
     * Mirrors unableVpChange. It walks the same path from the paper to its split layouts and
     * re-enables paging at each level, so with the same root and an unchanged tree it reaches the
     * fragments that were disabled.
     */
    public static void resumeVpChange(Fragment currentFragment) {
        if (currentFragment instanceof PaperFragment) {
            ((PaperFragment)currentFragment).resumeVpScroll();
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                resumeVpChange(fragment);
            }
        }else if (currentFragment instanceof SpliteLayoutFragment){
            ((SpliteLayoutFragment)currentFragment).resumeVpScroll();
        }
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    public static void testEventBus(){

    }
}
