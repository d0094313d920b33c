package zenreren.com.learningbaselib.widget;

import android.content.Context;

/**
 * 长按某项后在触点处弹出的菜单(与答题模块的 PopupList 相同)，回调 PopupListListener
 */
public class PopupList extends com.zenreren.answer.widget.PopupList {

    public PopupList(Context context) {
        super(context);
    }
}
