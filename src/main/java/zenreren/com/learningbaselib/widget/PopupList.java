/*
 * Adapts this module's two-method PopupListListener to the answer module's popup list, which this
 * class extends, so callers here need not handle menu dismissal. showPopupListWindow wraps the
 * local listener in an anonymous parent listener that forwards showPopupList and onPopupListClick
 * unchanged, leaves dismissPopupList empty, and then calls the parent's overload.
 */
package zenreren.com.learningbaselib.widget;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 长按某项后在触点处弹出的菜单(与答题模块的 PopupList 相同)，回调 PopupListListener
 */
public class PopupList extends com.zenreren.answer.widget.PopupList {

    /**
     * 本模块的回调不关心菜单关闭
     */
    public interface PopupListListener {
        /**
         * @return 是否弹出菜单
         */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }

    public PopupList(Context context) {
        super(context);
    }

    public void showPopupListWindow(View anchorView, int contextPosition, int rawX, int rawY,
                                    List<String> popupItemList, final PopupListListener listener) {
        // A null listener is passed to the parent as null rather than wrapped, so the parent gets
        // no callback object at all.
        showPopupListWindow(anchorView, contextPosition, rawX, rawY, popupItemList,
                listener == null ? null : new com.zenreren.answer.widget.PopupList.PopupListListener() {
                    @Override
                    public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                        return listener.showPopupList(adapterView, contextView, contextPosition);
                    }

                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int position) {
                        listener.onPopupListClick(contextView, contextPosition, position);
                    }

                    // Dismissal is dropped here because the local interface has no matching method
                    // to forward to.
                    @Override
                    public void dismissPopupList() {
                    }
                });
    }
}
