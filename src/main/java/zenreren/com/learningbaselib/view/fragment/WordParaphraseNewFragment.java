/*
 * Shows the knowledge-point page for the code passed in the arguments, in a child fragment. Codes
 * starting with "C" or "c" open KnowledgeEnglishFragment with that code; an empty code or any
 * other first letter gets KnowledgeEmptyFragment. Before that, it writes the base and media URLs
 * into the static fields of KlgDbConstant. The child's load-success and sound-play events are
 * re-posted as WordMeaningEvent messages on the default EventBus. pauseMediaPlay forwards to
 * whichever child was created last.
 */
package zenreren.com.learningbaselib.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment.KnowledgeEmptyFragment;
import com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment.KnowledgeEnglishFragment;
import com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment.SubjectKnowledgeFragment;
import com.zenreren.klgcourseware.ui.widget.OnScrollListener;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.event.WordMeaningEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 生词释意
 * </p>
 */
public class WordParaphraseNewFragment extends BaseFragment {


    /**
     * Holds the child created last, so pauseMediaPlay can reach it; null until the view is
     * created.
     */
    private SubjectKnowledgeFragment fragment;

    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_fragment_new_word_paraphrase;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every new view builds a new child from the "knowledgeCode" argument.
        enterSubjetKlgforKlgCode(getArguments().getString("knowledgeCode"));
    }


    private void enterSubjetKlgforKlgCode(String code) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // These are static fields, so the values set here apply to every user of KlgDbConstant in
        // the process, not just this child.
        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
        KlgDbConstant.mediaUrl = "";
        // Used as the fragment tag: "" for the English page and "null" for the empty page.
        String klgPrefix = "";

        if (TextUtils.isEmpty(code)) {
            fragment = new KnowledgeEmptyFragment();
            klgPrefix = "null";
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("klgCode", code);
            bundle.putBoolean("expandTrain",false);
            // Only the first character is checked, so "C123" and "c9" open the English page while
            // "D1" falls to the empty page.
            String prefix = code.substring(0, 1);
            switch (prefix) {
                case "C":
                case "c":
                    fragment = new KnowledgeEnglishFragment();
                    fragment.setArguments(bundle);
                    break;

                default:
                    fragment = new KnowledgeEmptyFragment();
                    klgPrefix = "null";
                    break;
            }
        }
        // replace removes any earlier child in the container, so reopening shows just the new
        // page.
        fragmentTransaction.replace(R.id.framelayout, fragment, klgPrefix);
        fragmentTransaction.commitAllowingStateLoss();
        Log.e("aaaaa", "加载了知识点界面");
        // The commit above is asynchronous, so these listeners are attached before the child's
        // lifecycle runs and loads data.
        fragment.setLoadDataSuccess(new SubjectKnowledgeFragment.LoadDataSuccess() {
            @Override
            public void onLoadSuccess() {
                Log.e("aaaaa", "知识点界面加载成功了。。。");
                WordMeaningEvent meaningEvent = new WordMeaningEvent();
                meaningEvent.setMessage("ai_event_update");
                // A successful load posts "ai_event_update", and a sound play posts
                // "ai_event_klg_sound_play", as WordMeaningEvent messages.
                EventBus.getDefault().post(meaningEvent);

            }

            @Override
            public void onLoadFailure() {

            }

            @Override
            public void onSoundPlay() {
                WordMeaningEvent meaningEvent = new WordMeaningEvent();
                meaningEvent.setMessage("ai_event_klg_sound_play");
                EventBus.getDefault().post(meaningEvent);
            }
        });
        fragment.setOnScrollListener(new OnScrollListener() {
            @Override
            public void startOnTouch() {
                scrollToScreen1(false);
            }

            @Override
            public void endOnTouch() {
                scrollToScreen1(true);
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }
        });
    }

    private void scrollToScreen1(boolean isScroll1) {
    }


    public void pauseMediaPlay() {
        // The guard covers calls made before onViewCreated has created a child.
        if (fragment != null) {
            fragment.pauseMediaPlay();
        }
    }
}
