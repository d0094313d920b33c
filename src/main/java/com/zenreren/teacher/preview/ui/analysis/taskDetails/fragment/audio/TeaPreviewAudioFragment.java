/*
 * Plays one audio resource and shows its subtitles in child fragments, one per subtitle entry.
 * onCreate looks up the resource data from the position in the arguments. onViewCreated then sets
 * up the player and the reference button, and loads subtitle entry 0. Playback progress is posted
 * on EventBus as a TeaSubtitlesLocationEventBean, and subtitle fragments follow it. The subtitle
 * dialog switches entries by hiding the current child fragment and showing or adding another,
 * tagged by its index. Child fragments call back into getPreviewSubTitleBean and isAudioPrepared.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.audio;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.ResourceOriginDialog;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.entry.TeaPreviewResInfoBean;
import com.zenreren.teacher.preview.entry.TeaPreviewSubTitleBean;
import com.zenreren.teacher.preview.entry.event.TeaSubtitlesLocationEventBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.TeaPreviewFragmentHelper;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.audio.subtitles.TeaPreviewAudioHighLightSubtitlesFragment;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.audio.subtitles.TeaPreviewAudioNormalSubtitlesFragment;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.widget.auido.ZenrerenAudioPlayLayout;

import org.greenrobot.eventbus.EventBus;

public class TeaPreviewAudioFragment extends BaseFragment {
    private TeaPreviewResInfoBean previewResInfoBean;

    private ZenrerenAudioPlayLayout audioPlayLayout;
    /**
     * Index of the subtitle fragment now shown. The starting -1 makes the first load go ahead, and
     * the tag "-1" finds no fragment to hide.
     */
    private int choiceIndex = -1;
    /**
     * The last selection made in the subtitle dialog, passed back to the dialog the next time it
     * opens.
     */
    private int lastChoiceType, lasChoicePosition;

    /**
     * The position goes into the arguments so that onCreate can look up the resource data through
     * TeaPreviewFragmentHelper.
     */
    public static Fragment getInstance(int position) {
        Fragment fragment = new TeaPreviewAudioFragment();
        Bundle data = new Bundle();
        data.putInt("position", position);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_resource_audio;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // With no arguments, previewResInfoBean stays null and onViewCreated builds nothing.
        if (data == null) return;
        int position = data.getInt("position");
        previewResInfoBean = TeaPreviewFragmentHelper.getResInfoData(this, position);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without resource data, no player, tools or subtitle fragment are set up, so
        // audioPlayLayout stays null.
        if (previewResInfoBean == null) return;
        initMedia(view, previewResInfoBean.getResPath());
        initTools(view);
        loadSubTitlesFragment(0);//默认加载第一个字幕文件
    }

    private void initMedia(View view, String path) {
        audioPlayLayout = view.findViewById(R.id.audio_layout);
        audioPlayLayout.setMediaPath(path);
        audioPlayLayout.setOnAudioLayoutClickListener(new ZenrerenAudioPlayLayout.OnAudioLayoutClickListener() {
            @Override
            public void onSubtitlesChangeClick() {
                super.onSubtitlesChangeClick();
                // Taps within 500 ms of the last one are ignored. clickSubTime is shared with
                // onClick, so either kind of tap blocks the other.
                if (System.currentTimeMillis() - clickSubTime < 500) return;
                clickSubTime = System.currentTimeMillis();
                showSubTitleChangeDialog();
            }

            @Override
            public void onAudioPlayProgressCallBack(int progress) {
                super.onAudioPlayProgressCallBack(progress);
                // Each progress tick is broadcast; TeaPreviewAudioNormalSubtitlesFragment uses it
                // to move its highlighted row.
                TeaSubtitlesLocationEventBean eventBean = new TeaSubtitlesLocationEventBean();
                eventBean.setPosition(progress);
                EventBus.getDefault().post(eventBean);
            }

            @Override
            public void onAudioPlayComplete() {
                super.onAudioPlayComplete();
                TeaSubtitlesLocationEventBean eventBean = new TeaSubtitlesLocationEventBean();
                // -1 marks the end of playback; the subtitle list treats any negative time as a
                // return to row 0.
                eventBean.setPosition(-1);
                EventBus.getDefault().post(eventBean);
            }
        });

    }

    private void initTools(View view) {
        List<ReferenceBean> refList = previewResInfoBean.getReferenceList();
        //引用
        View refView = view.findViewById(R.id.tv_reference_music);
        // The reference entry is shown only when there is at least one reference, and clicks on it
        // go to onClick.
        if (refList != null && refList.size() > 0) {
            refView.setVisibility(View.VISIBLE);
            refView.setOnClickListener(this);
        } else {
            refView.setVisibility(View.GONE);
        }
        // The subtitle switch button is shown only when there is more than one subtitle entry to
        // choose between.
        audioPlayLayout.setSubtitlesVisible(previewResInfoBean.getSubTitleList().size() > 1);
    }

    private void loadSubTitlesFragment(int finalI) {
        // Choosing the entry already shown does nothing, so no empty transaction is committed.
        if (finalI == choiceIndex) return;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //查询已经加载的要隐藏
        Fragment lastFragment = fragmentManager.findFragmentByTag("" + choiceIndex);
        choiceIndex = finalI;
        if (lastFragment != null) transaction.hide(lastFragment);
        List<TeaPreviewSubTitleBean> subTitleList = previewResInfoBean.getSubTitleList();
        Log.e("12321", "subCoursewareList:" + subTitleList.size());
        // finalI must be a valid index into the subtitle list; otherwise get throws.
        TeaPreviewSubTitleBean subTitleBean = subTitleList.get(finalI);
        // Fragments are only hidden, never removed, so returning to an entry shows the same
        // instance with its scroll and highlight state.
        Fragment fragment = fragmentManager.findFragmentByTag("" + finalI);
        if (fragment == null) {
            // Subtitle type 0 uses the highlight web-view page; every other type uses the timed
            // row list.
            if (subTitleBean.getSubTitleType() == 0) {
                fragment = TeaPreviewAudioHighLightSubtitlesFragment.getInstance(finalI, false);
            } else {
                fragment = TeaPreviewAudioNormalSubtitlesFragment.getInstance(finalI);
            }
            transaction.add(R.id.frame_layout_audio, fragment, "" + finalI);
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets the switch happen even after state is saved, at the cost of
        // the change not being kept in saved state.
        transaction.commitAllowingStateLoss();

    }

    private void showSubTitleChangeDialog() {
        // The dialog needs a context; the early return also covers a fragment that is no longer
        // attached.
        if (getContext() == null || getArguments() == null) return;
        List<TeaPreviewSubTitleBean> subTitleList = previewResInfoBean.getSubTitleList();
        DialogManager.getInstance().showSubTitleChoiceDialog(getContext(),
                true, subTitleList.size() - 1, lastChoiceType, lasChoicePosition, (choiceType, choicePosition) -> {
                    this.lastChoiceType = choiceType;
                    this.lasChoicePosition = choicePosition;
                    loadSubTitlesFragment(choiceType + choicePosition);
                });
    }

    @Override
    public void onClick(View v) {
        // Same 500 ms debounce as the subtitle button, using the same timestamp.
        if (System.currentTimeMillis() - clickSubTime < 500) return;
        clickSubTime = System.currentTimeMillis();
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_reference_music) {
            ResourceOriginDialog.showResourceRefrenceDialog(getContext(), previewResInfoBean.getReferenceList());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only when the fragment itself is destroyed; a paused player is
        // kept across onPause.
        if (audioPlayLayout != null) audioPlayLayout.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio stops whenever the fragment leaves the foreground.
        pauseMedia();
    }

    public void pauseMedia() {
        if (audioPlayLayout != null) audioPlayLayout.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("PreviewAudioFragment", "onResume");
    }

    /**
     * Called by child fragments in their onCreate. previewResInfoBean is already set by then,
     * because children are added only from onViewCreated.
     */
    public TeaPreviewSubTitleBean getPreviewSubTitleBean(int position) {
        return previewResInfoBean.getSubTitleList().get(position);
    }

    /**
     * Seeks to startTime and resumes only if the player is prepared. The result tells the caller
     * whether the seek happened, so it can decide whether to highlight the tapped row.
     */
    public boolean isAudioPrepared(int startTime) {
        if (audioPlayLayout == null) return false;
        boolean isPrepared = audioPlayLayout.isPrepared();
        if (isPrepared) audioPlayLayout.resumePlayToProgress(startTime);
        return isPrepared;
    }
}
