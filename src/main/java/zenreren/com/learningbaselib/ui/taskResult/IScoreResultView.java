/*
 * View contract for score results: BaseIView callbacks with String data, plus a recognition
 * refresh.
 */
package zenreren.com.learningbaselib.ui.taskResult;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * 成绩详情视图
 */
public interface IScoreResultView extends BaseIView<String> {
    void updateRecognition();
}
