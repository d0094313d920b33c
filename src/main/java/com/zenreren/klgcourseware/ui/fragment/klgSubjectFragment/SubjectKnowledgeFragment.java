/*
 * Base for subject knowledge pages. It holds the host's LoadDataSuccess and OnScrollListener,
 * which subclasses call to report the load result, voice playback and scroll offsets.
 * pauseMediaPlay and removeConnection do nothing here; pages that play audio or send requests
 * override them.
 */
package com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment;

import com.zenreren.klgcourseware.base.BaseKlgFragment;
import com.zenreren.klgcourseware.ui.widget.OnScrollListener;

/**
 * 学科知识点界面的基类：加载结果、读音播放与内容滚动通过回调告诉宿主
 */
public abstract class SubjectKnowledgeFragment extends BaseKlgFragment {

    /**
     * May be null; subclasses check it before each call.
     */
    protected LoadDataSuccess loadDataSuccess;
    protected OnScrollListener onScrollListener;

    public void setLoadDataSuccess(LoadDataSuccess loadDataSuccess) {
        this.loadDataSuccess = loadDataSuccess;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 暂停正在播放的读音
     */
    public void pauseMediaPlay() {
    }

    /**
     * 界面被替换前断开请求并释放播放器
     */
    public void removeConnection() {
    }

    public interface LoadDataSuccess {
        void onLoadSuccess();

        void onLoadFailure();

        void onSoundPlay();
    }
}
