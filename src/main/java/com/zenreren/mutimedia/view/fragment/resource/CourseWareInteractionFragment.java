/*
 * Shows an HTML interaction resource in an X5 web view that is created in code and added to a
 * frame layout. onViewCreated sets up the knowledge icon, applies script and layout settings, and
 * loads the resource's inline HTML. Before loading, every double-quoted image src is prefixed with
 * the resource path and image width is capped. The web view is destroyed on pause once the
 * activity is finishing, and onDestroyView detaches, blanks and destroys it.
 */
package com.zenreren.mutimedia.view.fragment.resource;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zenreren.mutimedia.R;
import com.zenreren.x5webview.ObservableX5WebView;
import com.tencent.smtt.sdk.WebSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * HTML交互项目
 */
public class CourseWareInteractionFragment extends CourseWareResourceFragment {

    private final int MSG_UPDATA_DOWNLOAD_PROGRESS = 90;
    protected File resFile;
    protected ProgressBar progressBar;
    protected ObservableX5WebView webView;
    protected WebSettings webSettings;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_html_txt_resource;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progressBar);
        img_klg = view.findViewById(R.id.img_klg);
        img_klg.setOnClickListener(this);
        img_klg.setImageResource( tag == 1 ? R.mipmap.mtm_icon_klg : R.mipmap.fsbl_icon_new_word);
        // Tag 1 uses the knowledge icon and any other tag the new-word icon; tag 2 hides it and
        // every other tag shows it.
        img_klg.setVisibility(tag == 2 ? View.GONE : (View.VISIBLE));

        FrameLayout frameLayout = view.findViewById(R.id.framelayout_webview_html);
        // The view is built with the fragment's context rather than inflated from the layout, and
        // it is added to the frame before its settings are applied.
        webView = new ObservableX5WebView(getContext());
        frameLayout.addView(webView);
        setWebViewSetting();
        showCourseWareContent();
    }

    /**
     * 只显示包装好的数据
     */
    private void showCourseWareContent() {
        progressBar.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        // Example: with resPath base/, <img src="x.png" becomes <img src="base/x.png" and then
        // gains an inline max-width 90% style. Only a src written directly after <img in double
        // quotes is prefixed, and one fixed font-family prefix is stripped.
        String resPath = courseWareResource.getResPath();
        StringBuffer content = new StringBuffer();
        content.append(courseWareResource.getContent());

        String html = content.toString().replaceAll("<img src=\"", "<img src=\"" + resPath);

        html = html.replaceAll("<img", "<img style='max-width:90%;height:auto;'").replaceAll("font-family:微软雅黑,Cambria,", "");

        // The base URL is null, so relative image paths have no host to resolve against; that is
        // why resPath is written into each src above.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * 只显示原始数据
     */
    private void showOriginalContent() {
        courseArticle.getFormat();
        progressBar.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        StringBuffer content = new StringBuffer();
        /* 截掉标记 *&$D:/ 及其之后的内容 */
        int length = courseArticle.getResContent().length();
        String endMarker = "*&$D:/";
        int endIndex = courseArticle.getResContent().contains(endMarker) ? courseArticle.getResContent().indexOf(endMarker) : length;
        content.append(courseArticle.getResContent().substring(0, endIndex));
        content.append("</div>").append("</body>").append("</html>");

        getImgTag(content.toString());

        String html = content.toString().replaceAll("<img", "<img style='max-width:90%;height:auto;'");
        html = html.replaceAll("font-family:微软雅黑,Cambria,", "");

        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    private List<String> getImgTag(String html) {

        List<String> list = new ArrayList<>();

        /**
         * 匹配img标签中的src属性
         */
        String IMG_URL = "(?isx)<img[^>]*src[\\s]*=[\\s]*(\"|')+?(?<filepath>[^\"|']*)(\"|')+?[^>]*>";
        Pattern p_image = Pattern.compile(IMG_URL);
        Matcher m_image = p_image.matcher(html);
        while (m_image.find()) {
            Log.e("aaaa", "all:" + m_image.toString());
            Log.e("aaaa", "group0:" + m_image.group(0));
            Log.e("aaaa", "group1:" + m_image.group(1));
            Log.e("aaaa", "group2:" + m_image.group(2));
        }
        return list;
    }

    private void setWebViewSetting() {

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //扩大比例的缩放
        webSettings.setTextZoom(ToolsUtils.isPad(getContext()) ? 10 * 12 : 100);

    }

    private void showDocTypeContent(File resFile) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting the field to null after destroying makes onDestroyView skip its own teardown.
        if (getActivity() == null || getActivity().isFinishing()) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is detached first, then blanked, stopped and stripped of script before it is
        // destroyed.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
