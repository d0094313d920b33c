/*
 * Models the data part of the newer structure response. mobilePaper carries the Base64 paper text,
 * and xmlPaper nests the paper as kinds, then question lists, small-question lists and point
 * lists, with a separate IELTS branch that adds a group level between question and small question.
 * GetQuesStructNew and GetQuesStructNew2 parse this object and decode mobilePaper. They write the
 * JSON back through the class's only setter, then hand the whole object to QuestUtils.formatPaper.
 * Apart from mobilePaper, no field has a setter, so values only arrive from whatever builds the
 * object, such as the JsonUtil.parseJson calls in those two requests.
 */
package com.zenreren.ai.mark.setting.bean;

import java.util.ArrayList;

public class PaperData {

    private String mobilePaper; // BASE64 解码后是 Json 格式的试卷结构
    private String mobilePaperReqParam; // 试卷结构请求参数
    private XmlPaper xmlPaper;

    /**
     * After GetQuesStructNew or GetQuesStructNew2 calls this, the field holds the decoded JSON
     * instead of the Base64 text, so what getMobilePaper returns depends on whether that step has
     * run.
     */
    public void setMobilePaper(String mobilePaper) {
        this.mobilePaper = mobilePaper;
    }

    public String getMobilePaper() {
        return mobilePaper;
    }

    /**
     * GetQuesStructNew and GetQuesStructNew2 read versionCode from this object to decide whether
     * the structure is formatted at all.
     */
    public XmlPaper getXmlPaper() {
        return xmlPaper;
    }

    /**
     * Fixes the envelope's item type to the answer-model Ques, which is a different class from the
     * nested PaperData.Ques below; the fully qualified name is what keeps the two apart.
     */
    public static class KfData extends Data<com.zenreren.answer.model.bean.Ques> {
    }

    /**
     * Generic envelope of Code, Message and a Data list; because it is private, outside code can
     * name it only through subclasses such as KfData.
     */
    private static class Data<T> {
        private int Code;
        private String Message;
        private ArrayList<T> Data;

        public int getCode() {
            return Code;
        }

        public String getMessage() {
            return Message;
        }

        public ArrayList<T> getData() {
            return Data;
        }
    }

    public static class Point {
        private int inPaperIndex; // 小题在试卷中的索引值

        public int getInPaperIndex() {
            return inPaperIndex;
        }
    }

    public static class Small {
        private ArrayList<Point> pointList; // 考点列表

        public ArrayList<Point> getPointList() {
            return pointList;
        }
    }

    /**
     * Question level under a kind in the ordinary branch; each entry holds its own resource id and
     * small-question list, and isSpokenAnswerMode is kept as a string, not a boolean.
     */
    public static class Ques {
        private String resGuid; // 大题的资源编号
        private String quesLead; // 大题题目引导
        private String isSpokenAnswerMode; // 作答方式
        private ArrayList<Small> smallList; // 小题列表

        public String getResGuid() {
            return resGuid;
        }

        public String getQuesLead() {
            return quesLead;
        }

        public String getIsSpokenAnswerMode() {
            return isSpokenAnswerMode;
        }

        public ArrayList<Small> getSmallList() {
            return smallList;
        }
    }

    public static class Directions {
        private String Part; // 部分
        private String PartDirection; // 部分说明
        private String Section; // 大题知识点匹配选项说明
        private String Direction; // 大题说明
        private String Example; // 大题样例说明
        private ArrayList<String> PassageList; // 大题相关材料说明列表
        private ArrayList<String> SmallDirectionList; // 小题说明列表

        public String getPart() {
            return Part;
        }

        public String getPartDirection() {
            return PartDirection;
        }

        public String getSection() {
            return Section;
        }

        public String getDirection() {
            return Direction;
        }

        public String getExample() {
            return Example;
        }

        public ArrayList<String> getPassageList() {
            return PassageList;
        }

        public ArrayList<String> getSmallDirectionList() {
            return SmallDirectionList;
        }
    }

    /**
     * One knowledge-point kind of the paper. Its questions sit in quesList and, for the IELTS
     * layout, in quesIeltsList, whose entries add a group level before reaching Small. score,
     * playTimes, replyLength and checkTime are strings, so callers must parse them and handle
     * empty or non-numeric values themselves.
     */
    public static class Kind {
        private int index; // 知识点 Id
        private String genreCode; // 知识点种类编号
        private String genreName; // 知识点种类
        private String qTypeCode; // 大题试题编号
        private String qTypeName; // 大题试题名称
        private String qTypeOtherName; // 大题其它名称
        private String score; // 分数
        private String playTimes; // 播放次数
        private String replyLength; // 作答时长
        private String checkTime; // 查阅时间
        private Directions directions; // 大题说明及相关材料
        /**
         * These three compatibility fields repeat information that Directions holds in structured
         * form; note that passageList here is a single string, whereas Directions.PassageList is a
         * list.
         */
        private String directionTxt; // 歌词填空题原来大题说明兼容字段
        private String passageList; // 歌词填空题原来文章内容兼容字段
        private ArrayList<String> smallDirectionTxt; // 歌词填空题原来小题说明兼容字段
        private ArrayList<Ques> quesList; // 大题下面的小题列表
        private ArrayList<QuesIelts> quesIeltsList; // 雅思类型

        public int getIndex() {
            return index;
        }

        public String getqTypeCode() {
            return qTypeCode;
        }

        public String getqTypeName() {
            return qTypeName;
        }

        public String getqTypeOtherName() {
            return qTypeOtherName;
        }

        public String getGenreCode() {
            return genreCode;
        }

        public String getGenreName() {
            return genreName;
        }

        public String getScore() {
            return score;
        }

        public String getPlayTimes() {
            return playTimes;
        }

        public String getReplyLength() {
            return replyLength;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public Directions getDirections() {
            return directions;
        }

        public String getDirectionTxt() {
            return directionTxt;
        }

        public String getPassageList() {
            return passageList;
        }

        public ArrayList<String> getSmallDirectionTxt() {
            return smallDirectionTxt;
        }

        public ArrayList<Ques> getQuesList() {
            return quesList;
        }

        public ArrayList<QuesIelts> getQuesIeltsList() {
            return quesIeltsList;
        }
    }

    /**
     * Root of the structured paper. An exactly empty versionCode makes GetQuesStructNew skip
     * formatting and makes GetQuesStructNew2 fail with data format fail.
     */
    public static class XmlPaper {
        private String paperCode; // 试卷 ID
        private String paperName; // 试卷名称
        private boolean levelTestCustomization; // 是否是水平测试定制试卷
        private String versionCode; // 试卷版本
        private String typeCode; // 试卷类型
        private String examId; // 考试 ID
        private ArrayList<Kind> kindList; // 知识点分类

        public String getPaperCode() {
            return paperCode;
        }

        public String getPaperName() {
            return paperName;
        }

        public boolean isLevelTestCustomization() {
            return levelTestCustomization;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String getExamId() {
            return examId;
        }

        public ArrayList<Kind> getKindList() {
            return kindList;
        }
    }

    /**
     * Extra level used only by QuesIelts, grouping small questions under one listening resource.
     */
    public static class Group {
        private ArrayList<Small> smallList; // 小题列表

        public ArrayList<Small> getSmallList() {
            return smallList;
        }
    }

    public static class QuesIelts {
        private String resGuid; // 听音频的资源编号
        private ArrayList<Group> groupList; // 小题组列表

        public String getResGuid() {
            return resGuid;
        }

        public ArrayList<Group> getGroupList() {
            return groupList;
        }
    }
}
