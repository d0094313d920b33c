package zenreren.com.learningbaselib.ui.taskResult;

import zenreren.com.learningbaselib.event.TaskSkipEvent;

/**
 * 做答结果页面的全局通用对象
 */
public class TaskResultManager {

    /**
     * 跳过任务的事件
     */
    public static TaskSkipEvent taskSkipEvent = null;

}
