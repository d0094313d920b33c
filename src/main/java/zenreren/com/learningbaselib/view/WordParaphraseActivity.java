/*
 * Hosts one fragment that shows a word's paraphrase. setUpViewAndData takes the system id from the
 * launching intent, keeping the default when the extra is missing or empty. It then builds an
 * argument bundle that forwards the knowledge text, knowledge code, show-time flag and system id,
 * and swaps the fragment into the frame layout. Backing out reports result code 4002.
 */
package zenreren.com.learningbaselib.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.view.fragment.WordParaphraseNewFragment;

/*单词释义*/
public class WordParaphraseActivity extends BaseActivity {
    public static final String KEY_SYSTEM_ID = "sysId";
    public static final String KEY_KNOWLEDGE = "knowledge";
    public static final String KEY_KNOWLEDGECODE = "knowledgeCode";
    public static final String KEY_SHOW_TIME = "isShowTime";
    /**
     * Fallback used when the intent carries no non-empty sysId extra; it is settled before the
     * fragment's arguments are built.
     */
    protected String sysId = "624";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_activty_word_paraphrase;
    }

    @Override
    protected String getTitleName() {
        String mTitle = getString(R.string.fsbl_word_paraphrase);
        return mTitle;
    }

    @Override
    protected void setUpViewAndData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(KEY_SYSTEM_ID))) {
            sysId = getIntent().getStringExtra(KEY_SYSTEM_ID);
        }
        loadNewWordParaphrase();
    }

    private void loadNewWordParaphrase() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        WordParaphraseNewFragment wordParaphraseFragment = new WordParaphraseNewFragment();
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        bundle.putString(KEY_KNOWLEDGE, intent.getStringExtra(KEY_KNOWLEDGE));
        bundle.putString(KEY_KNOWLEDGECODE, intent.getStringExtra(KEY_KNOWLEDGECODE));
        // A missing show-time extra is forwarded as 0.
        bundle.putInt(KEY_SHOW_TIME, intent.getIntExtra(KEY_SHOW_TIME, 0));
        bundle.putString(KEY_SYSTEM_ID, sysId);
        wordParaphraseFragment.setArguments(bundle);
        // The timestamp suffix gives each inserted fragment its own tag, and
        // commitAllowingStateLoss still commits after the activity state has been saved.
        ft.replace(R.id.framelayout, wordParaphraseFragment, "tag" + System.currentTimeMillis());
        ft.commitAllowingStateLoss();
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Set before super so the result is in place when back handling finishes the activity.
        setResult(4002);
        super.onBackPressed();
    }
}
