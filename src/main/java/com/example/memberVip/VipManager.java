/*
 * Holds VIP state in static fields that the whole process shares, and opens the VIP purchase
 * screen by passing the context and student property straight to VipPayForActivity.launcher; until
 * other code assigns them the fields are false, false and null, so readers of memberInfoBeanList
 * must handle null.
 */
package com.example.memberVip;

import android.content.Context;

import com.example.memberVip.bean.MemberInfoBean;
import com.example.memberVip.ui.VipPayForActivity;

import java.util.List;

/**
 * description: 教师端vip功能相关的类
 */
public class VipManager {
    public static boolean isVipOpened;//代表着学校是否开放了vip群体
    public static boolean isVipStateRefresh;//表示vip状态是否已经是最新从服务端拿到的
    public static List<MemberInfoBean> memberInfoBeanList;//保存请求得到的vip状态

    public static void gotoVipMemberActivity(Context context, int studentProperty) {
        VipPayForActivity.launcher(context, studentProperty);//会员购买界面
    }
}
