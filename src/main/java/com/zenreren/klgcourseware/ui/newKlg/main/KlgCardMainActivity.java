/*
 * Shows one knowledge card loaded by KlgCardMainPresenter. setViewAndUpdata wires the clicks and
 * starts the request, and the presenter answers through IKlgCardMainView with showLoadingPg,
 * loadingSuccess or loadingFailure. loadingSuccess stores the card in KlgManager.klgUIBean, where
 * the click handler and the card and feedback dialogs read it. Taps on the two phonetics and the
 * classic sentence stream the matching audio through a single MediaPlayer, which is released on
 * destroy.
 */
package com.zenreren.klgcourseware.ui.newKlg.main;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.base.BaseKlgActivity;
import com.zenreren.klgcourseware.entity.bean.ErrorStates;
import com.zenreren.klgcourseware.entity.newKlg.KlgUIBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;

import zenreren.com.learningbaselib.base.BasePresenter;

/**
 * 知识卡片主界面：按 KlgManager.klgConfigBean 加载当前知识点，显示名称、音标(点击播放读音)、
 * 中文释义、用法、图片与经典例句；加载失败时可重新加载
 */
public class KlgCardMainActivity extends BaseKlgActivity implements IKlgCardMainView {

    private KlgCardMainPresenter mPresenter;
    private MediaPlayer mediaPlayer;

    @Override
    protected String getTitleName() {
        return getString(R.string.klg_card_title);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.klg_activity_card_main;
    }

    @Override
    protected void setViewAndUpdata() {
        findViewById(R.id.tv_us_phonetic).setOnClickListener(this);
        findViewById(R.id.tv_un_phonetic).setOnClickListener(this);
        findViewById(R.id.tv_classic_sentence).setOnClickListener(this);
        // Kept so that reloadRequest can send the same request again; all three arguments are this
        // activity.
        mPresenter = new KlgCardMainPresenter(this, this, this);
        mPresenter.requestInfo();
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingSuccess(KlgUIBean klgUIBean, BasePresenter.LoadStatus loadStatus) {
        // Replies that arrive while the activity is finishing are ignored, so its views are not
        // touched.
        if (isFinishing()) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Stored globally before the views are filled, replacing any earlier card; onClick reads
        // the voice paths from here.
        KlgManager.klgUIBean = klgUIBean;
        findViewById(R.id.scrollview).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_klg_name)).setText(klgUIBean.getKlgName());
        // A null text hides the view through setText. Unlike the English fragment, the phonetic is
        // shown as received, so "x" gives "美 [x]".
        setText(R.id.tv_us_phonetic, TextUtils.isEmpty(klgUIBean.getUsPhonetic()) ? null : "美 [" + klgUIBean.getUsPhonetic() + "]");
        setText(R.id.tv_un_phonetic, TextUtils.isEmpty(klgUIBean.getUnPhonetic()) ? null : "英 [" + klgUIBean.getUnPhonetic() + "]");
        setText(R.id.tv_meaning, klgUIBean.getMeaningChinese());
        setText(R.id.tv_usage, klgUIBean.getUsageContent());
        String sentence = klgUIBean.getClassicSentenceEnglish();
        // The Chinese line is added only when both parts exist. An English sentence alone is shown
        // alone, while an empty English sentence hides the view even if a Chinese one exists.
        if (!TextUtils.isEmpty(sentence) && !TextUtils.isEmpty(klgUIBean.getClassicSentenceChinese())) {
            sentence = sentence + "\n" + klgUIBean.getClassicSentenceChinese();
        }
        setText(R.id.tv_classic_sentence, sentence);
        ImageView imgPicture = findViewById(R.id.img_picture);
        // The image view is hidden without an address; otherwise Glide loads the picture into it.
        if (TextUtils.isEmpty(klgUIBean.getPictureUrl())) {
            imgPicture.setVisibility(View.GONE);
        } else {
            imgPicture.setVisibility(View.VISIBLE);
            Glide.with(this).load(klgUIBean.getPictureUrl()).into(imgPicture);
        }
    }

    @Override
    public void loadingFailure(int errorType) {
        if (isFinishing()) {
            return;
        }
        findViewById(R.id.scrollview).setVisibility(View.GONE);
        // A network error shows failure type 1 and anything else type 2, with the card content
        // hidden.
        showFailureLoad(errorType == ErrorStates.NETERROR ? 1 : 2);
    }

    @Override
    protected void reloadRequest() {
        // mPresenter is null only before setViewAndUpdata has run.
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        KlgUIBean klgUIBean = KlgManager.klgUIBean;
        // Taps are ignored until a card has loaded.
        if (klgUIBean == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_us_phonetic) {
            playVoice(klgUIBean.getUsMusicPath());
        } else if (id == R.id.tv_un_phonetic) {
            playVoice(klgUIBean.getUnMusicPath());
        } else if (id == R.id.tv_classic_sentence) {
            playVoice(klgUIBean.getClassicSentenceMusicPath());
        }
    }

    /**
     * Null or empty text hides the view; the text is still set, which clears any earlier value.
     */
    private void setText(int id, CharSequence text) {
        TextView textView = findViewById(id);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    /**
     * The address is used as given, with no media base prefix added here.
     */
    private void playVoice(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Releases the earlier player so that a new tap replaces the sound instead of overlapping
        // it.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        // Playback begins as soon as preparing finishes.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        // Errors are swallowed and nothing is shown to the user.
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
    protected void onDestroy() {
        // Frees the player before the activity is destroyed so that audio does not keep playing
        // after it.
        releasePlayer();
        super.onDestroy();
    }
}
