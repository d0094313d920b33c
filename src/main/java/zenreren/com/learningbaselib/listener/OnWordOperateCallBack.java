/*
 * Item callback carrying a KlgCommonBean, an int type and parent position.
 */
package zenreren.com.learningbaselib.listener;

import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;

public interface OnWordOperateCallBack {
    void onItemClick(KlgCommonBean data, int type, int parentPos);
}
