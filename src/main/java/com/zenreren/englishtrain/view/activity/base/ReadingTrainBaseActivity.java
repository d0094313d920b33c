/*
 * A base reading-training screen that renders a question's article in a WebView and makes
 * vocabulary words tappable. getHtmlContent builds the page. Before wrapping it in HTML, it calls
 * getTagContent, which finds each vocabulary word in the article text and wraps it in a pllpm
 * marker. Each marker is then swapped for a clickable span. initViewPager builds one
 * ReadingSelectFragment per question. Subclasses must assign webView and viewPager before these
 * methods run.
 */
package com.zenreren.englishtrain.view.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.englishtrain.model.ListenChoiceResQues;
import com.zenreren.englishtrain.model.TContent;
import com.zenreren.englishtrain.model.bean.QContent;
import com.zenreren.englishtrain.model.bean.ReadContentMatchBean;
import com.zenreren.englishtrain.model.sources.Vocabulary;
import com.zenreren.englishtrain.view.fragment.reading.ReadingSelectFragment;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.view.adapter.ViewPagerFragmentAdapter;

public abstract class ReadingTrainBaseActivity extends EnglishTrainDetailsBaseActivity {
    protected List<ReadingSelectFragment> fragmentList;
    protected WebView webView;
    protected ViewPager viewPager;
    /**
     * Holds the article HTML, which getTagContent rewrites in place while getHtmlContent runs.
     */
    protected String content;

    /**
     * JavaScript has to be enabled here, or the test.js script and the span onclick handlers in
     * the generated page will not run.
     */
    protected void setWebViewSetting() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true); //支持js
        //支持通过JS打开新窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Tablets get 120 percent text zoom; other devices keep 100.
        int textZoom = ToolsUtils.isPad(this) ? 120 : 100;
        webSetting.setTextZoom(textZoom);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
        });
        // Exposes Plugin to page scripts under the name "plugin".
        webView.addJavascriptInterface(new Plugin(), "plugin");
    }

    /**
     * 自定义js与原生的通信
     */
    public class Plugin {
        @JavascriptInterface
        public void call(String name) {
            Log.e("aaaa", "点击-->" + name);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    protected void clickKlg(String cwCode) {

    }

    /**
     * Assumes the question has at least one entry in getQList; only the first entry's article is
     * shown. Newlines become </br>, and two private-use code points become visible ● and ■ glyphs.
     */
    protected void getHtmlContent(ListenChoiceResQues orgQueInfo, List<Vocabulary> vocabularies) {
        if (webView == null) return;
        content = orgQueInfo.getQList().get(0).getQuesArticle().replace("\n", "</br>")
                .replaceAll("\uf06c", "●")
                .replaceAll("\uf06e", "■");
        // Runs after the substitutions above, because getTagContent reads the field content. Each
        // pllpm marker it leaves is then replaced by the matching span.
        List<ReadContentMatchBean> tagContentList = getTagContent(vocabularies);
        for (ReadContentMatchBean readBean : tagContentList) {
            content = content.replace(readBean.getMatchcontent(),
                    readBean.getUpdateContent());
        }

        StringBuffer fileContent = new StringBuffer();
        fileContent.append("<!DOCTYPE html>");
        fileContent.append("<html>");
        fileContent.append("<head>");
        //格式
        fileContent.append("<meta http-equiv=\"Content-Type\" " +
                "content=\"text/html; charset=utf-8\">");
        fileContent.append("<meta name=\"format-detection\" " +
                "content=\"telephone=no,email=no,adress=no\">");
        //webSetting.setJavaScriptEnabled 必须为true才可用
        fileContent.append("<script src=\"file:///android_asset/js/test.js\"></script>");

        fileContent.append("</head>");
        fileContent.append("<body style=\"word-wrap:break-word;\">");

        fileContent.append("<div>");
        fileContent.append(content);
        fileContent.append("</div>");
        fileContent.append("</body>");
        fileContent.append("</html>");
        // Caps image width at 90 percent so images fit the column, and removes the Times New Roman
        // font-family declarations.
        String htmlText = fileContent.toString().replaceAll("<img", "<img style='max-width:90%;height:auto;'")
                .replaceAll("font-family:'Times New Roman'", "");
        webView.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
    }

    /**
     * Mutates its input: every vocabulary item it matches has its name set to "". This way each
     * word is tagged at most once, and the caller's objects change.
     */
    public List<ReadContentMatchBean> getTagContent(List<Vocabulary> vocabularies) {
        List<ReadContentMatchBean> matchList = new ArrayList<>();
        // Turning parentheses into <> makes bracketed text its own segment. For example, "I (walk)
        // home" becomes "I <>walk<> home", and the pattern below captures "walk".
        String bracketContent = this.content.replace("(", "<>").replace(")", "<>");
        Pattern p;
        // Captures text that runs from a '>' up to the next '<'. Text before the first '>' is
        // never searched.
        p = Pattern.compile("[>]([^<>]*)[<]");
        Matcher m = p.matcher(bracketContent);
        int currentCount = 0;
        while (m.find()) {
            String subContent = m.group(1);
            // Stops scanning once as many words have been matched as there are vocabulary items.
            if (currentCount == vocabularies.size()) {
                break;
            }
            if (TextUtils.isEmpty(subContent)) {
                continue;
            }
            for (int i = 0; i < vocabularies.size(); i++) {
                String cwName = vocabularies.get(i).getCwName();
                // Names already cleared by an earlier match are skipped.
                if (TextUtils.isEmpty(cwName)) {
                    if (currentCount == vocabularies.size()) {
                        break;
                    }
                    continue;
                }
                Matcher wordMatcher;
                Pattern wordPattern;
                wordPattern = Pattern.compile("(\"|'|\\s|\\b){1}(" + Pattern.quote(cwName) + ")(d|ed|s|es|er|ers|ing)?(,|\\.|\\?|'|\"|\\s){1}");
                wordMatcher = wordPattern.matcher(subContent);
                //一个单词在指定的自己内容中只出现一次
                if (wordMatcher.find()) {
                    ReadContentMatchBean matchBean = new ReadContentMatchBean();
                    matchBean.setCode(vocabularies.get(i).getCwCode());
                    String secondContent = wordMatcher.group(2);
                    String thirdContent;
                    if (wordMatcher.group(3) == null) {
                        thirdContent = "";
                    } else {
                        thirdContent = wordMatcher.group(3);
                    }
                    String contentStr = secondContent + thirdContent;
                    Log.e("aaaaa", contentStr + "是否包含:" + content.indexOf(subContent));
                    matchBean.setContent(cwName);
                    Log.e("aaaaa", "整段内容：" + subContent);
                    String matchContent = "<pllpm>" + contentStr + "</pllpm>";
                    // Wraps exactly contentStr in the marker. The example segment becomes " I
                    // <pllpm>walked</pllpm> home.".
                    String updateContent = subContent.substring(0, wordMatcher.start(2)) + matchContent
                            + subContent.substring(wordMatcher.start(2) + contentStr.length());
                    // Quoting keeps regex characters in the text literal. Only the first
                    // occurrence of the segment in content is replaced.
                    content = content.replaceFirst(Pattern.quote(subContent), Matcher.quoteReplacement(updateContent));
                    Log.e("aaaa", "替换后的subContent:" + updateContent);
                    Log.e("aaaaa", contentStr + "替换后。。是否包含:" + content.indexOf(updateContent));
                    matchBean.setMatchcontent(matchContent);
                    // Single quotes in the word are escaped so the JavaScript string literal in
                    // onclick stays valid.
                    matchBean.setUpdateContent("<span onclick=\"test(\'" + cwName.replace("'", "\\'") + "\',\'"
                            + vocabularies.get(i).getCwCode()
                            + "\')\" style=\"text-decoration:none;border-bottom:1px dashed #000000;color:#000000;\">"
                            + contentStr + "</span>");
                    matchList.add(matchBean);
                    vocabularies.get(i).setCwName("");
                    // The segment is replaced by its updated text, so later words are matched
                    // against text that already holds markers.
                    currentCount++;
                    //后续单词在已替换的内容上继续匹配
                    subContent = updateContent;
                }
            }

        }
        return matchList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is destroyed after super.onDestroy to release its resources.
            webView.destroy();
        }
    }

    /**
     * A null list leaves the pager and fragmentList untouched.
     */
    protected void initViewPager(List<TContent> tContents, int trainState) {
        if (tContents == null) return;
        fragmentList = new ArrayList<>();
        for (TContent ques : tContents) {
            ReadingSelectFragment selectFragment = new ReadingSelectFragment();
            selectFragment.getQContent(ques);
            Bundle bundle = new Bundle();
            // Each fragment gets the same trainState in its arguments.
            bundle.putInt("trainState", trainState);
            selectFragment.setArguments(bundle);
            fragmentList.add(selectFragment);
        }
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(
                getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every question page stays created while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
