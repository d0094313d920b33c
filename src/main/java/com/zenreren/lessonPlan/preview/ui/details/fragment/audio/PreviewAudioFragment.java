/*
 * Shows one audio resource of a preview task: it fetches the resource bean from the host activity
 * by its "position" argument, gives the media path to the audio play layout, and stacks subtitle
 * child fragments in a frame below it. Playback progress and completion from the layout are posted
 * on EventBus as SubtitlesLocationEventBean, which subtitle children listen for so they can follow
 * along. Picking a subtitle in the dialog swaps which child is shown, and each child is cached
 * under its index as its tag. Children read their data back through getPreviewSubTitleBean, so
 * previewResInfoBean must be set in onCreate before they are created.
 */
package com.zenreren.lessonPlan.preview.ui.details.fragment.audio;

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
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.event.SubtitlesLocationEventBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewResInfoBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewSubTitleBean;
import com.zenreren.lessonPlan.preview.ui.details.PreviewTaskDetailsActivity;
import com.zenreren.lessonPlan.preview.ui.details.fragment.audio.subtitles.PreviewAudioHighLightSubtitlesFragment;
import com.zenreren.lessonPlan.preview.ui.details.fragment.audio.subtitles.PreviewAudioNormalSubtitlesFragment;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.widget.auido.ZenrerenAudioPlayLayout;

import org.greenrobot.eventbus.EventBus;

public class PreviewAudioFragment extends BaseFragment {
    private ZenrerenAudioPlayLayout audioPlayLayout;

    /**
     * Index of the subtitle child now shown. It starts at -1 (none), so the first call to
     * loadSubTitlesFragment(0) is not skipped as a repeat.
     */
    private int choiceIndex = -1;
    /**
     * lastChoiceType and lasChoicePosition hold the dialog's last pick so the dialog reopens on
     * it; their sum is the subtitle index that gets loaded.
     */
    private int lastChoiceType;
    private int lasChoicePosition;
    private PreviewResInfoBean previewResInfoBean;
    /**
     * Factory that stores the resource index as the "position" argument, which onCreate uses to
     * fetch the bean from the host activity.
     */
    public static Fragment getInstance(int position) {
        Fragment fragment = new PreviewAudioFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        int position = bundle.getInt("position");
        // A bean is fetched only when the host is PreviewTaskDetailsActivity; otherwise
        // previewResInfoBean stays null and onViewCreated sets nothing up.
        if (getActivity() instanceof PreviewTaskDetailsActivity) {
            PreviewTaskDetailsActivity activity = (PreviewTaskDetailsActivity) getActivity();
            previewResInfoBean = activity.getPreviewResInfoBean(position);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.preview_fragment_resource_audio;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (previewResInfoBean == null) {
            return;
        }
        initMedia(view, previewResInfoBean.getResPath());
        initTools(view);
        // Shows the first subtitle entry by default, which relies on the subtitle list holding at
        // least one entry.
        loadSubTitlesFragment(0);
    }

    private void initMedia(View view,String path) {
        audioPlayLayout = view.findViewById(R.id.audio_layout);
        audioPlayLayout.setMediaPath(path);
        audioPlayLayout.setOnAudioLayoutClickListener(new ZenrerenAudioPlayLayout.OnAudioLayoutClickListener(){
            //点击切换字幕
            @Override
            public void onSubtitlesChangeClick() {
                super.onSubtitlesChangeClick();
                // Taps within 500 ms of the last recorded click are dropped, so one double tap
                // cannot open the dialog twice.
                if (System.currentTimeMillis() - clickSubTime < 500L) {
                    return;
                }
                clickSubTime = System.currentTimeMillis();
                showSubTitleChangeDialog();
            }
            //实时播放进度回调
            @Override
            public void onAudioPlayProgressCallBack(int position) {
                super.onAudioPlayProgressCallBack(position);
                SubtitlesLocationEventBean bean = new SubtitlesLocationEventBean();
                bean.setPosition(position);
                // The position is broadcast rather than passed to a child directly, so whichever
                // subtitle child is subscribed can sync its highlight to it.
                EventBus.getDefault().post(bean);
            }
            //播放完成回调
            @Override
            public void onAudioPlayComplete() {
                super.onAudioPlayComplete();
                SubtitlesLocationEventBean bean = new SubtitlesLocationEventBean();
                // -1 marks the end of playback; the line-list subtitle child maps any negative
                // position back to its first line.
                bean.setPosition(-1);
                EventBus.getDefault().post(bean);
            }
        });
    }

    private void initTools(View view){
        List<ReferenceBean> referenceList=previewResInfoBean.getReferenceList();
        View referenceMusic=view.findViewById(R.id.tv_reference_music);
        if (referenceList != null && referenceList.size() > 0) {
            referenceMusic.setVisibility(View.VISIBLE);
            // The fragment itself is the click listener, and onClick sends this tap to the
            // reference dialog.
            referenceMusic.setOnClickListener(this);
        } else {
            referenceMusic.setVisibility(View.GONE);
        }

        // The subtitle switch button is shown only when there is more than one subtitle entry to
        // choose from.
        audioPlayLayout.setSubtitlesVisible(previewResInfoBean.getSubTitleList().size() > 1);
    }

    /**
     * Hides the child for choiceIndex and shows the one for currentPlayIndex, creating and adding
     * it on first use. Example: with 0 shown, choosing 2 hides tag "0" and adds tag "2"; choosing
     * 0 again only shows the cached "0" child.
     */
    private void loadSubTitlesFragment(int currentPlayIndex) {

        if (currentPlayIndex == choiceIndex) {
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Looked up before choiceIndex is overwritten. While choiceIndex is -1, tag "-1" finds
        // nothing and nothing is hidden.
        Fragment currentPlayFragment = fragmentManager.findFragmentByTag(choiceIndex + "");

        choiceIndex = currentPlayIndex;

        if (currentPlayFragment != null) {
            transaction.hide(currentPlayFragment);
        }


        List<PreviewSubTitleBean> subCoursewareList = previewResInfoBean.getSubTitleList();

        Log.e("12321", "subCoursewareList:" + subCoursewareList.size());

        PreviewSubTitleBean bean = subCoursewareList.get(currentPlayIndex);
        Fragment fragment = fragmentManager.findFragmentByTag(currentPlayIndex + "");
        if (fragment == null) {
            // Subtitle type 0 gets the web-view highlighted-text child; every other type gets the
            // scrolling line list.
            fragment = bean.getSubTitleType() == 0 ?
                    PreviewAudioHighLightSubtitlesFragment.getInstance(currentPlayIndex, false) : PreviewAudioNormalSubtitlesFragment.getInstance(currentPlayIndex);
            transaction.add(R.id.frame_layout_audio, fragment, currentPlayIndex + "");
        } else {
            transaction.show(fragment);
        }
        // Commits even if the fragment's state has already been saved, where a plain commit would
        // throw.
        transaction.commitAllowingStateLoss();
    }

    private void showSubTitleChangeDialog() {
        if (getContext() == null || this.getArguments() == null) {
            return;
        }
        final List<PreviewSubTitleBean> subCoursewareList = previewResInfoBean.getSubTitleList();

        // The dialog gets the highest subtitle index (size - 1) and the previous pick. Its
        // callback stores the new pick and loads index type + position, and the load is skipped if
        // that index is already shown.
        DialogManager.getInstance().showSubTitleChoiceDialog(getContext(),
                true,
                subCoursewareList.size() - 1,
                lastChoiceType,
                lasChoicePosition,
                (type, position) -> {
                    lastChoiceType = type;
                    lasChoicePosition = position;
                    loadSubTitlesFragment(type + position);
                });
    }

    @Override
    public void onClick(View v) {
        // The same 500 ms debounce as the subtitle button, checked before the base class sees the
        // click.
        if (System.currentTimeMillis() - clickSubTime < 500L) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        super.onClick(v);
        if (v.getId() == R.id.tv_reference_music) {
            ResourceOriginDialog.showResourceRefrenceDialog(getContext(), previewResInfoBean.getReferenceList());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayLayout != null) {
            // Releases the layout's player when the fragment is destroyed; the null check covers a
            // fragment whose view was never set up.
            audioPlayLayout.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the fragment leaves the foreground. pauseMedia is public, so
        // other code can pause it too.
        pauseMedia();
    }

    public void pauseMedia() {
        if (audioPlayLayout != null) {
            audioPlayLayout.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("PreviewAudioFragment", "onResume");
    }

    /**
     * Called by subtitle children in their onCreate to fetch their entry by index; an index
     * outside the list throws.
     */
    public PreviewSubTitleBean getPreviewSubTitleBean(int position) {
        return previewResInfoBean.getSubTitleList().get(position);
    }

    /**
     * Seeks playback to the given progress only if the player is prepared, and reports whether it
     * did, so a tapped subtitle line is highlighted only when the jump happened.
     */
    public boolean isAudioPrepared(int progress) {
        if (audioPlayLayout == null) {
            return false;
        }
        boolean isAudioPrepared = audioPlayLayout.isPrepared();
        if (isAudioPrepared) {
            audioPlayLayout.resumePlayToProgress(progress);
        }
        return isAudioPrepared;
    }


}
