package com.zenreren.mutimedia.interfaces;

import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.mutimedia.model.TeachMaterialDetails;
import com.zenreren.mutimedia.model.TraditionalBookBean;
import com.zenreren.mutimedia.model.requestBean.PreviewRecordBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * Multimedia view whose base view data type is a list of TeachMaterial. Its getRecordStudyMessage
 * also carries a TraditionalBookBean module, and it takes position before formatUuid.
 */
public interface IMultiMediaView extends BaseIView<List<TeachMaterial>> {
    /**
     * 加载解锁条件失败
     *
     * @param s 错误信息
     */
    void loadingFailure(String s);

    /**
     * 刷新列表
     */
    void updateListChoice();

    /**
     * 解锁失败
     */
    void setLockPointFailure();

    /**
     * 获取教材配置回调
     */
    void getTeachMaterailConfigCallBack();

    /**
     * 是否开启课程进度
     *
     * @param message 非空代表教师未显示教材版本提示教师设置
     */
    void dismissMaterailTypeChoice(String message);

    /**
     * 获取加入班级弹窗数据
     *
     * @param classInfoListBean
     * @param attrsBean
     * @param module
     * @param position
     * @param formatUuid
     */
    void getRecordStudyMessage(PreviewRecordBean classInfoListBean, TeachMaterialDetails attrsBean, TraditionalBookBean module, int position, int formatUuid);
}
