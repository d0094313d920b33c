/*
 * Mirrors the shape of GCQuesBean but uses the TextInfo and ModelAnswerArea types, and nests a
 * list of itself for model answers.
 */
package zenreren.com.learningbaselib.data.model.test;

import com.zenreren.answer.model.bean.ModelAnswerArea;
import com.zenreren.answer.model.bean.TextInfo;

import java.util.List;

public class ModelAnswerInfo {

    private String GenreType;
    private List<TextInfo> ModelTextInfoList;
    private List<ModelAnswerInfo> ModelAnswerInfoList;
    private List<ModelAnswerArea> ModelAnswerAreaList;
}
