/*
 * Loads one English knowledge card by its klgCode argument and shows its name, US and UK
 * phonetics, Chinese meanings, English meanings and classic sentence. initView wires the phonetic
 * clicks and scroll forwarding, then loadData sends the request. Each reply ends in either
 * showCard plus onLoadSuccess, or showFailureLoad plus onLoadFailure, on the host listener.
 * showCard also builds the two voice addresses from the stored media base address, and playVoice
 * later streams them through one MediaPlayer. removeConnection, which onDestroyView also runs,
 * cancels the request and frees the player.
 */
package com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;
import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.api.KlgEnglishApi;
import com.zenreren.klgcourseware.entity.EnglishCardSource;
import com.zenreren.klgcourseware.entity.KlgApiResponse;
import com.zenreren.klgcourseware.entity.WordEngCxAndExplain;
import com.zenreren.klgcourseware.entity.WordExplainModel;
import com.zenreren.klgcourseware.entity.WordKnowledgeModel;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.manager.KlgCourseWareManager;
import com.zenreren.klgcourseware.utils.UniCodeUtils;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.util.List;

import io.reactivex.disposables.Disposable;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 英语知识点：按编码(参数 klgCode)加载卡片，显示名称、英美音标(点击播放读音)、释义、英文释义与经典例句。
 * 参数 hideLoading 为 true 时加载中不显示进度。
 */
public class KnowledgeEnglishFragment extends SubjectKnowledgeFragment {

    /**
     * Kept so that removeConnection can cancel a request that is still running.
     */
    private Disposable disposable;
    /**
     * At most one player exists at a time; each new play replaces it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Full addresses built in showCard; they are null when the word has no voice path, and
     * playVoice then ignores the click.
     */
    private String usVoice;
    private String unVoice;
    /**
     * Set by pauseMediaPlay and checked in the prepared callback, so a clip that is still
     * preparing when the host pauses does not start afterwards; each new play resets it.
     */
    private boolean pauseRequested;

    @Override
    protected int getContentViewId() {
        return R.layout.klg_fragment_knowledge_english;
    }

    @Override
    protected void initView(View view) {
        // The listeners read the fields at click time, so a click before any data has loaded does
        // nothing.
        view.findViewById(R.id.tv_us_phonetic).setOnClickListener(v -> playVoice(usVoice));
        view.findViewById(R.id.tv_un_phonetic).setOnClickListener(v -> playVoice(unVoice));
        View scrollView = view.findViewById(R.id.scrollview);
        // The cast on the lambda picks NestedScrollView's own listener over View's listener of the
        // same name, whose lambda has the same shape; a layout without a NestedScrollView simply
        // forwards no scroll.
        if (scrollView instanceof NestedScrollView) {
            ((NestedScrollView) scrollView).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, l, t, oldl, oldt) -> {
                if (onScrollListener != null) {
                    onScrollListener.onScrollChanged(l, t, oldl, oldt);
                }
            });
        }
        loadData();
    }

    @Override
    protected void reloadData() {
        // A retry runs the whole load again, including the progress display unless hideLoading is
        // set.
        loadData();
    }

    private void loadData() {
        // Missing arguments or an empty code fail with type 2 and send no request.
        String klgCode = getArguments() == null ? null : getArguments().getString("klgCode");
        if (TextUtils.isEmpty(klgCode)) {
            showFailureLoad(2);
            if (loadDataSuccess != null) {
                loadDataSuccess.onLoadFailure();
            }
            return;
        }
        // hideLoading defaults to false, so progress is shown unless the caller set it to true.
        if (getArguments() == null || !getArguments().getBoolean("hideLoading", false)) {
            showLoadingProgress();
        }
        // Uses the address set by launchCourseWareKlg, or the default constant when none was set.
        String klgUrl = TextUtils.isEmpty(KlgDbConstant.klg_baseUrl) ? HttpConnectionConstants.klgUrl : KlgDbConstant.klg_baseUrl;
        // RxLife.as(this) ties the subscription to this fragment's lifecycle, and the Disposable
        // is also kept for removeConnection.
        disposable = Network.getJsonData(KlgEnglishApi.class, klgUrl)
                .getEnglishCardByCode(klgCode)
                .compose(NetworkTransformer.<KlgApiResponse<EnglishCardSource>>commonSchedulers())
                .as(RxLife.<KlgApiResponse<EnglishCardSource>>as(this))
                .subscribeWith(new NormalSubscriber<KlgApiResponse<EnglishCardSource>>() {
                    @Override
                    public void onNext(KlgApiResponse<EnglishCardSource> response) {
                        super.onNext(response);
                        // The progress view is hidden on every reply from the server, whether it
                        // succeeded or not.
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        // Only state 1 with non-null data counts as success; any other state, such
                        // as 0, or empty data shows the no-data failure, type 2.
                        if (response.getState() == 1 && response.getData() != null) {
                            showCard(response.getData());
                            if (loadDataSuccess != null) {
                                loadDataSuccess.onLoadSuccess();
                            }
                        } else {
                            showFailureLoad(2);
                            if (loadDataSuccess != null) {
                                loadDataSuccess.onLoadFailure();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Request and transport errors show type 1, the network failure page,
                        // unlike the no-data case above.
                        showFailureLoad(1);
                        if (loadDataSuccess != null) {
                            loadDataSuccess.onLoadFailure();
                        }
                    }
                });
    }

    private void showCard(EnglishCardSource source) {
        // Guards against a reply that arrives when there is no content view to fill.
        if (convertView == null) {
            return;
        }
        ((TextView) convertView.findViewById(R.id.tv_klg_name)).setText(source.getKlgName());
        WordKnowledgeModel word = source.getWordData();
        TextView tvUs = convertView.findViewById(R.id.tv_us_phonetic);
        TextView tvUn = convertView.findViewById(R.id.tv_un_phonetic);
        TextView tvMeaning = convertView.findViewById(R.id.tv_meaning);
        TextView tvEnglishMeaning = convertView.findViewById(R.id.tv_english_meaning);
        TextView tvSentence = convertView.findViewById(R.id.tv_classic_sentence);
        // Without word data only the name stays: phonetics, English meaning and sentence are
        // hidden and the meaning is cleared.
        if (word == null) {
            tvUs.setVisibility(View.GONE);
            tvUn.setVisibility(View.GONE);
            tvEnglishMeaning.setVisibility(View.GONE);
            tvSentence.setVisibility(View.GONE);
            tvMeaning.setText("");
            return;
        }
        String mediaUrl = KlgCourseWareManager.getMediaUrl(getContext());
        // The address is the media base with the relative path appended and no separator added.
        // For example, base "B/" and path "p.mp3" give "B/p.mp3", so the base must already end the
        // way the paths expect.
        usVoice = TextUtils.isEmpty(word.getUS_voice()) ? null : mediaUrl + word.getUS_voice();
        unVoice = TextUtils.isEmpty(word.getUN_voice()) ? null : mediaUrl + word.getUN_voice();
        setPhonetic(tvUs, "美 ", word.getUS_phonetic());
        setPhonetic(tvUn, "英 ", word.getUN_phonetic());

        // Chinese meanings are joined one per line with no trailing newline; for example, entries
        // "n. x" and "v. y" become "n. x\nv. y". A null or empty list leaves the text empty.
        StringBuilder meaning = new StringBuilder();
        List<WordExplainModel> explainList = word.getExplainList();
        if (explainList != null) {
            for (WordExplainModel model : explainList) {
                if (meaning.length() > 0) {
                    meaning.append('\n');
                }
                meaning.append(model.getCxAndExplain());
            }
        }
        tvMeaning.setText(meaning);

        StringBuilder englishMeaning = new StringBuilder();
        if (!TextUtils.isEmpty(word.getEngCxAndExplain())) {
            try {
                // The English meanings arrive as a JSON array string. Each item becomes one line
                // of its part of speech, a space, and its meanings joined by "; ". For example, an
                // item with cx "n." and meanings ["a","b"] gives "n. a; b". Malformed JSON throws
                // before anything is appended, so the text stays empty.
                List<WordEngCxAndExplain> list = new Gson().fromJson(word.getEngCxAndExplain(), new TypeToken<List<WordEngCxAndExplain>>() {
                }.getType());
                if (list != null) {
                    for (WordEngCxAndExplain item : list) {
                        if (englishMeaning.length() > 0) {
                            englishMeaning.append('\n');
                        }
                        englishMeaning.append(item.getCx()).append(' ');
                        if (item.getMeanings() != null) {
                            englishMeaning.append(TextUtils.join("; ", item.getMeanings()));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvEnglishMeaning.setText(englishMeaning);
        // The view is hidden when no English meaning was built, including after a parse failure.
        tvEnglishMeaning.setVisibility(englishMeaning.length() > 0 ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(word.getClassicSen())) {
            // The sentence goes through the same UniCodeUtils conversion as the phonetics, and the
            // translation goes on a second line; with no translation the text ends in a newline.
            String sentence = UniCodeUtils.convertToChinese(word.getClassicSen());
            String translate = word.getClassicTran() == null ? "" : word.getClassicTran();
            tvSentence.setText(sentence + "\n" + translate);
            tvSentence.setVisibility(View.VISIBLE);
        } else {
            tvSentence.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the view for an empty phonetic; otherwise shows the prefix and the bracketed phonetic,
     * so prefix "美 " and "x" give "美 [x]".
     */
    private void setPhonetic(TextView textView, String prefix, String phonetic) {
        if (TextUtils.isEmpty(phonetic)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(prefix + "[" + UniCodeUtils.convertToChinese(phonetic) + "]");
        }
    }

    private void playVoice(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Releases the earlier player so that a second click restarts playback instead of
        // overlapping it.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        // Reset before preparing, so a pause that came before this click does not block the new
        // clip.
        pauseRequested = false;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (!pauseRequested) {
                mp.start();
            }
        });
        // Errors are swallowed with no message, and returning true also stops a completion
        // callback.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> true);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // The host is told once preparing has begun, not when sound actually starts; nothing
            // is sent if setDataSource throws.
            if (loadDataSuccess != null) {
                loadDataSuccess.onSoundPlay();
            }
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
    public void pauseMediaPlay() {
        // The flag is set before the check, so a clip that is still preparing will not start,
        // while a playing one is paused; the player is kept, not released.
        pauseRequested = true;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void removeConnection() {
        // Cancels only a request that is still live, then frees the player; it is safe to call
        // more than once because both steps check first.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        releasePlayer();
    }

    @Override
    public void onDestroyView() {
        // Frees the request and the player as the view goes away, so a late reply or a playing
        // clip does not outlive it.
        removeConnection();
        super.onDestroyView();
    }
}
