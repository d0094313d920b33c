/*
 * Renders a reading article in a WebView with its vocabulary words turned into tappable spans, and
 * lays out the related question pages in a ViewPager. getHtmlContent takes the first question's
 * article, normalises line breaks and two symbols, and has getTagContent mark the first match of
 * each vocabulary word. It then swaps those markers for spans that call the page function test
 * with the word and its code, wraps the result in a full HTML page and loads it. setWebViewSetting
 * must run first: it registers the plugin and webtest bridges and injects image-tap script after
 * each page load. The shared content field is rewritten in place along the way.
 */
package com.zenreren.englishtrain.view.fragment.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.englishtrain.model.ListenChoiceResQues;
import com.zenreren.englishtrain.model.TContent;
import com.zenreren.englishtrain.model.bean.QContent;
import com.zenreren.englishtrain.model.bean.ReadContentMatchBean;
import com.zenreren.englishtrain.model.sources.Vocabulary;
import com.zenreren.englishtrain.view.fragment.reading.ReadingSelectFragment;
import com.zenreren.englishtrain.view.widget.ObservableWebView;
import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogManager;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.data.model.ImageOnClickListenerForH5;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.view.adapter.ViewPagerFragmentAdapter;

public abstract class EnglishTrainReadingBaseFragment extends EnglishTrainBaseFragment {
    protected ObservableWebView webView;
    protected ViewPager viewPager;
    protected String content;
    protected List<ReadingSelectFragment> fragmentList;


    /**
     * There is no null check here, so webView must already be assigned when this is called.
     */
    protected void setWebViewSetting() {

        WebSettings settings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setTextZoom(ToolsUtils.isPad(getContext()) ? 120 : 100);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Log.e("aaaaa", "webclient : onPageFinished");
                // Every handler shares the one array, which is filled during the loop, so a tap
                // sends the full list: with three plain images, tapping any of them sends all
                // three sources plus the tapped one.
                String js = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); "
                        + "var array=[];"
                        + "for(var i=0;i<objs.length;i++) "
                        + " {   "
                        + "if(objs[i].parentElement.nodeName != \"A\") "
                        + "{   "
                        + "    if(objs[i].onclick){   "
                        + "       var audioUrl=objs[i].getAttribute(\"audiourl\"); "
                        + "       if(audioUrl!=undefined){   "
                        + "          objs[i].onclick=function() "
                        + "          {         window.webtest.jsAudioPlay(this.getAttribute(\"audiourl\"));  "
                        + "          }  "
                        + "       }else{   "
                        + "            array.push(objs[i].src);  "
                        + "            objs[i].onclick=function() "
                        + "            {     window.webtest.jsInvokeJava(this.src,array);   "
                        + "            }  "
                        + "          }   "
                        + "    }else{   "
                        + "    var audioUrl=objs[i].getAttribute(\"audiourl\");  "
                        + "    if(audioUrl==undefined){   "
                        + "         array.push(objs[i].src);  "
                        + "         objs[i].onclick=function()   "
                        + "         {        "
                        + "                 window.webtest.jsInvokeJava(this.src,array);  "
                        + "         }   "
                        + "      }   "
                        + "    }  "
                        + "  } "
                        + "  }"
                        + "})()";
                // A javascript: URL runs the script in the current page rather than navigating
                // away.
                webView.loadUrl(js);
            }
        });
        webView.addJavascriptInterface(new Plugin(), "plugin");
        // Calls from the injected image script go to this object as window.webtest, while Plugin
        // stays reachable as window.plugin.
        webView.addJavascriptInterface(new ImageOnClickListenerForH5(getContext()), "webtest");
    }

    /**
     * Returns without loading when either webView or the question set is null; vocabularyList may
     * be null, in which case no words are tagged.
     */
    protected void getHtmlContent(ListenChoiceResQues listenChoiceResQues, List<Vocabulary> vocabularyList) {
        if (webView == null) {
            return;
        }
        if (listenChoiceResQues == null) {
            return;
        }
        // Only the first question's article is shown, so QList must hold at least one entry;
        // newlines become HTML breaks and two specific characters become the ● and ■ glyphs.
        content = listenChoiceResQues.getQList().get(0).getQuesArticle().replace("\n", "</br>")
                .replaceAll("\uf06c", "●")
                .replaceAll("\uf06e", "■");

        // getTagContent also rewrites content, wrapping each found word in <pllpm> markers, and
        // this loop then swaps each marker pair for its clickable span. String.replace changes
        // every copy, so when a duplicate word produces the same marker, the first bean swaps both
        // and the later one finds nothing.
        List<ReadContentMatchBean> readContentMatchBeanList = getTagContent(vocabularyList);
        for (ReadContentMatchBean bean : readContentMatchBeanList) {
            content = content.replace(bean.getMatchcontent(), bean.getUpdateContent());
        }
        // Wraps the article in a UTF-8 page that loads et_test.js from the app assets, disables
        // text selection and turns off telephone and email detection; afterwards every img tag is
        // capped at 90 percent width and Times New Roman font declarations are stripped.
        String finalHtml = new StringBuffer()
                .append("<!DOCTYPE html>")
                .append("<html>")
                .append("<head>")
                .append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">")
                .append("<meta name=\"format-detection\" content=\"telephone=no,email=no,adress=no\">")
                .append("<script src=\"file:///android_asset/js/et_test.js" + "\"></script>")
                .append("</head>")
                .append("<body style=\"word-wrap:break-word;-webkit-user-select: none;\">")
                .append("<div>")
                .append(content)
                .append("</div>")
                .append("</body>")
                .append("</html>").toString()
                .replaceAll("<img", "<img style='max-width:90%;height:auto;'")
                .replaceAll("font-family:'Times New Roman'", "");
        webView.loadDataWithBaseURL(null, finalHtml, "text/html", "UTF-8", null);
    }


    /**
     * Builds one ReadContentMatchBean for each vocabulary word found, in list order, and as a side
     * effect wraps each word's first match in content with <pllpm> markers; entries that are null
     * or have an empty name are skipped.
     */
    private List<ReadContentMatchBean> getTagContent(List<Vocabulary> vocabularyList) {
        List<ReadContentMatchBean> list = new ArrayList<>();
        if (vocabularyList == null) {
            return list;
        }
        for (int i = 0; i < vocabularyList.size(); i++) {
            Vocabulary vocabulary = vocabularyList.get(i);
            if (vocabulary != null && !TextUtils.isEmpty(vocabulary.getCwName())) {
                // 匹配词汇及其常见词形变化，前后须为引号、空白或标点
                Pattern p = Pattern.compile("(\"|'|\\s){1}(" + Pattern.quote(vocabulary.getCwName()) + ")(d|ed|s|es|er|ers|ing)?(,|\\.|\\?|'|\"|\\s){1}", Pattern.CASE_INSENSITIVE);
                // The pattern needs one quote, apostrophe or whitespace before the word, then the
                // literal name (quoted, so regex symbols in it are plain text), an optional d, ed,
                // s, es, er, ers or ing ending, and then a comma, period, question mark, quote or
                // whitespace; case is ignored.
                Matcher m = p.matcher(content);
                // Only the first match is tagged, so later occurrences of the same word stay plain
                // text.
                if (m.find()) {
                    ReadContentMatchBean bean = new ReadContentMatchBean();
                    bean.setCode(vocabulary.getCwCode());
                    // Group 2 keeps the article's own casing: for the name run and the article
                    // text " He Runs." the match is Runs, made of group 2 "Run" and group 3 "s".
                    String matchContent = m.group(2) + (m.group(3) == null ? "" : m.group(3));
                    bean.setContent(vocabulary.getCwName());
                    bean.setMatchcontent("<pllpm>" + matchContent + "</pllpm>");
                    // Insertion starts at the word itself (group 2), not at the leading delimiter,
                    // and skips exactly matchContent's length, so " He Runs." becomes " He
                    // <pllpm>Runs</pllpm>.". A marked word is now preceded by '>' and cannot match
                    // again. Because the spans' quotes and spaces are added only later, their
                    // attribute text never feeds the searches for the remaining words.
                    int matchStart = m.start(2);
                    content = content.substring(0, matchStart) + "<pllpm>" + matchContent + "</pllpm>" + content.substring(matchStart + matchContent.length());
                    // Name and code are escaped with toJsStringContent so they fit inside the
                    // single-quoted test(...) arguments of a double-quoted onclick attribute; the
                    // visible text is matchContent, underlined with a dashed border.
                    bean.setUpdateContent("<span onclick=\"test('" + toJsStringContent(vocabulary.getCwName()) + "','" + toJsStringContent(vocabulary.getCwCode()) + "')\" "
                            + "style=\"text-decoration:none;border-bottom:1px dashed #000000;color:#000000;\">" +
                            matchContent + "</span>");
                    list.add(bean);
                }
            }
        }
        return list;
    }

    private static String toJsStringContent(Object value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }


    /**
     * One ReadingSelectFragment is built per item, each given the shared tag under trainState,
     * with an offscreen limit equal to the page count so every page stays loaded; a null list
     * changes nothing.
     */
    protected void initViewPager(List<TContent> tContentList, int tag) {
        if (tContentList == null) {
            return;
        }
        fragmentList = new ArrayList<>();
        for (TContent tContent : tContentList) {
            ReadingSelectFragment fragment = new ReadingSelectFragment();
            fragment.getQContent(tContent);
            Bundle bundle = new Bundle();
            bundle.putInt("trainState", tag);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        //预加载全部阅读材料
        int num = fragmentList.size();
        viewPager.setOffscreenPageLimit(num);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView may never have been assigned, hence the null check before destroy.
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Public entry to the enterNextQuese hook, which does nothing unless a subclass overrides it.
     */
    public void autoToNextQuese() {
        enterNextQuese();
    }

    protected void enterNextQuese() {
    }

    /**
     * Holds the time of the last accepted Plugin call in milliseconds; it starts at 0, so the
     * first call always passes the check.
     */
    private long time;

    public class Plugin {
        @JavascriptInterface
        public void call(final String string) {
            Log.e("aaaa", "点击-->" + string);

            // Calls within 500 ms of the last accepted one are dropped: a second tap 300 ms later
            // is ignored, while one 600 ms later opens a card. Only accepted calls reset time.
            if (System.currentTimeMillis() - time < 500) {
                return;
            }
            time = System.currentTimeMillis();
            // On the UI thread it publishes the user config statically, reads the two URLs from
            // preferences with constant fallbacks and opens the card for the given ID.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String USERINFO = "zenreren_freeStudy_sp";
                    SharedPreferences preferences = getContext().getSharedPreferences(USERINFO, 0);
                    KlgConfigBean klgConfigBean = new KlgConfigBean();
                    klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
                    klgConfigBean.setUserID(CurrentUser.UserID);
                    klgConfigBean.setUserName(CurrentUser.UserName);
                    AddressOperater addressOperater = new AddressOperater(getContext());
                    klgConfigBean.setBasePlateUrl(addressOperater.getBaseAddress());
                    KlgManager.klgConfigBean = klgConfigBean;
                    KlgCardDialogConfigBean config = new KlgCardDialogConfigBean(CurrentUser.UserType);

                    KlgDbConstant.klgPublicUrl = preferences.getString("publicUrl", HttpConnectionConstants.PublicLibUrl);

                    KlgCardDialogManager.openKlgCardByID(getContext(),
                            getChildFragmentManager(),
                            string,
                            preferences.getString("klgUrl", HttpConnectionConstants.klgUrl),
                            config, null);
                }
            });

        }
    }
}
