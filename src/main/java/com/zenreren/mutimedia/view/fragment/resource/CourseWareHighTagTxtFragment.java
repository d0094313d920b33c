/*
 * Shows a text courseware resource as highlighted rich content in the inherited web view, with an
 * optional references link. onViewCreated inflates the loading stub and, when a resource is set,
 * calls initView. initView inflates the main stub and wires the knowledge icon. It then downloads
 * the highlight content from the file path when the inline content is empty, or builds the web
 * view from the inline content otherwise. The reference list comes from the resource, but an
 * article replaces it with its own list or with one built from its plain reference names. Clicks
 * are throttled to one per 500 ms, and the web view is destroyed on pause once the activity is
 * finishing.
 */
package com.zenreren.mutimedia.view.fragment.resource;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.zenreren.mutimedia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本fragment富文本高亮知识点
 */
public class CourseWareHighTagTxtFragment extends CourseWareHighTagWebViewFragment {

    private static final String TAG = "CourseWareHighTagTxtFra";
    private final int MSG_INIT_DATA = 101;
    protected boolean isDestry;
    /**
     * Time in milliseconds of the last click that onClick let through; it starts at 0, so the
     * first click always passes.
     */
    long time;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_txt_resource;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewStub viewStubLoading = view.findViewById(R.id.viewstub_loading);
        if (viewStubLoading != null) {
            viewStubLoading.inflate();
            loadingView = view.findViewById(R.id.do_translate_loadView);
        }
        // Without a resource the loading view is still inflated, but the main stub stays
        // uninflated and nothing else is shown.
        if (courseWareResource == null) return;
        initView();
    }

    private void initView() {
        Context context = getContext();
        if (context == null) return;
        // A ViewStub is removed from the hierarchy once inflated, so a second initView on the same
        // view finds null here and leaves the content as it is.
        ViewStub viewStub = convertView.findViewById(R.id.viewstub_main_data);
        if (viewStub != null) {
            viewStub.inflate();
            //设置收藏夹,或添加到生词本
            img_klg = convertView.findViewById(R.id.img_klg);
            img_klg.setOnClickListener(this);
            img_klg.setImageResource(R.mipmap.fsbl_icon_new_word);
            img_klg.setVisibility(View.VISIBLE);

            showImgKlgStyle(0);

            courseWareResource.setCenter(false);

            // 显示资源
            if (TextUtils.isEmpty(courseWareResource.getContent())) {
                downloadHighContent(courseWareResource.getFilePath());
            } else {
                buildWebViewContent(courseWareResource.getContent());
            }
            //设置参考文献
            TextView tv_f = convertView.findViewById(R.id.tv_reference_music);
            List<ReferenceBean> list = null;
            if (courseWareResource != null) {
                list = courseWareResource.getReferenceUrlList();
            }
            // An article overrides the resource's list even when the article's own URL list is
            // null. For example, an article with reference names A and B and no URL list yields
            // two beans whose content is A and B. One with neither yields an empty list, which
            // hides the link.
            if (courseArticle != null) {
                list = courseArticle.getReferenceUrlList();
                if (list == null) {
                    list = new ArrayList<>();
                    if (courseArticle.getReferenceList() != null && courseArticle.getReferenceList().size() > 0) {
                        for (String name : courseArticle.getReferenceList()) {
                            ReferenceBean temp = new ReferenceBean();
                            temp.setContent(name);
                            list.add(temp);
                        }
                    }
                }
            }

            //是否显示参考文献
            if (list != null && list.size() > 0) {
                tv_f.setVisibility(View.VISIBLE);
                // The list is kept on the view's tag, and clicks on the view go to this fragment.
                tv_f.setTag(list);
                tv_f.setOnClickListener(this);

            } else {
                tv_f.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Example: a click 300 ms after the last accepted one is dropped and does not move the
        // timer; one at 600 ms passes and becomes the new reference point.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        super.onClick(view);

    }

    @Override
    protected void pauseMedia() {
        super.pauseMedia();
        Log.e("aaaaa", "高亮知识点关闭");
    }

    @Override
    protected void changeFontSize(int progress, int textZoom) {
        // Only the zoom percentage is applied; the progress value is not used here.
        if (webView != null) {
            webView.getSettings().setTextZoom(textZoom);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view is destroyed only when the activity is gone or finishing, so ordinary
        // pauses keep the page; isDestry records that the view can no longer be used.
        if (getActivity() == null || getActivity().isFinishing()) {
            isDestry = true;
            if (webView != null) {
                webView.destroy();
            }
        }
    }
}
