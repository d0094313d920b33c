/*
 * Holds an exam paper's topic data: a paper ID, a list of Type topic entries, an answer-resource
 * path, an answer time string, a TaskPaper and a local save timestamp.
 */
package zenreren.com.learningbaselib.data.model.test;

import com.zenreren.answer.model.bean.Type;

import java.util.List;

public class ExamTopicBean {

    private String PapaerID;
    private List<Type> TopicInfos;
    private String AnswerResPath;
    private String AnswerTime;
    private TaskPaper taskPaper;
    /**
     * Set only through setLocalSaveTime and stays 0 until then, so a value of 0 means it was never
     * set.
     */
    private long localSaveTime;

    public String getPapaerID() {
        return PapaerID;
    }

    public List<Type> getTopicInfos() {
        return TopicInfos;
    }

    public String getAnswerResPath() {
        return AnswerResPath;
    }

    public String getAnswerTime() {
        return AnswerTime;
    }

    public long getLocalSaveTime() {
        return localSaveTime;
    }

    public void setLocalSaveTime(long localSaveTime) {
        this.localSaveTime = localSaveTime;
    }

    public void setTopicInfos(List<Type> topicInfos) {
        TopicInfos = topicInfos;
    }

    public TaskPaper getTaskPaper() {
        return taskPaper;
    }

    public void setTaskPaper(TaskPaper taskPaper) {
        this.taskPaper = taskPaper;
    }
}
