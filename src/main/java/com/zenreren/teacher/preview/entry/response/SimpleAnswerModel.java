/*
 * Holds one student's answer record for an assignment resource. It carries identifiers, time
 * totals, where the last online submission stopped, and a KindList tree that runs from question
 * kinds to topics, questions and answer points. Each answer point holds the answer HTML and any
 * answer videos. Every field is public and is also exposed through a getter and setter, so nothing
 * here checks values or keeps them consistent. HWVideoInfoModel is the only Parcelable part and
 * can travel in an Android Parcel. The four tree classes are non-static inner classes, so each
 * instance belongs to an enclosing SimpleAnswerModel.
 */
package com.zenreren.teacher.preview.entry.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The model itself is neither Parcelable nor Serializable; only its nested video info type
 * implements Parcelable.
 */
public class SimpleAnswerModel {
    //登录学生的学号
    public String StuID;
    //资源类型ID
    public int ResOriginTypeID;
    //作业ID
    public String AssignmentID;
    //作答ID
    public String AnsID;
    //任务ID
    public String ResourceID;
    //资源ID
    public String ResID;
    //答卷时长
    public int TaskAnsTimeAdd;
    //用户答卷时长
    public int AssignmentAnsTimeAdd;
    //学生作答主观题子题数量
    public int StuAnsChildNum;
    //学生互评题目数
    public int StuMutEvaluateQuesNum;
    //最后一次在线提交的作答题目的序列号
    public int LastAnsQues;
    //最后一次在线提交是在的题型序列号
    public int LastAnsKind;

    /**
     * Together with LastAnsTopic and LastAnsQues, this serial number marks where the last online
     * submission stopped; nothing here checks the three against KindList.
     */
    public void setLastAnsKind(int lastAnsKind) {
        LastAnsKind = lastAnsKind;
    }

    public int getLastAnsKind() {
        return LastAnsKind;
    }

    public String getAssignmentID() {
        return AssignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        AssignmentID = assignmentID;
    }

    public String getResID() {
        return ResID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public String getResourceID() {
        return ResourceID;
    }

    public void setResourceID(String resourceID) {
        ResourceID = resourceID;
    }

    public int getResOriginTypeID() {
        return ResOriginTypeID;
    }

    public void setResOriginTypeID(int resOriginTypeID) {
        ResOriginTypeID = resOriginTypeID;
    }

    public String getStuID() {
        return StuID;
    }

    public void setStuID(String stuID) {
        StuID = stuID;
    }

    /**
     * Returns the raw field, so an unset answer is null here, unlike the "" fallback in
     * HWVideoInfoModel.
     */
    public String getAnswerStr() {
        return AnswerStr;
    }

    public void setAnswerStr(String answerStr) {
        AnswerStr = answerStr;
    }

    /**
     * Returns the list reference itself, so changes a caller makes to it change this model.
     */
    public List<String> getAnswerImgUrlList() {
        return AnswerImgUrlList;
    }

    public void setAnswerImgUrlList(List<String> answerImgUrlList) {
        AnswerImgUrlList = answerImgUrlList;
    }

    public String getAnsID() {
        return AnsID;
    }

    public void setAnsID(String ansID) {
        AnsID = ansID;
    }

    public int getTaskAnsTimeAdd() {
        return TaskAnsTimeAdd;
    }

    public void setTaskAnsTimeAdd(int taskAnsTimeAdd) {
        TaskAnsTimeAdd = taskAnsTimeAdd;
    }

    public int getAssignmentAnsTimeAdd() {
        return AssignmentAnsTimeAdd;
    }

    public void setAssignmentAnsTimeAdd(int assignmentAnsTimeAdd) {
        AssignmentAnsTimeAdd = assignmentAnsTimeAdd;
    }

    /**
     * Stored as given; nothing derives it from the answer points in KindList, so it changes only
     * through the setter or a direct field write.
     */
    public int getStuAnsChildNum() {
        return StuAnsChildNum;
    }

    public void setStuAnsChildNum(int stuAnsChildNum) {
        StuAnsChildNum = stuAnsChildNum;
    }

    public int getStuMutEvaluateQuesNum() {
        return StuMutEvaluateQuesNum;
    }

    public void setStuMutEvaluateQuesNum(int stuMutEvaluateQuesNum) {
        StuMutEvaluateQuesNum = stuMutEvaluateQuesNum;
    }

    public int getLastAnsTopic() {
        return LastAnsTopic;
    }

    public void setLastAnsTopic(int lastAnsTopic) {
        LastAnsTopic = lastAnsTopic;
    }

    public int getLastAnsQues() {
        return LastAnsQues;
    }

    public void setLastAnsQues(int lastAnsQues) {
        LastAnsQues = lastAnsQues;
    }

    /**
     * KindList may be null; getters along the tree return each list reference without copying or
     * defaulting it.
     */
    public List<SimplifyKindInfoModel> getKindList() {
        return KindList;
    }

    public void setKindList(List<SimplifyKindInfoModel> kindList) {
        KindList = kindList;
    }

    //最后一次在线提交是在的Topic序列号
    public int LastAnsTopic;
    //答题内容模板
    public List<SimplifyKindInfoModel> KindList;

    /**
     * Static nested, so it can be created without an outer model, which lets CREATOR build
     * instances from a Parcel.
     */
    public static class HWVideoInfoModel  implements Parcelable {
        /**
         * 作答视频的地址
         */
        public String Url;
        /**
         * 作答视频的时长
         */
        public long Duration;
        /**
         * 作答视频的预览图地址
         */
        public String Thumbnail;
        /**
         * 作答视频的识别后的文本
         */
        public String IdentifiedText;

        @Override
        public String toString() {
            return "HWVideoInfoModel{" +
                    "Url='" + Url + '\'' +
                    ", Duration=" + Duration +
                    ", Thumbnail='" + Thumbnail + '\'' +
                    ", IdentifiedText='" + IdentifiedText + '\'' +
                    '}';
        }

        /**
         * Leaves strings null and Duration 0; getUrl and getIdentifiedText still return ""
         * afterwards.
         */
        public HWVideoInfoModel() {
        }

        /**
         * Reads in exactly the order writeToParcel writes (Url, Duration, Thumbnail,
         * IdentifiedText). Reordering either side would put values into the wrong fields. Null
         * strings come back as null.
         */
        protected HWVideoInfoModel(Parcel in) {
            Url = in.readString();
            Duration = in.readLong();
            Thumbnail = in.readString();
            IdentifiedText = in.readString();
        }

        /**
         * Android's Parcelable contract looks up a public static field with exactly this name to
         * rebuild objects and arrays.
         */
        public static final Creator<HWVideoInfoModel> CREATOR = new Creator<HWVideoInfoModel>() {
            @Override
            public HWVideoInfoModel createFromParcel(Parcel in) {
                return new HWVideoInfoModel(in);
            }

            @Override
            public HWVideoInfoModel[] newArray(int size) {
                return new HWVideoInfoModel[size];
            }
        };

        public String getUrl() {
            // Null becomes "" so callers can use the URL without a null check. getThumbnail has no
            // such fallback and can return null.
            if (Url == null) {
                return "";
            }
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public long getDuration() {
            return Duration;
        }

        public void setDuration(long duration) {
            Duration = duration;
        }

        public String getThumbnail() {
            return Thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            Thumbnail = thumbnail;
        }

        public String getIdentifiedText() {
            if (IdentifiedText == null) {
                return "";
            }
            return IdentifiedText;
        }

        public void setIdentifiedText(String identifiedText) {
            IdentifiedText = identifiedText;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Url);
            dest.writeLong(Duration);
            dest.writeString(Thumbnail);
            dest.writeString(IdentifiedText);
        }
    }

    /**
     * As a non-static inner class, each instance needs an existing SimpleAnswerModel (outer.new
     * SimplifyKindInfoModel()) and keeps a hidden reference to it.
     */
    public class SimplifyKindInfoModel {
        //题型编码
        public String QTypeCode;
        //体裁编码
        public String GenreCode;
        //大题数据
        public List<SimplifyTopicInfoModel> Topics;

        public String getQTypeCode() {
            return QTypeCode;
        }

        public void setQTypeCode(String QTypeCode) {
            this.QTypeCode = QTypeCode;
        }

        public String getGenreCode() {
            return GenreCode;
        }

        public void setGenreCode(String genreCode) {
            GenreCode = genreCode;
        }

        public List<SimplifyTopicInfoModel> getTopics() {
            return Topics;
        }

        public void setTopics(List<SimplifyTopicInfoModel> topics) {
            Topics = topics;
        }
    }

    /**
     * AnsTimeAdd is stored separately; nothing here sums it from the AnsTime of its questions.
     */
    public class SimplifyTopicInfoModel {
        //大题ID
        public String TopicID;
        //大题序列号
        public int Index;
        //大题作答时长
        public int AnsTimeAdd;
        //题目数据
        public List<SimplifyQuesInfoModel> Queses;

        public String getTopicID() {
            return TopicID;
        }

        public void setTopicID(String topicID) {
            TopicID = topicID;
        }

        public int getIndex() {
            return Index;
        }

        public void setIndex(int index) {
            Index = index;
        }

        public int getAnsTimeAdd() {
            return AnsTimeAdd;
        }

        public void setAnsTimeAdd(int ansTimeAdd) {
            AnsTimeAdd = ansTimeAdd;
        }

        public List<SimplifyQuesInfoModel> getQueses() {
            return Queses;
        }

        public void setQueses(List<SimplifyQuesInfoModel> queses) {
            Queses = queses;
        }
    }

    /**
     * Like the other tree levels, this inner class is tied to an enclosing SimpleAnswerModel
     * instance.
     */
    public class SimplifyQuesInfoModel {
        //题目序列号
        public int Index;
        //题目作答时长(秒)
        public int AnsTime;
        //题目类型
        public int AnsType;
        //作答小题数据
        public List<SimplifyAnsPointInfoModel> AnsPointList;

        public int getIndex() {
            return Index;
        }

        public void setIndex(int index) {
            Index = index;
        }

        public int getAnsType() {
            return AnsType;
        }

        public void setAnsType(int ansType) {
            AnsType = ansType;
        }

        public int getAnsTime() {
            return AnsTime;
        }

        public void setAnsTime(int ansTime) {
            AnsTime = ansTime;
        }

        public List<SimplifyAnsPointInfoModel> getAnsPointList() {
            return AnsPointList;
        }

        public void setAnsPointList(List<SimplifyAnsPointInfoModel> ansPointList) {
            AnsPointList = ansPointList;
        }
    }

    /**
     * StuAnsUrls holds full video info objects (URL, duration, thumbnail, text), not bare URL
     * strings.
     */
    public class SimplifyAnsPointInfoModel {
        //小题序列号，第一小题填写1，以此为序
        public int Index;
        //对应子题的子题序列号(发布作业时返回的ID)
        public int AnsPointIndex;
        //学生作答答案类型
        public int StuAnsState;
        //学生作答的文本类型Html内容
        public String StuAns;
        //作答上传的视频的信息（主观题）
        public List<HWVideoInfoModel> StuAnsUrls;

        public int getIndex() {
            return Index;
        }

        public void setIndex(int index) {
            Index = index;
        }

        public int getAnsPointIndex() {
            return AnsPointIndex;
        }

        public void setAnsPointIndex(int ansPointIndex) {
            AnsPointIndex = ansPointIndex;
        }

        public int getStuAnsState() {
            return StuAnsState;
        }

        public void setStuAnsState(int stuAnsState) {
            StuAnsState = stuAnsState;
        }

        public String getStuAns() {
            return StuAns;
        }

        public void setStuAns(String stuAns) {
            StuAns = stuAns;
        }

        public List<HWVideoInfoModel> getStuAnsUrls() {
            return StuAnsUrls;
        }

        public void setStuAnsUrls(List<HWVideoInfoModel> stuAnsUrls) {
            StuAnsUrls = stuAnsUrls;
        }
    }

    //答题结果
    public String AnswerStr;

    /**
     * The answer text and image list sit beside the KindList tree; nothing here keeps them in step
     * with it.
     */
    public List<String> AnswerImgUrlList;


}
