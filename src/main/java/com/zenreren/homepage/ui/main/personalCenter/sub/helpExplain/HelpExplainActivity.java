/*
 * Runs a chat-style help screen: the list starts with one type-1 welcome row, and each question
 * the user picks or types is appended as a type-2 row. requestFAQInfo then queries the FAQ service
 * and appends a type-1 reply, with recommended options when the service returns any. Questions
 * come from the tag chips, the text box (IME send action or send button), the stored history
 * chips, and option links inside replies. Tag and history words are read from a JSON string in
 * shared preferences, and the tag area starts collapsed to one row and is toggled by the arrow
 * view in onClick. All paths share helpBeanList, which mAdapter holds by reference, and several of
 * them share the clickTime debounce.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.flow.FlowLayoutManager;
import com.zenreren.homepage.R;
import com.zenreren.homepage.api.AILessonApi;
import com.zenreren.homepage.module.FAQHotWords;
import com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain.bean.FAQInfoBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain.bean.HelpBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.FAQRequestBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.utils.InputManager;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class HelpExplainActivity extends BaseActivity {
    private int[] textColorArray = new int[]{0xFFFF5600, 0xFF0099FF, 0xFF7200FF, 0xFF0099FF, 0xFF00C063};
    private int[] textBgDrawable = new int[]{R.drawable.ai_drawable_help_tag1, R.drawable.ai_drawable_help_tag2, R.drawable.ai_drawable_help_tag3, R.drawable.ai_drawable_help_tag2, R.drawable.ai_drawable_help_tag4};
    private List<HelpBean> helpBeanList;
    private HelpAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Shown as the screen title; requestFAQInfo swaps in a progress title, and every completion
     * path restores this value.
     */
    private String titleName = "帮助说明";
    private EditText edit_text;


    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_help_explain;
    }

    @Override
    protected String getTitleName() {
        return titleName;
    }

    @Override
    protected void setUpViewAndData() {
        initView();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, HelpExplainActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        // The activity itself handles the arrow click, in onClick below.
        findViewById(R.id.img_arror).setOnClickListener(this);

        SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        // The empty default stands for no stored words; the parse below then yields no hot
        // modules, and the six fixed tags are used instead.
        String key_faq_hot_words = sharedPreferences.getString("key_faq_hot_words", "");
        Log.e("history", "history：" + key_faq_hot_words);


        helpBeanList = new ArrayList<>();
        HelpBean welcomeMessage = new HelpBean();
        welcomeMessage.setContent("我是小智，你想了解什么呢？");
        welcomeMessage.setUserType(1);
        // Type 1 is the reply type that HelpAdapter lays out with an option list; this welcome row
        // carries no options.
        helpBeanList.add(welcomeMessage);

        fixSoftInputResizeIssue(findViewById(R.id.root_view));


        List<String> mList = new ArrayList<>();
        FAQHotWords faqHotWords = new Gson().fromJson(key_faq_hot_words, FAQHotWords.class);
        // Either branch leaves mList with at least one entry, which the layout listener below
        // relies on when it reads child 0.
        if (faqHotWords != null && faqHotWords.getHotModules()!=null&&faqHotWords.getHotModules().size()>0) {
            mList.addAll(faqHotWords.getHotModules());
        } else {
            mList.add("AI教材学习");
            mList.add("AI考试");
            mList.add("AI考辅");
            mList.add("课堂教案浏览");
            mList.add("微课视频");
            mList.add("AI认知");
        }
        RecyclerView recyclerView_tag = findViewById(R.id.recycler_view_tag);
        recyclerView_tag.setLayoutManager(new FlowLayoutManager());
        TagAdapter mTagAdapter = new TagAdapter(mList);
        recyclerView_tag.setAdapter(mTagAdapter);
        recyclerView_tag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once; the height change made below
                // triggers another layout that would otherwise call it again.
                recyclerView_tag.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int totalHeight = recyclerView_tag.getHeight();
                Log.e("eee", "height:" + totalHeight);
                RecyclerView.LayoutManager layoutManager = recyclerView_tag.getLayoutManager();
                int childCount = layoutManager.getChildCount();
                View childAt = layoutManager.getChildAt(0);
                int childHeight = childAt.getHeight();
                Log.e("eee", "childCount:" + childCount);
                Log.e("eee", "childheight:" + childHeight);
                //一行高度和总高度，取最小
                tagMinHeight = Math.min(childHeight * 1, totalHeight);
                // The full wrapped height is kept so that onClick can expand the area back to it.
                tagTotalHeight = totalHeight;

                ViewGroup.LayoutParams layoutParams = recyclerView_tag.getLayoutParams();
                layoutParams.height = tagMinHeight;
                recyclerView_tag.setLayoutParams(layoutParams);
                recyclerView_tag.requestLayout();
            }
        });
        // A tag click posts the tag text as a user row and queries it, under the same 500 ms guard
        // as onClick, since both share clickTime.
        mTagAdapter.setOnItemClickListener((position) -> {
            if ((System.currentTimeMillis() - clickTime) < 500) {
                return;
            }
            clickTime = System.currentTimeMillis();
            HelpBean message = new HelpBean();
            message.setContent(mList.get(position));
            message.setUserType(2);
            helpBeanList.add(message);
            mAdapter.notifyDataSetChanged();
            requestFAQInfo(mList.get(position), false);
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HelpAdapter(helpBeanList);
        // Option clicks arrive already filtered by HelpAdapter's own 500 ms guard and then pass
        // this second guard on the activity's clickTime.
        mAdapter.setOnItemClickListener((groupIndex, content) -> {
            if ((System.currentTimeMillis() - clickTime) < 500) {
                return;
            }
            clickTime = System.currentTimeMillis();
            HelpBean message = new HelpBean();
            message.setContent(content);
            message.setUserType(2);
            helpBeanList.add(message);
            mAdapter.notifyDataSetChanged();
            requestFAQInfo(content, true);
        });
        recyclerView.setAdapter(mAdapter);


        edit_text = findViewById(R.id.edit_text);
        edit_text.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                Log.e("6666", "开始搜索");
                // Text made only of spaces counts as empty here, but the untrimmed text is what
                // gets posted and queried; returning false leaves the action unconsumed.
                if (TextUtils.isEmpty(edit_text.getText()) || TextUtils.isEmpty(edit_text.getText().toString().trim())) {
                    return false;
                }
                InputManager.getInstances(v.getContext()).hideSoftInput(edit_text);
                HelpBean message = new HelpBean();
                message.setContent(edit_text.getText().toString());
                message.setUserType(2);
                helpBeanList.add(message);

                mAdapter.notifyDataSetChanged();
                // The text is read for the query before the box is cleared; in the other order the
                // query would be empty and requestFAQInfo would return at once.
                requestFAQInfo(edit_text.getText().toString(), false);
                edit_text.setText("");
                return true;
            }
            return false;
        });
        // Same steps as the IME send action, for a tap on the send view.
        findViewById(R.id.img_send).setOnClickListener((view) -> {
            if (TextUtils.isEmpty(edit_text.getText()) || TextUtils.isEmpty(edit_text.getText().toString().trim())) {
                return;
            }
            InputManager.getInstances(view.getContext()).hideSoftInput(edit_text);
            HelpBean message = new HelpBean();
            message.setContent(edit_text.getText().toString());
            message.setUserType(2);
            helpBeanList.add(message);
            mAdapter.notifyDataSetChanged();
            requestFAQInfo(edit_text.getText().toString(), false);
            edit_text.setText("");
        });


        // Both checks end setup early, so the history list gets no adapter when nothing was stored
        // or there are no hot keys; anything added below this point runs only when history exists.
        if (TextUtils.isEmpty(key_faq_hot_words)) {
            return;
        }
        if (faqHotWords == null || faqHotWords.getHotKeys() == null || faqHotWords.getHotKeys().size() == 0) {
            return;
        }
        //历史搜索热词
        RecyclerView recyclerView_history = (RecyclerView) findViewById(R.id.recycler_view_history);
        recyclerView_history.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        List<String> historyList = faqHotWords.getHotKeys();
        SearchHistoryFAQAdapter mTagAdapter_history = new SearchHistoryFAQAdapter(historyList);
        // The click hands back only a position, which is looked up in historyList, the same list
        // the adapter displays.
        mTagAdapter_history.setOnItemClickListener((position) -> {
            InputManager.getInstances(recyclerView.getContext()).hideSoftInput(edit_text);
            HelpBean message = new HelpBean();
            message.setContent(historyList.get(position));
            message.setUserType(2);
            helpBeanList.add(message);
            mAdapter.notifyDataSetChanged();
            requestFAQInfo(historyList.get(position), false);
        });
        recyclerView_history.setAdapter(mTagAdapter_history);


    }

    private void requestFAQInfo(String keyWord, boolean getEmpty) {
        // An empty keyword sends nothing and leaves the title unchanged.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // The title shows a progress text until one of the completion paths below restores
        // titleName.
        setTiltlName("查询中...");
        FAQRequestBean faqRequestBean = new FAQRequestBean();
        faqRequestBean.setContext("CONTEXT03");
        faqRequestBean.setUserType(CurrentUser.UserType);
        faqRequestBean.setSearchKey(keyWord);
        faqRequestBean.setSchoolID(CurrentUser.SchoolID);
        // RxLife binds the subscription to this activity's lifecycle, so the request is disposed
        // with the activity.
        Network.getJsonData(AILessonApi.class, HttpConnectionConstants.PublicLibUrl)
                .getFAQInfo(faqRequestBean).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<FAQInfoBean>>() {
                    @Override
                    public void onNext(ApiResponse<FAQInfoBean> faqInfoBean) {
                        super.onNext(faqInfoBean);
                        // Only status 1 with non-null data counts as success; any other status or
                        // missing data ends in loadEmptySearchResult, the same as a request error.
                        if (faqInfoBean.getStatus() == 1 && faqInfoBean.getData() != null) {
                            setTiltlName(titleName);
                            // With no FAQ entries, the service's searchInfo text becomes a plain
                            // reply with no options.
                            if (faqInfoBean.getData().getFAQInfos() == null || faqInfoBean.getData().getFAQInfos().size() < 1) {
                                String searchInfo = faqInfoBean.getData().getSearchInfo();
                                HelpBean message = new HelpBean();
                                message.setUserType(1);
                                message.setContent(searchInfo);
                                helpBeanList.add(message);
                            } else {
                                HelpBean message = new HelpBean();
                                // With entries, the header uses searchInfo when present and
                                // otherwise quotes the keyword in a not-found message; either way
                                // it ends with a recommendations line above the options.
                                if (TextUtils.isEmpty(faqInfoBean.getData().getSearchInfo())) {
                                    message.setContent("非常抱歉，没有查询到\"" + keyWord + "\"。\n搜索相关推荐：");
                                } else {
                                    message.setContent(faqInfoBean.getData().getSearchInfo() + "\n搜索相关推荐：");
                                }

                                message.setUserType(1);
                                // HelpAdapter shows this list as numbered options, and clicking
                                // one queries its text.
                                message.setFaqInfoBeanList(faqInfoBean.getData().getFAQInfos());
                                helpBeanList.add(message);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Integer.MAX_VALUE is past any real position, so the smooth scroll
                            // heads to the end, where the new reply sits.
                            recyclerView.smoothScrollToPosition(Integer.MAX_VALUE);
                        } else {
                            loadEmptySearchResult();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadEmptySearchResult();
                    }
                });
    }

    /**
     * Appends the fixed not-found reply and restores the title; used both for a non-success
     * response and for a request error.
     */
    private void loadEmptySearchResult() {
        setTiltlName(titleName);
        HelpBean message = new HelpBean();
        message.setContent("非常抱歉，没有查询到相关内容");
        message.setUserType(1);
        helpBeanList.add(message);
        mAdapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(Integer.MAX_VALUE);
    }

    @Override
    public void onClick(View view) {
        // The base click handling runs before the 500 ms guard, so only the arrow toggle below is
        // debounced.
        super.onClick(view);
        if ((System.currentTimeMillis() - clickTime) < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        int id = view.getId();
        if (id == R.id.img_arror) {
            isOpened = !isOpened;
            view.setSelected(isOpened);
            View recyclerView_tag = findViewById(R.id.recycler_view_tag);
            ViewGroup.LayoutParams layoutParams = recyclerView_tag.getLayoutParams();
            // Both heights stay 0 until the layout listener in initView has run, so a toggle
            // before then sets the tag area's height to 0.
            layoutParams.height = (isOpened ? tagTotalHeight : tagMinHeight);
            recyclerView_tag.setLayoutParams(layoutParams);
            recyclerView_tag.requestLayout();
        }
    }

    /**
     * Collapsed height of the tag area, at most one row, set once by the layout listener.
     */
    private int tagMinHeight;
    private int tagTotalHeight;

    /**
     * False at start, matching the collapsed height applied after the first layout.
     */
    private boolean isOpened;

}
