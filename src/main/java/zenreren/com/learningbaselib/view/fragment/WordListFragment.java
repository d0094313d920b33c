/*
 * Builds the scrolling word list shown inside the word dialog. It splits the beans by word type
 * into four sections, numbers each section from 1, marks the first bean of each section as its
 * header, and hands the merged list to WordPublicAdapter. Audio the adapter asks for is played
 * through a MediaManager that is created with the view, paused in onPause and released in
 * onDestroyView. loadWordListFragment copies the config flags into the arguments and passes the
 * list and callback in through setters. The list is also written into the saved state so it can be
 * rebuilt after recreation. upDateAdapterStyle lets callers change a word's collect flag or remove
 * a word, then refreshes the adapter.
 */
package zenreren.com.learningbaselib.view.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.data.model.WordListConfigBean;
import zenreren.com.learningbaselib.listener.OnWordOperateCallBack;
import zenreren.com.learningbaselib.listener.VolumePlayStateCallBack;
import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.view.adapter.WordPublicAdapter;
import zenreren.com.learningbaselib.widget.CenterImageSpan;

/**
 * <p>
 * 生词表界面。生词表的内容区
 * </p>
 */
public class WordListFragment extends BaseFragment implements WordPublicAdapter.VolumePlayCallBack {

    /**
     * The caller's beans are changed in place: initView and upDateAdapterStyle set their index,
     * header name, header flag and count. Removal also shrinks this list.
     */
    private List<KlgCommonBean> klgCommonBeanList;
    private OnWordOperateCallBack callBack;
    private MediaManager mediaManager;
    private WordPublicAdapter adapter;
    /**
     * The display order handed to the adapter. upDateAdapterStyle updates it in place and then
     * calls notifyDataSetChanged.
     */
    private List<KlgCommonBean> showList;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // The list is not in the arguments, so it is written here under "list" for onViewCreated
        // to read back. putParcelableArrayList requires the beans to be Parcelable.
        ArrayList<KlgCommonBean> list = (ArrayList<KlgCommonBean>) klgCommonBeanList;
        outState.putParcelableArrayList("list", list);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_fragment_word_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // A saved list replaces whatever the setter gave. If no list was saved, the field keeps
        // its current value.
        if (savedInstanceState != null) {

            ArrayList<KlgCommonBean> list = savedInstanceState.getParcelableArrayList("list");
            if (list != null) {
                klgCommonBeanList = list;
            }
        }
        initView(view);
    }

    public void setKlgCommonBeanList(List<KlgCommonBean> klgCommonBeanList) {
        this.klgCommonBeanList = klgCommonBeanList;
    }

    public void setCallBack(OnWordOperateCallBack callBack) {
        this.callBack = callBack;
    }

    private void initView(View view) {

        // Created before the early returns below, so onDestroyView has a manager to release even
        // when no list is shown.
        mediaManager = new MediaManager(getContext());
        TextView tvNumber = view.findViewById(R.id.tv_number);
        // Without arguments or a list, the view keeps its layout defaults and no adapter is
        // attached.
        if (getArguments() == null) {
            return;
        }
        // The configured count is shown only when there are no vocabulary-type words. Otherwise it
        // is replaced below.
        int newWordCount = getArguments().getInt("totalCount");
        Log.e("pmp", "totalCount:" + newWordCount);
        List<KlgCommonBean> vocabularyList = new ArrayList<>();
        List<KlgCommonBean> ProfessionalList = new ArrayList<>();
        List<KlgCommonBean> groupList = new ArrayList<>();
        List<KlgCommonBean> properNounList = new ArrayList<>();

        if (klgCommonBeanList==null){
            return;
        }

        // Type 1 goes to the professional section, 2 to phrases, 3 to proper nouns, and any other
        // value to vocabulary. Each bean's index is its 1-based position in its own section, so
        // types [0,1,0,3] get indexes 1,1,2,1.
        for (KlgCommonBean klgCommonBean : klgCommonBeanList) {
            int wordType = klgCommonBean.getWordType();
            switch (wordType) {
                case 1:
                    klgCommonBean.setWordIndex(ProfessionalList.size() + 1);
                    ProfessionalList.add(klgCommonBean);
                    break;
                case 2:
                    klgCommonBean.setWordIndex(groupList.size() + 1);
                    groupList.add(klgCommonBean);
                    break;
                case 3:
                    klgCommonBean.setWordIndex(properNounList.size() + 1);
                    properNounList.add(klgCommonBean);
                    break;
                default:
                    klgCommonBean.setWordIndex(vocabularyList.size() + 1);
                    vocabularyList.add(klgCommonBean);
                    break;
            }
        }
        // Only the first bean of a non-empty section carries the header name, the header flag and
        // the section size. An empty section adds no header.
        if (vocabularyList.size() > 0) {
            KlgCommonBean klgCommonBean = vocabularyList.get(0);
            klgCommonBean.setHeadName("生词");
            klgCommonBean.setShowHead(true);
            klgCommonBean.setTotalCount(vocabularyList.size());
            newWordCount = vocabularyList.size();
        }

        if (ProfessionalList.size() > 0) {
            KlgCommonBean klgCommonBean = ProfessionalList.get(0);
            klgCommonBean.setHeadName("专业词汇");
            klgCommonBean.setShowHead(true);
            klgCommonBean.setTotalCount(ProfessionalList.size());
        }

        if (groupList.size() > 0) {
            KlgCommonBean klgCommonBean = groupList.get(0);
            klgCommonBean.setHeadName("词组及句法");
            klgCommonBean.setShowHead(true);
            klgCommonBean.setTotalCount(groupList.size());

        }

        if (properNounList.size() > 0) {
            KlgCommonBean klgCommonBean = properNounList.get(0);
            klgCommonBean.setHeadName("专有名词");
            klgCommonBean.setShowHead(true);
            klgCommonBean.setTotalCount(properNounList.size());
        }
        // Fixes the on-screen section order: vocabulary, professional, phrases, proper nouns.
        showList = new ArrayList<>();
        showList.addAll(vocabularyList);
        showList.addAll(ProfessionalList);
        showList.addAll(groupList);
        showList.addAll(properNounList);

        boolean hasEspKlg = getArguments().getBoolean("hasEspKlg");
        boolean isOnlyBrowse = getArguments().getBoolean("isOnlyBrowse", false);

        // %s receives the boxed int, so a count of 12 shows as "大纲生词：12词".
        tvNumber.setText(String.format("大纲生词：%s词", newWordCount));
        tvNumber.setTextColor(0xFF333333);
        TextView tvExplain = view.findViewById(R.id.tv_explain);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // Each one-character "1" string is only a carrier. The CenterImageSpan over its whole
        // length draws the icon in place of the character.
        SpannableString wordExplain = new SpannableString("1");
        CenterImageSpan imageSpan = new CenterImageSpan(getContext(), R.mipmap.fsbl_icon_word_explain, 2);
        wordExplain.setSpan(imageSpan, 0, wordExplain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString aboveWordExplain = new SpannableString("1");
        CenterImageSpan imageSpan2 = new CenterImageSpan(getContext(), R.mipmap.fsbl_icon_above_word_explain, 2);
        aboveWordExplain.setSpan(imageSpan2, 0, aboveWordExplain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString nounExplain = new SpannableString("1");
        CenterImageSpan imageSpan3 = new CenterImageSpan(getContext(), R.mipmap.fsbl_icon_proper_word_explain, 2);
        nounExplain.setSpan(imageSpan3, 0, nounExplain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString proWordsExplain = new SpannableString("1");
        CenterImageSpan imageSpan4 = new CenterImageSpan(getContext(), R.mipmap.fsbl_icon_esp_word_explain, 2);
        proWordsExplain.setSpan(imageSpan4, 0, proWordsExplain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(wordExplain);
        spannableStringBuilder.append(" 标记说明：");
        spannableStringBuilder.append(aboveWordExplain);
        spannableStringBuilder.append(" 超纲词汇，");
        spannableStringBuilder.append(nounExplain);
        spannableStringBuilder.append(" 专有名词，");
        // The professional-word marker and its label appear only when hasEspKlg is set. Otherwise
        // the legend goes straight to "其他大纲生词".
        if (hasEspKlg) {
            spannableStringBuilder.append(proWordsExplain);
            spannableStringBuilder.append(" 专业词汇，其他大纲生词");
        } else {

            spannableStringBuilder.append("其他大纲生词");
        }

        tvExplain.setText(spannableStringBuilder);

        SwipeMenuRecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Uses the callback set before the view was created. A callback assigned after this point
        // does not reach the adapter.
        adapter = new WordPublicAdapter(showList);
        adapter.setVolumePlayCallBack(this);
        adapter.setOnWordOperateCallBack(callBack);
        adapter.setIsOnlyBrowse(isOnlyBrowse);
        Log.e("pmp", "enableDeletCollectWord：" + getArguments().getBoolean("enableDeletCollectWord"));
        adapter.setEnableOpenCollect(getArguments().getBoolean("enableOpenCollect"));
        adapter.setEnableDeletCollectWord(getArguments().getBoolean("enableDeletCollectWord"));
        recyclerView.setAdapter(adapter);
        // When deleting collected words is enabled, the outline count is hidden.
        if (getArguments().getBoolean("enableDeletCollectWord")) {
            tvNumber.setVisibility(View.GONE);
        } else {
            tvNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the adapter to play a word's audio. The listener turns MediaManager events into
     * calls on the row's VolumePlayStateCallBack.
     */
    @Override
    public void onVolumePlay(String url, VolumePlayStateCallBack volumePlayStateCallBack) {

        mediaManager.setUpMedia(url, new MediaManager.OnPlayListener() {
            @Override
            public void onPrepare() {

                // Playback starts only once the source is prepared, and only then is the row told
                // it is playing.
                mediaManager.start();
                volumePlayStateCallBack.onPraparedVolume();
            }

            @Override
            public void onStartError() {
                volumePlayStateCallBack.onPauseVolume();
                // Each error path puts the row back in its paused look and also shows a short
                // toast.
                musicPlayError();
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

            }

            @Override
            public void onComplete() {
                volumePlayStateCallBack.onCompleteVolume();
            }

            @Override
            public void onPausePlay() {
                volumePlayStateCallBack.onPauseVolume();
            }

            @Override
            public void onResumePlay() {
                volumePlayStateCallBack.onPauseVolume();
            }

            @Override
            public void onStopPlay() {
                volumePlayStateCallBack.onPauseVolume();
            }

            @Override
            public void onSourceError() {
                volumePlayStateCallBack.onPauseVolume();
                musicPlayError();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null once onDestroyView has run, and this guard skips the pause in that case.
        if (mediaManager != null) {
            mediaManager.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The manager is set to null after release, so a later onPause or playback request does
        // not reach a released player.
        if (mediaManager != null) {
            mediaManager.release();
            mediaManager = null;
        }
        if (adapter != null) {
            adapter.release();
        }
        if (callBack != null) {
            callBack = null;
        }
    }

    private void musicPlayError() {

        // Uses the shared DialogManager toast with the library's error string for a bad audio URL.
        DialogManager.getInstance().showToast(getContext(), Toast.LENGTH_SHORT, R.string.fsbl_music_url_error);
    }

    /**
     * 更新生词收藏状态，默认更新已读生词状态
     *
     * @param updateType 0 表更新已读生词：只更新单词的收藏状态；其他值表示移除该生词
     */
    public void upDateAdapterStyle(KlgCommonBean klgCommonDo, int updateType) {

        Log.e("pm", "upDateAdapterStyle");

        if (showList == null) {
            return;
        }
        // The match uses TextUtils.equals on klgCode, where two nulls count as equal. The loop
        // stops at the first match, so only one bean's flag changes.
        if (updateType == 0) {
            for (KlgCommonBean bean : showList) {
                if (TextUtils.equals(bean.getKlgCode(), klgCommonDo.getKlgCode())) {
                    bean.setIsCollectWord(klgCommonDo.getIsCollectWord());
                    break;
                }
            }
        } else {

            // Removal clears and rebuilds the display list from the remaining beans, removed by
            // equals. It uses only two groups, type 3 and everything else. Indexes restart at 1
            // and the headers are "词汇" and "专有名词".
            showList.clear();
            klgCommonBeanList.remove(klgCommonDo);
            //除去生词自己行列表，重新整合数据
            List<KlgCommonBean> list = new ArrayList<>();
            List<KlgCommonBean> candWordsList = new ArrayList<>();
            int index = 0;
            int candWordsIndex = 0;
            for (KlgCommonBean klgCommonBean : klgCommonBeanList) {
                // Every header flag is cleared first, so only the new first bean of each of the
                // two groups shows a header.
                klgCommonBean.setShowHead(false);
                if (klgCommonBean.getWordType() == 3) {
                    candWordsList.add(klgCommonBean);
                    candWordsIndex++;
                    klgCommonBean.setWordIndex(candWordsIndex);
                } else {
                    list.add(klgCommonBean);
                    index++;
                    klgCommonBean.setWordIndex(index);
                }
            }
            if (list.size() > 0) {
                KlgCommonBean klgCommonBean = list.get(0);
                klgCommonBean.setHeadName("词汇");
                klgCommonBean.setShowHead(true);
                klgCommonBean.setTotalCount(list.size());
            }
            if (candWordsList.size() > 0) {
                KlgCommonBean klgCommonBean = candWordsList.get(0);
                klgCommonBean.setHeadName("专有名词");
                klgCommonBean.setShowHead(true);
                klgCommonBean.setTotalCount(candWordsList.size());
            }
            showList.addAll(list);
            showList.addAll(candWordsList);
        }
        // Before the view exists there is no adapter. The list changes then just wait for
        // initView, which rebuilds showList from the beans.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载容纳生词列表的fragment
     *
     * @param fragmentManager 管理者
     * @param list            生词list
     * @param bean            配置信息
     * @param callBack        生词点击监听
     */
    public static void loadWordListFragment(FragmentManager fragmentManager, List<KlgCommonBean> list, WordListConfigBean bean, OnWordOperateCallBack callBack) {
        // The lookup uses the fixed tag. If a fragment with that tag already exists, it is only
        // shown, and its list, callback and arguments stay as they were.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        WordListFragment wordListFragment = (WordListFragment) fragmentManager.findFragmentByTag("WordListFragment");
        if (wordListFragment == null) {
            WordListFragment fragment = new WordListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("enableOpenCollect", bean.isEnableOpenCollection());
            bundle.putBoolean("enableDeletCollectWord", bean.isEnableDeletCollectWord());
            bundle.putInt("totalCount", bean.getTotalNewWords());
            bundle.putBoolean("hasEspKlg", bean.isHasEspKlg());
            bundle.putBoolean("isOnlyBrowse", bean.isOnlyBrowse());
            fragment.setArguments(bundle);
            // Added into R.id.framelayout_word, so the calling manager's layout must contain that
            // container.
            fragmentTransaction.add(R.id.framelayout_word, fragment, "WordListFragment");
            // The setters run before the transaction executes, so the fields are already set when
            // onViewCreated reads them.
            fragment.setKlgCommonBeanList(list);
            fragment.setCallBack(callBack);
        } else {
            fragmentTransaction.show(wordListFragment);
        }

        // commitAllowingStateLoss still commits when the host state is already saved; a
        // transaction made after that point is not restored on recreation.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
