/*
 * Shows one exam question as a split screen: an optional listening player and passage, a per-child
 * statistics bar, a ViewPager2 that holds one page per child question, and a question-body
 * fragment below them. The question is looked up in the shared exam bean by the type and question
 * indices passed to loadFragment, and the view is built once in onViewCreated. Page changes are
 * sent outward through FragmentCommunicationUtils and to an open fill-answer dialog. The public
 * methods let the host screen jump between children or items, drive audio playback, and resize the
 * split layout. Several of them use the pager's "f" + itemId fragment tags.
 */
package com.zenreren.answer.ui.ques;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.answer.R;
import com.zenreren.answer.helper.answer.FillAnswerDialogFragment;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.QuesAudio;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AnswerSheetEventBean;
import com.zenreren.answer.ui.paper.PaperFragment;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.RichTextUtils;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.util.paperUtils.FragmentLoadUtils;
import com.zenreren.answer.util.paperUtils.SplitViewHeightAdjustTuils;
import com.zenreren.answer.widget.SplitView;
import com.zenreren.answer.widget.audioPlayView.AudioPlayCallBack;
import com.zenreren.answer.widget.audioPlayView.TopicAudioView;
import com.zenreren.answer.widget.audioPlayView.TopicMediaEngine;
import com.zenreren.answer.widget.combinationView.ChildStatisticsView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.zenreren.soft.input.pinyin.PinyinUtil;

/**
 * Delayed UI work runs on RxJava timers bound to this fragment's lifecycle through RxLife, so
 * callbacks don't run against a torn-down view.
 */
public class SpliteLayoutFragment extends Fragment {

    public static final String TAG = "SpliteLayoutFragment";

    /**
     * Index into the exam's type list; with quesIndex it picks the shown question.
     */
    private int typeIndex;

    private int quesIndex;

    /**
     * Child page last handled by onPageSelected; it starts at 0, so an initial selection of page 0
     * is ignored.
     */
    private int currentChildIndex;

    private TopicAudioView topicAudioView;

    /**
     * Stays null if initView returns early; the public getters and jump methods read it without a
     * check.
     */
    private Ques ques;

    private ViewPager2 viewPager2;

    private String sortIndexType;

    /**
     * Root view kept from onCreateView so later calls can find the split view, passage text and
     * statistics view.
     */
    private View convertView;

    private ChildStatisticsView childStatisticsView;
    /**
     * Child index to show on first load, read from the "loadChildIndex" argument; -1 skips the
     * delayed pager jump.
     */
    private int loadQueseIndex;

    public SpliteLayoutFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView=inflater.inflate(R.layout.ev_fragment_splite_layout,container,false);
        return convertView;
    }

    /**
     * Builds an instance whose arguments initView and the adapter read back; a missing key reads
     * as 0 through Bundle.getInt.
     */
    public static Fragment loadFragment(int typeIndex,int quesIndex,int childIndex,int itemIndex){
        Bundle bundle=new Bundle();
        bundle.putInt("typeIndex",typeIndex);
        bundle.putInt("quesIndex",quesIndex);
        bundle.putInt("loadChildIndex",childIndex);//考生操作同步刷新用
        bundle.putInt("loadItemIndex",itemIndex);
        Fragment fragment=new SpliteLayoutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseQuesAudioPlay();//页面退到后台 需要暂停播放
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns without building anything if arguments, context or the exam bean are missing, so
     * views stay hidden and ques stays null. adjustFontSize works here because onCreateView has
     * already set convertView.
     */
    private void initView(View view) {
        if(getArguments()==null||getContext()==null||ConstantBean.Companion.getConstantExamBean()==null){
            return;
        }
        adjustFontSize();
        loadQueseIndex=getArguments().getInt("loadChildIndex");

        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        typeIndex = this.getArguments().getInt("typeIndex");
        quesIndex = this.getArguments().getInt("quesIndex");
        // typeIndex must be a valid index into typeList; only quesIndex is range-checked below.
        if(typeList==null||typeList.get(typeIndex).getQuesList()==null)return;

        List<Ques> quesList = typeList.get(typeIndex).getQuesList();

        if (quesList == null||quesIndex>=quesList.size()) {
            return;
        }

        ques = quesList.get(quesIndex);

        childStatisticsView = view.findViewById(R.id.child_statistics_view);
        childStatisticsView.setQues(ques);
        // Statistics bar is hidden for type numbers "x" and "L".
        if(ques.getTypeNo().equals("x")||ques.getTypeNo().equals("L"))
            childStatisticsView.setVisibility(View.GONE);

        viewPager2 = view.findViewById(R.id.viewPager2);
        // FragmentStateAdapter is not given its own getItemId, so each page's id is its position
        // and its fragment tag is "f" + position; the lookup methods below depend on this.
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {

                //这个position 就是某个childQues的position 请根据child去判断加载哪种类型的Item 而不是每个child只加载填空PositiveDisplayFragment
                if(ques==null||getArguments()==null){//防止空指针 出现概率小  主打兜底
                    return new WaitToDockFragment();
                }
                // Each page gets the same item index; loadQueseIndex is passed for both
                // child-index parameters of loadChildFragment.
                int currentItemIndex=getArguments().getInt("loadItemIndex");
                return FragmentLoadUtils.loadChildFragment(ques,typeIndex,quesIndex,position,loadQueseIndex,loadQueseIndex,currentItemIndex);
            }

            @Override
            public int getItemCount() {
                // A type "L" question puts all its children on a single page, so the pager has
                // exactly one item.
                if(ques.getTypeNo().equals("L")){
                    return 1;
                }else
                 return ques.getChildList()==null?0:ques.getChildList().size();
            }
        });

        List<Child> childList = ques.getChildList();
        // With no children, sortIndexType stays null. Only the first child's
        // sortIndexType is kept, and the genre "65" jump uses it.
        sortIndexType = (childList == null || childList.isEmpty()) ? null : childList.get(0).getSortIndexType();

        // Keeps currentChildIndex, the statistics bar, the outer answer panel and any fill-answer
        // dialog in step with the page the user lands on.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if(getContext()==null)return;
                if(currentChildIndex==position) return;//fix稳定性 framgent滑动刷新防止重复调用
                Log.e(TAG,"onPageSelected:"+position);
                int oldIndex=currentChildIndex;
                currentChildIndex=position;
                childStatisticsView.updateChildIndex(currentChildIndex);
                //通知外层fragment 更变child选中状态 刷新题型下的答题面板
                Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG);
                FragmentCommunicationUtils.switchTestQuesionToEvent(typeIndex,quesIndex,position,false,1);

                if(getActivity()==null){
                    if(oldIndex==position)return;
                    FragmentCommunicationUtils.synchroTopFragment(fragment,currentChildIndex);
                    return;
                }
                Log.e(TAG,"3onPageSelected:"+position);

                // The fill-answer dialog lives in the parent's child manager when hosted by
                // PaperFragment, otherwise in the activity's manager. When it is open it is moved
                // to the new child; when it isn't, the soft keyboard is hidden.
                if(getParentFragment() instanceof PaperFragment){
                    Fragment dialogFragment=getParentFragment().getChildFragmentManager().findFragmentByTag("FillAnswerDialog123");
                    if(dialogFragment instanceof FillAnswerDialogFragment){
                        ((FillAnswerDialogFragment) dialogFragment).setCurrentItemIndex(typeIndex,quesIndex,position,0);
                    }else{
                        //隐藏键盘
                        PinyinUtil.hideSoftInput();
                    }
                }else{
                    Fragment dialogFragment=getActivity().getSupportFragmentManager().findFragmentByTag("FillAnswerDialog123");
                    if(dialogFragment instanceof FillAnswerDialogFragment){
                        ((FillAnswerDialogFragment) dialogFragment).setCurrentItemIndex(typeIndex,quesIndex,position,0);
                    }else{
                        PinyinUtil.hideSoftInput();
                    }
                }
                if(oldIndex==position)return;
                FragmentCommunicationUtils.synchroTopFragment(fragment,currentChildIndex);
            }
        });

        //兜底 处理某些情况下导致的在adapter未刷新完成时 loadQuestion就执行导致的 异常
        if(ques.getChildList()!=null&&loadQueseIndex!=-1&&loadQueseIndex< ques.getChildList().size()){
            Single.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                    .subscribe(time->{
                        viewPager2.setCurrentItem(loadQueseIndex);
            }, throwable -> {});
        }


        //听力初始化
        topicAudioView = view.findViewById(R.id.topicAudioView);
        if (ques.getAudioList()!=null&&ques.getAudioList().size()>0) {
            // The passage is shown only when its text is still non-blank after the HTML is
            // stripped.
            if(TextUtils.isEmpty(ques.getQuesIndexText())||TextUtils.isEmpty(Html.fromHtml(ques.getQuesIndexText()).toString().trim())){
                //不显示听力材料
            }else {
                TextView textView = view.findViewById(R.id.tv_listen_passage);
                textView.setText(RichTextUtils.getQueseAnalysisCharSequence(Html.fromHtml(ques.getQuesIndexText())));
                textView.setVisibility(View.VISIBLE);
            }
            View listenPassageViewCover=view.findViewById(R.id.tv_listen_passage);
            topicAudioView.setVisibility(View.VISIBLE);

            //retrieve audioUrls
            String httpAudioUrl = ques.getAudioList().get(0).getPath();

            // localRawPath and rawSpeeds are built in parallel: each added entry pushes one value
            // onto both, so they stay the same length.
            List<String> localRawPath = new ArrayList<String>();
            List<Float> rawSpeeds = new ArrayList<>();

            int index = 0;
            // Trace: entries [empty path, a.mp3 type 0, type 1 duration 30, type 2 last] skip the
            // leading empty one, add "a.mp3", add "30" as a countdown, and leave out the last,
            // giving ["a.mp3", "30"].
            for (QuesAudio audio : ques.getAudioList()) {
                // Entries with empty paths are skipped only until the first entry has been added.
                if (localRawPath.size() == 0 && TextUtils.isEmpty(audio.getPath())) {
                    index++;
                    continue;
                }
                String path = audio.getPath();

                // Blank-gap clips are stored by bare file name without extension, e.g.
                // ".../secblankaudio.mp3" becomes "secblankaudio".
                if (path != null && path.endsWith("secblankaudio.mp3")) {
                    try {
                        String fileName = path.substring(path.lastIndexOf("/") + 1);
                        String[] fn = fileName.split("\\.");
                        localRawPath.add(fn[0]);
                        rawSpeeds.add(audio.getSpeed());
                        index++;
                        continue;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Types 1 and 2 become a countdown length stored as a string, and only when the
                // duration is above zero.
                if (audio.getType() == 2 || audio.getType() == 1) {
                    if (index == ques.getAudioList().size() -1) {
                        //不加入音频序列 因为播放完所有的音频后 走onVideoEnd 再进行倒计时
                    }else{
                        if (audio.getDuration() > 0) {
                            localRawPath.add(audio.getDuration() + "");//倒计时
                            rawSpeeds.add(audio.getSpeed());
                        }
                    }
                } else {
                    localRawPath.add(audio.getPath());
                    rawSpeeds.add(audio.getSpeed());
                }
                // index also advances for entries skipped by continue above.
                index++;
            }
            TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
            // Without a task control bean the method returns here, so neither the split view
            // height nor the question body is set up for a listening question.
            if(taskControlBean==null)return;

            int trainSence=taskControlBean.getTrainSence();
            TaskState taskState = ConstantBean.Companion.getTaskState();

            //retrieve autoPlayFlag
            boolean autoPlay = taskControlBean.getEnableAutoPlay() == 1;
            // Without auto-play, the passage text is passed and the two flags depend on whether
            // this is a training scene in TRAINING state; exactly one of them is true. With
            // auto-play, the text is empty and both are false.
            if (!autoPlay) {
                topicAudioView.setConfig(new TopicAudioView.Config(ques.getQuesIndexText(), httpAudioUrl,
                        taskControlBean.getEnableAutoPlay() == 1,
                        trainSence!=0&&taskState==TaskState.TRAINING,
                        trainSence==0||taskState!=TaskState.TRAINING,
                        false,
                        rawSpeeds, 1,
                        new TopicMediaEngine(getContext().getApplicationContext()),
                        localRawPath));
            }else{
                topicAudioView.setConfig(new TopicAudioView.Config("", httpAudioUrl,
                        true, false,
                        false,
                        false,
                        rawSpeeds, 1,
                        new TopicMediaEngine(getContext().getApplicationContext()),
                        localRawPath));
            }
            // Starting this player asks FragmentCommunicationUtils to close all other media
            // playback.
            topicAudioView.setCallBack(new AudioPlayCallBack(){
                @Override
                public void onAudioPlay() {
                    super.onAudioPlay();
                    FragmentCommunicationUtils.closeAllMediaPlay(SpliteLayoutFragment.this);
                }
            });

            // In a training scene the player follows the activity's lifecycle, otherwise this
            // fragment's.
            if (ConstantBean.Companion.getTaskControlBean().getTrainSence() != 0 && getActivity()!=null) {
                getActivity().getLifecycle().addObserver(topicAudioView);

                //Activity 重建 将topicAudioView置为执行动画的状态
                if(taskControlBean.isQuesAudioPlaying()){
                    updateExamPlayState(true);
                }
            } else {
                getLifecycle().addObserver(topicAudioView);
            }
        }

        //initSplitView
        SplitView splitView = view.findViewById(R.id.split_view);
        // Runs only after the audio block, so it is reached only when that block doesn't return
        // early.
        SplitViewHeightAdjustTuils.splitViewDefaultLoadHeight(ques,splitView);
        loadQuesBodyFragment(loadQueseIndex);
        //开始 由于会缓存到framgeLoadUtil里 改变缓存的默认childIndex 下次加载的默认index就展示对应的数据
        FragmentCommunicationUtils.changeDefaultChildIndex(this,loadQueseIndex);
    }

    /**
     * Replaces the body container with the fragment FragmentLoadUtils picks for this question,
     * tagged TAG so other methods can find it. commitAllowingStateLoss keeps the commit from
     * throwing after the state has been saved.
     */
    private void loadQuesBodyFragment(int childIndex) {
        //自行依据typeNo加载不同的fragment
        if(getArguments()==null){
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int itemIndex=getArguments().getInt("loadItemIndex");

        Fragment fragment = FragmentLoadUtils.loadQuesBodyFragment(ques, typeIndex,quesIndex, 0,childIndex,itemIndex);
        transaction.replace(R.id.framelayout_topicBody, fragment,TAG);
        transaction.commitAllowingStateLoss();
    }

    //主页面调用  当外部接口更改播放状态时 动画状态及ques声音播放状态需要跟随更改
    //考试环节

    public void pauseQuesAudioPlay() {
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        if (taskControlBean == null) return;

            if (topicAudioView != null) {
                if (taskControlBean.getEnableAutoPlay() == 1) {
                    //自动播放时   暂停播放的同时  也暂停了计时
                    topicAudioView.pauseTimeer();//includes pause
                } else {
                    topicAudioView.pause();
                }
            }
    }


    /**
     * For type "L", the child index is read from the single pager page, tag "f" + its id, because
     * children aren't separate pages there. Other types use currentChildIndex. It needs ques set
     * by initView.
     */
    public int getCurrentChildIndex() {
        //是听力题  需要取得adapter的唯一tag 作为loadFragment的tag 才能找到那个fragment
        if(TextUtils.equals("L",ques.getTypeNo())){
            if(viewPager2!=null){
                long itemId = viewPager2.getAdapter().getItemId(0);
                Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + itemId);
                return FragmentCommunicationUtils.getCurrentQuesChildIndex(fragment);
            }
        }
        return currentChildIndex;
    }

    /**
     * On page 0 of a type "k" question, the item index comes from the body fragment instead of the
     * pager page.
     */
    public int getCurrentItemIndex() {
        if(viewPager2==null)return 0;
        int currentItem = viewPager2.getCurrentItem();
        if(viewPager2.getAdapter()==null)return 0;
        if(currentItem==0){//听力
            Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG);
            if(TextUtils.equals("k",ques.getTypeNo())){
                return FragmentCommunicationUtils.getCurrentQuesItemIndex(fragment);
            }
        }
        long itemId = viewPager2.getAdapter().getItemId(currentItem);
        Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + itemId);
        return FragmentCommunicationUtils.getCurrentQuesItemIndex(fragment);
    }

    /**
     * Moves focus to a child and item. For genre "65" everything goes through page 0; with
     * sortIndexType "0" the child index is also sent as the item index.
     */
    public void jumpToAimChildFragment(int childIndex,int itemIndex,int pageFocusState) {
        if(viewPager2==null)return;

        if(TextUtils.equals(ques.getGenreID(),"65")){
            //听力特殊  孔整理--直接取index=0即可 有问题先修改这里
            long itemId = viewPager2.getAdapter().getItemId(0);
            Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + itemId);
            if (TextUtils.equals(sortIndexType, "0")) {//按child序号排
                FragmentCommunicationUtils.jumpToItemFragment(fragment, childIndex,childIndex);
            } else {//全局itemIndex
                FragmentCommunicationUtils.jumpToItemFragment(fragment, childIndex,itemIndex);
            }
        }else{
            // Reads the target child's own sortIndexType, not the field, and needs childIndex to
            // be within the child list.
            Child child = ques.getChildList().get(childIndex);
            String sortIndexType = child.getSortIndexType();

            // Smooth-scrolls first, then finds the page fragment by its "f" + id tag; it must
            // already be added for the jump to reach it.
            viewPager2.setCurrentItem(childIndex, true);
            long itemId = viewPager2.getAdapter().getItemId(childIndex);
            Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + itemId);
            if (TextUtils.equals(sortIndexType, "0")) {
                // When ordering is by child, a child with several items still uses itemIndex; a
                // single-item child uses its child index.
                if(child.getItemList().size()>1){
                    FragmentCommunicationUtils.jumpToItemFragment(fragment, childIndex,itemIndex);
                }else {
                    FragmentCommunicationUtils.jumpToItemFragment(fragment, childIndex, childIndex);
                }

            } else {
                FragmentCommunicationUtils.jumpToItemFragment(fragment, childIndex, itemIndex);
            }
            //主要用于jump单独处理那种 无子题型 的整体考题，类型之间 要统一
            Fragment itemFragment = getChildFragmentManager().findFragmentByTag(TAG);
            if(itemFragment!=null){//显示在界面上的某个小题fragment
                FragmentCommunicationUtils.jumpToItemFragment(itemFragment, childIndex,itemIndex);
            }
        }
    }

    /**
     * A jump within this question is handled here; any other question index is posted on EventBus
     * as an AnswerSheetEventBean with event type 1 and this fragment's type index.
     */
    public void jumpToAimChildFragment(int questionIndex,int childIndex,int itemIndex,int pageFocusState) {
        if(questionIndex==quesIndex){
            jumpToAimChildFragment(childIndex, itemIndex,pageFocusState);
        }else{
            AnswerSheetEventBean answerSheetEventBean = new AnswerSheetEventBean();
            answerSheetEventBean.setTypeIndex(typeIndex);
            answerSheetEventBean.setQuesIndex(questionIndex);
            answerSheetEventBean.setChildIndex(childIndex);
            answerSheetEventBean.setItemIndex(itemIndex);
            answerSheetEventBean.setEventType(1);
            //跳转
            EventBus.getDefault().post(answerSheetEventBean);
        }
    }

    /**
     * Focuses an item inside the current child page, always passing child position 0.
     */
    public void jumpToAimItemFragment(int focusItemIndex) {
        if(viewPager2==null||viewPager2.getAdapter()==null)return;
        long itemId = viewPager2.getAdapter().getItemId(currentChildIndex);
        Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + itemId);
        FragmentCommunicationUtils.jumpToItemFragment(fragment,0,focusItemIndex);
    }

    /**
     * Returns true only when the last child is already shown, auto-skip is on and no question
     * audio is playing, which tells the caller to move past this question. Example with 3
     * children: at child 1 it pages to 2 and returns false; at child 2 it returns true.
     */
    public boolean autoToNextChild(){
        if (ques.getChildList() == null) return  false;
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        TaskState taskState = ConstantBean.Companion.getTaskState();
        if(taskControlBean==null)return false;
        // While a training scene has question audio playing in TRAINING state, no automatic move
        // happens.
        if(taskControlBean.getTrainSence()!=0&&taskControlBean.isQuesAudioPlaying()&&taskState== TaskState.TRAINING){//训练模式录音时 自动答题卡锁死 不允许跳转
            return false;
        }
        if (!taskControlBean.isEnableAutoSkipAnswer()) return false;


        //自动跳转到下一个
        if (currentChildIndex < ques.getChildList().size() - 1) {
            if(viewPager2!=null)
            viewPager2.setCurrentItem(currentChildIndex + 1);
            return false;
        } else {//未考试的childIndex
            if(taskControlBean.isQuesAudioPlaying())return false;//还在播放的话不允许启动autoSkipItemFragment自动跳片
            return true;
        }
    }

    /**
     * After a 250 ms delay it resizes the split view for the keyboard; calls with isShow false do
     * nothing.
     */
    public void updateSplitLayout(boolean isShow) {
        if (convertView != null && isShow) {
            SplitView splitView = convertView.findViewById(R.id.split_view);
            Single.timer(250, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(RxLife.<Long>as(this))
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    SplitViewHeightAdjustTuils.splitViewLoadHeightToKeyBoard(ques,splitView);
                                }
                            }, throwable -> {
                            });
        }
    }


    //题目点击一加载收起键盘时调用
    public void initLayout() {
        if (convertView == null) {
            return;
        }
        SplitView splitView = convertView.findViewById(R.id.split_view);
        // Waits 400 ms, then resets the split view to a half-and-half ratio.
        Single.timer(400, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLife.<Long>as(this))
                        .subscribe((aLong) -> {
                            splitView.initLayout(0.5f);
                        }, throwable -> {
                        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Turns answering on or off from the enable-answer flag and starts the timer and playback,
     * auto-playing only when the auto-play flag is 1.
     */
    public void audioPlayAudio() {

        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        if(taskControlBean==null)return;

        int canTaskAnswer = taskControlBean.getEnableAnwer();
        int autoPlayFlag = taskControlBean.getEnableAutoPlay();

        if (topicAudioView != null) {
            topicAudioView.changeEnableState(canTaskAnswer == 1);
            topicAudioView.startTimeCountAndPlay(autoPlayFlag == 1);
        }
    }

    /**
     * Forwards the countdown update to the statistics bar if it was created.
     */
    public void updateChildCountdown(int currentChildIndex,boolean codeFact) {
        if(childStatisticsView!=null){
            childStatisticsView.updateAnswerCountdown(currentChildIndex,codeFact);
        }
    }

    //dealing with audio and time
    public void updateExamPlayState(boolean isPlaying) {
        if (topicAudioView != null) {
            if (isPlaying) {
                topicAudioView.play();
            } else {
                topicAudioView.stopPlayTestingAnimation();
            }
        }
    }

    public void resumeVpScroll() {
        if(viewPager2!=null) viewPager2.setUserInputEnabled(true);
    }

    /**
     * Turns off swiping and turns it back on after 250 ms, so the lock never lasts longer than
     * that.
     */
    public void disableVpScorll() {
        if(viewPager2!=null){
            viewPager2.setUserInputEnabled(false);
            //防止出现异常情况下，禁用
            Single.timer(250, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(RxLife.<Long>as(this))
                            .subscribe(time -> {
                                viewPager2.setUserInputEnabled(true);
                            }, throwable -> {
                            });
        }
    }

    /**
     * currentChildIndex is reset before setCurrentItem, so onPageSelected for page 0 returns at
     * its equality check and sends no sync events.
     */
    public void reposition() {
        if(currentChildIndex==0)return;//已经是第一个
        if(viewPager2!=null){
            currentChildIndex=0;
            viewPager2.setCurrentItem(0);
        }
    }

    /**
     * Applies the exam font size (base 15) to the passage text and the statistics bar, then
     * redraws the split view after 100 ms.
     */
    public void adjustFontSize(){
        if(convertView==null)return;
        TextView textView = convertView.findViewById(R.id.tv_listen_passage);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(textView,15);
        ChildStatisticsView statisticsView=convertView.findViewById(R.id.child_statistics_view);
        statisticsView.adjustFontSize();
        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).
                as(RxLife.<Long>as(this))
                .subscribe(time -> {
                    SplitView splitView = convertView.findViewById(R.id.split_view);
                    splitView.invalidate();
                }, throwable -> {
                });
    }

    /**
     * Marks the question shown on the current pager page, found by its "f" + id tag.
     */
    public void markQuestion() {
        if(viewPager2==null)return;
        int currentItem = viewPager2.getCurrentItem();
        long itemId = viewPager2.getAdapter().getItemId(currentItem);
        Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + itemId);
        FragmentCommunicationUtils.markQuestion(fragment);
    }
}
