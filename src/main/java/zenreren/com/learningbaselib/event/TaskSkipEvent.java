/*
 * All three indexes default to 0, so an event built without calling any setter points at the first
 * child of the first question in the first group.
 */
package zenreren.com.learningbaselib.event;

/**
 * 从成绩页跳回作答页时要定位的题目：大题、小题、子题的下标(从 0 开始)
 */
public class TaskSkipEvent {
    private int typeIndex;
    private int quesIndex;
    private int childIndex;

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public int getQuesIndex() {
        return quesIndex;
    }

    public void setQuesIndex(int quesIndex) {
        this.quesIndex = quesIndex;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }
}
