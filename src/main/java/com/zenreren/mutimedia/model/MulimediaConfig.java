/*
 * Holds the feature switches and server details sent as multimedia request configuration. Each
 * boolean is read from its @SerializedName key and exposed through a read-only getter, so the
 * flags are fixed once the object is parsed.
 */
package com.zenreren.mutimedia.model;

import com.google.gson.annotations.SerializedName;

/**
 * 多媒体网络请求的一些配置参数
 */
public class MulimediaConfig {

    /**
     * 是否以客户端传过来的为准
     */
    @SerializedName("upImageFunction")
    private boolean UpImageFunction;

    /**
     * 是否开启收藏功能 true，是，false否
     */
    @SerializedName("isOpenCollectWordsFunction")
    private boolean IsOpenCollectWordsFunction;

    /**
     * Like every boolean flag here, this is a primitive and reads false when its key is missing
     * from the JSON.
     */
    @SerializedName("taskPrintFunction")
    private boolean TaskPrintFunction;

    @SerializedName("getMaterialCoursewareSubModuleDataUpgrade")
    private boolean GetMaterialCoursewareSubModuleDataUpgrade;

    @SerializedName("isMutualEvaluation")
    private boolean IsMutualEvaluation;
    @SerializedName("isAudioAns")
    private boolean IsAudioAns;
    /**
     * Although the name suggests an id, this is mapped to a boolean and read as a plain on/off
     * flag.
     */
    @SerializedName("bigdataClassID")
    private boolean BigdataClassID;
    @SerializedName("isRelativePath")
    private boolean IsRelativePath;
    @SerializedName("newPyStatistics")
    private boolean NewPyStatistics;


    private String aiBookServerVersion;
    /**
     * 当前服务器地址端口
     */
    private String httpAddressAndPort;


    /**
     * Returns the same field as isOpenCollectWordsFunction below, so both getters always agree.
     */
    public boolean getIsOpenCollectWordsFunction() {
        return IsOpenCollectWordsFunction;
    }

    /**
     * 是否以客户端传过来的为准
     * **/

    public boolean isUpImageFunction() {
        return UpImageFunction;
    }

    /**
     * 是否开启收藏单词功能 true，是，false否
     *
     * 默认值是false
     *
     * **/
    public boolean isOpenCollectWordsFunction() {
        return IsOpenCollectWordsFunction;
    }
    /**
     *是否开启打印功能 true，是，false否
     * 默认值是false
     *
     * **/
    public boolean isTaskPrintFunction() {
        return TaskPrintFunction;
    }

    /**
     * 获取课时是否调用升级版接口
     *
     * 默认为false
     *
     * */
    public boolean isGetMaterialCoursewareSubModuleDataUpgrade() {
        return GetMaterialCoursewareSubModuleDataUpgrade;
    }

    public boolean isMutualEvaluation() {
        return IsMutualEvaluation;
    }

    /**
     * 单词听写时，作答方式是否直接语音作答
     * 默认值false
     *
     * @return
     */
    public boolean isAudioAns() {
        return IsAudioAns;
    }

    public boolean isBigdataClassID() {
        return BigdataClassID;
    }

    public boolean isRelativePath() {
        return IsRelativePath;
    }

    public boolean isNewPyStatistics() {
        return NewPyStatistics;
    }

    public String getHttpAddressAndPort() {
        return httpAddressAndPort;
    }

    public String getAiBookServerVersion() {
        return aiBookServerVersion;
    }
}
