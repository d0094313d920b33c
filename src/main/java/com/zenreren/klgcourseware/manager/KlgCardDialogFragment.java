/*
 * Shows one or more knowledge cards in a dialog anchored to the bottom of the screen.
 * launchKlgCardDialogFragment hands over the config and listener as plain fields and picks the
 * start card. onViewCreated wires the buttons and calls showCard, which redraws the card at
 * currentIndex and, through updateSaveButton, its collect state. Note, collect and custom-button
 * clicks only notify the listener and leave the dialog open, while onDestroyView reports the
 * close. At most one MediaPlayer exists at a time; it is released before each new sound and when
 * the view goes.
 */
package com.zenreren.klgcourseware.manager;

import android.app.Dialog;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;

import java.util.List;

/**
 * 知识点卡片弹窗：显示知识点名称、音标(点击播放读音)与释义，可左右切换多张卡片；
 * 笔记、收藏、自定义按钮按配置显示，点击与关闭通过 KlgCardDismissListener 回调
 */
public class KlgCardDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * launch appends the current time in milliseconds, giving each shown dialog its own tag, which
     * the listener later receives as showTag.
     */
    private static final String TAG_PREFIX = "KlgCardDialogFragment";

    /**
     * Set only by launch and not saved in arguments, so a fragment restored by the system has
     * these as null, and onViewCreated then closes it.
     */
    private KlgCardDialogConfigBean configBean;
    private KlgCardDialogManager.KlgCardDismissListener listener;
    private int currentIndex;
    private View rootView;
    private MediaPlayer mediaPlayer;

    public static void launchKlgCardDialogFragment(FragmentManager fragmentManager, KlgCardDialogConfigBean configBean,
                                                   KlgCardDialogManager.KlgCardDismissListener listener) {
        // Skips empty input. It also skips a manager that has saved its state, because show()
        // after that point throws IllegalStateException.
        if (fragmentManager == null || configBean == null || configBean.getKlgCommonBeanList() == null
                || configBean.getKlgCommonBeanList().isEmpty() || fragmentManager.isStateSaved()) {
            return;
        }
        KlgCardDialogFragment fragment = new KlgCardDialogFragment();
        fragment.configBean = configBean;
        fragment.listener = listener;
        // Clamps the start index into the list. With 3 cards, startIndex 5 gives min(5, 2) = 2,
        // and startIndex -1 gives max(0, -1) = 0.
        fragment.currentIndex = Math.max(0, Math.min(configBean.getStartIndex(), configBean.getKlgCommonBeanList().size() - 1));
        fragment.show(fragmentManager, TAG_PREFIX + System.currentTimeMillis());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.klg_dialog_klg_card, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (configBean == null) {
            // 被系统重建时没有数据，直接关闭
            dismissAllowingStateLoss();
            return;
        }
        view.findViewById(R.id.img_close).setOnClickListener(this);
        view.findViewById(R.id.img_previous).setOnClickListener(this);
        view.findViewById(R.id.img_next).setOnClickListener(this);
        view.findViewById(R.id.tv_us_phonetic).setOnClickListener(this);
        view.findViewById(R.id.tv_un_phonetic).setOnClickListener(this);
        TextView tvNote = view.findViewById(R.id.tv_note);
        TextView tvSave = view.findViewById(R.id.tv_save);
        TextView tvCustom = view.findViewById(R.id.tv_custom_btn);
        tvNote.setVisibility(configBean.isHasNote() ? View.VISIBLE : View.GONE);
        tvSave.setVisibility(configBean.isHasSave() ? View.VISIBLE : View.GONE);
        tvCustom.setVisibility(configBean.isHasCustomBtn() ? View.VISIBLE : View.GONE);
        // Only a non-empty custom text replaces the layout's own button text.
        if (!TextUtils.isEmpty(configBean.getCustomBtnText())) {
            tvCustom.setText(configBean.getCustomBtnText());
        }
        tvNote.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvCustom.setOnClickListener(this);
        showCard();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * 收藏状态改变后刷新当前卡片：1 已收藏，0 未收藏
     */
    public void updateCollectionState(int state) {
        // Writes the state into the bean as well, so paging away and back keeps it. It applies to
        // whatever card is current at call time, so call it before the user can page to another
        // card.
        KlgCommonBean bean = currentBean();
        if (bean != null) {
            bean.setIsCollectWord(state);
        }
        updateSaveButton();
    }

    private List<KlgCommonBean> beans() {
        return configBean.getKlgCommonBeanList();
    }

    /**
     * Returns null instead of throwing when the config is missing or the index is out of range.
     * Callers either skip their work or pass the null on to the listener.
     */
    private KlgCommonBean currentBean() {
        if (configBean == null || beans() == null || currentIndex < 0 || currentIndex >= beans().size()) {
            return null;
        }
        return beans().get(currentIndex);
    }

    private void showCard() {
        KlgCommonBean bean = currentBean();
        if (bean == null || rootView == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.tv_klg_name)).setText(bean.getKlgName());
        // A non-empty phonetic is wrapped, for example as 美 [...]. An empty one becomes null, so
        // setText hides the label.
        setText(R.id.tv_us_phonetic, TextUtils.isEmpty(bean.getUs_phonetic()) ? null : "美 [" + bean.getUs_phonetic() + "]");
        setText(R.id.tv_un_phonetic, TextUtils.isEmpty(bean.getUn_phonetic()) ? null : "英 [" + bean.getUn_phonetic() + "]");
        setText(R.id.tv_explain, bean.getExplain());
        int size = beans().size();
        // INVISIBLE rather than GONE keeps the row's layout from shifting at the first or last
        // card.
        rootView.findViewById(R.id.img_previous).setVisibility(currentIndex > 0 ? View.VISIBLE : View.INVISIBLE);
        rootView.findViewById(R.id.img_next).setVisibility(currentIndex < size - 1 ? View.VISIBLE : View.INVISIBLE);
        ((TextView) rootView.findViewById(R.id.tv_index)).setText(size > 1 ? (currentIndex + 1) + "/" + size : "");
        updateSaveButton();
    }

    private void updateSaveButton() {
        KlgCommonBean bean = currentBean();
        if (rootView == null || bean == null) {
            return;
        }
        ImageView imgSave = rootView.findViewById(R.id.img_save_state);
        // Only the value 1 counts as collected; any other value shows the uncollected icon and
        // text.
        imgSave.setImageResource(bean.getIsCollectWord() == 1 ? R.mipmap.klg_icon_collected : R.mipmap.klg_icon_uncollected);
        ((TextView) rootView.findViewById(R.id.tv_save)).setText(bean.getIsCollectWord() == 1 ? R.string.klg_cancel_collect : R.string.klg_collect);
    }

    private void setText(int id, CharSequence text) {
        TextView textView = rootView.findViewById(id);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read before any index change, so the voice and action branches use the card that was on
        // screen when it was tapped.
        KlgCommonBean bean = currentBean();
        if (id == R.id.img_close) {
            dismissAllowingStateLoss();
        } else if (id == R.id.img_previous) {
            if (currentIndex > 0) {
                currentIndex--;
                showCard();
            }
        } else if (id == R.id.img_next) {
            if (beans() != null && currentIndex < beans().size() - 1) {
                currentIndex++;
                showCard();
            }
        } else if (id == R.id.tv_us_phonetic) {
            playVoice(bean == null ? null : mediaUrl(bean.getUs_voice()));
        } else if (id == R.id.tv_un_phonetic) {
            playVoice(bean == null ? null : mediaUrl(bean.getUn_voice()));
        } else if (id == R.id.tv_note) {
            notifyAction(1, bean);
        } else if (id == R.id.tv_custom_btn) {
            notifyAction(2, bean);
        } else if (id == R.id.tv_save) {
            notifyAction(3, bean);
        }
    }

    private void notifyAction(int type, KlgCommonBean bean) {
        if (listener != null) {
            // bean may be null. The position and this fragment's tag let the host tell which card
            // and which dialog acted.
            listener.onCardDismiss(type, currentIndex, bean, getTag());
        }
    }

    private String mediaUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // A path that starts with http, which includes https, is used as is. Any other path is
        // appended to the media base URL with no separator added.
        if (path.startsWith("http")) {
            return path;
        }
        return KlgCourseWareManager.getMediaUrl(getContext()) + path;
    }

    private void playVoice(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Releasing first means quick repeated taps never overlap sounds or keep old players.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        // Returning true marks the error as handled, so no completion callback follows. The failed
        // player stays until the next play or teardown.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> true);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        releasePlayer();
        // 关闭时回调 type 0；带自定义按钮的卡片(如"加入单词本")只回调按钮点击
        if (listener != null && configBean != null && !configBean.isHasCustomBtn()) {
            // Runs on any view teardown, not only after the close button, and reports the index
            // and bean that are current at that moment.
            listener.onCardDismiss(0, currentIndex, currentBean(), getTag());
        }
        super.onDestroyView();
    }
}
