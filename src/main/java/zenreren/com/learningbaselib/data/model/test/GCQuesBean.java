/*
 * Groups a genre type with lists of model text, answer and answer-area beans, and has no
 * accessors.
 */
package zenreren.com.learningbaselib.data.model.test;

import java.util.List;

public class GCQuesBean {

    private String GenreType;
    private List<ModelTextInfoBean> ModelTextInfoList;
    private List<ModelAnswerInfoBean> ModelAnswerInfoList;
    private List<ModelAnswerAreaBean> ModelAnswerAreaList;

}
