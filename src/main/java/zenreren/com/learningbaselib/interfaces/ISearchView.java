package zenreren.com.learningbaselib.interfaces;

import android.view.View;
import android.widget.EditText;

/**
 * Implementations act as their own focus, click and touch listener, so initView can hand this
 * object to the views it wires up instead of creating separate listeners.
 */
public interface ISearchView extends View.OnFocusChangeListener, View.OnClickListener, View.OnTouchListener {
    /**
     * set seach history
     *
     * @param sHistory
     */
    void setSearchHistory(String sHistory);

    /**
     * init view,for example,add click and touch event
     */
    void initView();

    /**
     * show or dismiss clear icon
     *
     * @param visible true for show ; false for dismiss
     */
    void setClearIconVisible(boolean visible);

    /**
     * show or dismiss history data
     *
     * @param visible true for show ; false for dismiss
     */
    void showHistory(boolean visible);

    /**
     * get the input edit text
     */
    EditText getKeyword();

    /**
     * when edit text content change, you can invoke this method to refresh search result and search histories
     */
    void updateSearch();

    /**
     * after your data changed, invoke this method to avoid bad experience
     */
    void clearHistoryCallBack();
}
