/*
 * Serves a ViewPager that cycles endlessly through NewMessageBean items, showing one line of text
 * per page and opening a matching screen on tap. It reports a huge count and folds each position
 * back into the list with a modulo. The message type picks both the text shown and the tap action,
 * and taps are throttled by one shared last-tap time.
 */
package com.zenreren.homepage.ui.main.mainPage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zenreren.homepage.R;
import com.zenreren.homepage.module.message.MsgTaskInfo;
import com.zenreren.homepage.module.message.NewMessageBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.NoticeDetailsActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.MessageBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.NoticeBean;
import com.zenreren.homepage.utils.PushMessageControlUtils;

import java.util.List;

public class NewMessageAdapter extends PagerAdapter {

    /**
     * Stored by reference, not copied, so later changes to the caller's list show up at the next
     * instantiateItem.
     */
    private List<NewMessageBean> messageBeanList;
    /**
     * Shared by every page, so a tap on one page also blocks taps on the others for 500 ms. It
     * starts at 0, so the first tap always passes.
     */
    private long     clickSubTime; //上次点击时间

    public NewMessageAdapter(List<NewMessageBean> messageBeanList) {
        this.messageBeanList = messageBeanList;
    }


    @Override
    public int getCount() {
        // Lets the pager keep swiping forward; instantiateItem maps each position back into the
        // list.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The list must not be empty, since a size of 0 makes % throw ArithmeticException. With
        // three items, position 7 shows item 1.
        int newPosition = position % messageBeanList.size();
        NewMessageBean bean = messageBeanList.get(newPosition);

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.ai_layout_new_message_item, container, false);

        TextView tvContent = view.findViewById(R.id.tv_content);
        // Type 0 shows a MessageBean's content, 1 a NoticeBean's title, and any other value a
        // MsgTaskInfo's message; the getter for that type must not return null.
        if (bean.getMsgType() == 0) {
            tvContent.setText(bean.getMessageBean().getInfoContent());
        } else if (bean.getMsgType() == 1) {
            tvContent.setText(bean.getNoticeBean().getNoticeTitle());
        } else {
            tvContent.setText(bean.getMsgTaskInfo().getMessage());
        }

        // The view is added here and returned as the page key, which isViewFromObject compares by
        // identity and destroyItem removes.
        container.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消息推送
                if(System.currentTimeMillis() - clickSubTime >= 500) {
                    // Reached only when 500 ms or more have passed since the last accepted tap;
                    // e.g. with taps at 1000 and 1300 ms, the second is ignored.
                    clickSubTime = System.currentTimeMillis();
                    if (bean.getMsgType() == 0) {
                        MessageBean messageBean = bean.getMessageBean();
                        String sysId = messageBean.getSysID();
                        String androidLink = messageBean.getAndroidLink();
                        String templateID = messageBean.getTemplateID();

                        // The cast needs the view's context to be an Activity; any other context
                        // throws ClassCastException.
                        PushMessageControlUtils.pushMessageReceiverControl((Activity) v.getContext(), sysId, androidLink, templateID);
                    } else if ( bean.getMsgType() == 1) {
                        NoticeBean noticeBean = bean.getNoticeBean();
                        NoticeDetailsActivity.launch((Activity) v.getContext(), noticeBean.getNoticeID());
                    } else {
                        MsgTaskInfo taskInfo = bean.getMsgTaskInfo();
                        String sysId = taskInfo.getSysID();
                        String link = taskInfo.getMobileLink();
                        //通知按地址来跳转
                        PushMessageControlUtils.pushNewMessageReceiverControl((Activity) v.getContext(), sysId, link);
                    }
                }
            }
        });

        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((View) object));
    }
}
