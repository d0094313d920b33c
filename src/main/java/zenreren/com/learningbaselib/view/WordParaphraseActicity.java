/*
 * Shows the paraphrase screen for a knowledge tag by hosting a WordParaphraseNewFragment and
 * copying the launch extras into its arguments. startWithContent is the entry point. When sysId is
 * "621" and the stored version code is 2, it hands off to the courseware manager and returns.
 * Otherwise it starts this activity for result with request code 4001, and a back press returns
 * result code 4002.
 */
package zenreren.com.learningbaselib.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.klgcourseware.manager.KlgCourseWareManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.view.fragment.WordParaphraseNewFragment;

public class WordParaphraseActicity extends BaseActivity{

    public static final String KEY_KNOWLEDGE ="knowledge";
    public static final String KEY_KNOWLEDGECODE ="knowledgeCode";
    public static final String KEY_SHOW_TIME ="isShowTime";
    public static final String KEY_SYSTEM_ID ="sysId";
    /**
     * Default used when the launch intent carries no sysId or an empty one; passed on to the
     * fragment.
     */
    protected String sysId= "624";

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
        return getString(R.string.fsbl_word_paraphrase);

    }




    @Override
    protected void setUpViewAndData() {

        // Must run before loadNewWordParaphrase, because the fragment arguments read this field
        // rather than the raw extra.
        if(!TextUtils.isEmpty(getIntent().getStringExtra(KEY_SYSTEM_ID))){
            this.sysId = getIntent().getStringExtra(KEY_SYSTEM_ID);
        }

        loadNewWordParaphrase();



    }




    private void loadNewWordParaphrase() {

        FragmentManager localFragmentManager = getSupportFragmentManager();
        FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
        WordParaphraseNewFragment localWordParaphraseNewFragment = new WordParaphraseNewFragment();
        Bundle localBundle = new Bundle();
        Intent localIntent = getIntent();
        // These literal keys equal the KEY_ constants, so the fragment sees the same names the
        // launcher wrote.
        localBundle.putString("knowledge", localIntent.getStringExtra("knowledge"));
        localBundle.putString("knowledgeCode", localIntent.getStringExtra("knowledgeCode"));
        // A missing isShowTime extra becomes 0.
        localBundle.putInt("isShowTime", localIntent.getIntExtra("isShowTime",0));
        localBundle.putString("sysId", sysId);
        localWordParaphraseNewFragment.setArguments(localBundle);

        // The tag includes the current time, so each replace gets a distinct tag, and
        // commitAllowingStateLoss lets the commit run even after state has been saved.
        localFragmentTransaction.replace(R.id.framelayout, localWordParaphraseNewFragment, "tag" + System.currentTimeMillis());
        localFragmentTransaction.commitAllowingStateLoss();

    }


    @Override
    protected void onPause() {
        super.onPause();

    }



    @Override
    public void onBackPressed() {
        // Gives the caller that used request code 4001 a fixed result code.
        setResult(4002);
        super.onBackPressed();
    }

    /**
     *
     * @param act
     * @param knowledge 知识标签名称
     * @param knowledgeCode 知识编码
     * @param isShowTime 是否显示音频时间
     * @param sysId  624:学生端    621：教师端
     */
    public static void startWithContent(Activity act , String knowledge,String knowledgeCode,int isShowTime,String sysId){





        //支持版本
        SharedPreferences sharedPreferences = act.getSharedPreferences("zenreren_freeStudy_sp", Activity.MODE_PRIVATE);
        // Both preferences default to 2, so with nothing stored a "621" caller takes the
        // courseware path and gets true for the user-type flag.
        int currentVersionCode = sharedPreferences.getInt("versionCode", 2);
        int currentUserType = sharedPreferences.getInt("currentUserType", 2);

        // 教师端且为2.0版本时打开知识点课件
        if("621".equals(sysId)){

            if( currentVersionCode == 2){

                KlgCourseWareManager.getInstance().launchCourseWareKlg(act,knowledgeCode,HttpConnectionConstants.klgUrl,currentUserType == 2,true,knowledge);

                return;
            }

        }






        // Reached for any sysId other than "621", or for "621" when the version code is not 2.
        Intent intent = new Intent(act,WordParaphraseActicity.class);
        intent.putExtra(KEY_KNOWLEDGE,knowledge);
        intent.putExtra(KEY_KNOWLEDGECODE,knowledgeCode);
        intent.putExtra(KEY_SHOW_TIME,isShowTime);
        intent.putExtra(KEY_SYSTEM_ID,sysId);
        act.startActivityForResult(intent,4001);
    }
}
