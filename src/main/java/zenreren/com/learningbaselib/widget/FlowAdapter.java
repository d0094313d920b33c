/*
 * Item source for AutoFlowLayout: holds the list, counts a null list as empty, and leaves view
 * creation per position to subclasses.
 */
package zenreren.com.learningbaselib.widget;

import android.view.View;

import java.util.List;

/**
 * AutoFlowLayout 的适配器：按位置给出每一项的视图
 */
public abstract class FlowAdapter<T> {

    private final List<T> mList;

    public FlowAdapter(List<T> list) {
        mList = list;
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public abstract View getView(int position);
}
