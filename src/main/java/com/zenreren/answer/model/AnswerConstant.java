/*
 * Collects compile-time constants shared by the answering code: string keys whose values start
 * with sp_, string keys named KEY_ for positions and modes, integer answer-type codes 0 to 3, and
 * two timing intervals. Nothing here is computed. Because they are static final primitives and
 * strings, the compiler copies them into each caller, so changing a value means rebuilding the
 * callers.
 */
package com.zenreren.answer.model;

public class AnswerConstant {

    //下划线存储位置
    public static final String SP_OPEN_DASH = "sp_open_dash";
    //图片识别参数
    public static final String SP_IMG_IDENTIFY_PARAMS="sp_img_identify_params";


    //答题卡状态
    public static final String SP_ANSWER_NAME = "sp_exame_name";

    //字体大小
    public static final String SP_FONT_SIZE="sp_font_size";

    //不确定标记
    public static final String SP_UNCERTAIN_MARK="sp_uncertain_mark";

    //作文选择模式
    public static final String SP_COMPOSITION_ALTERNATIVE="sp_composition_alternative";

    /**
     * 每次双击动作之间的时间间隔,太短的话可能导致点击事件没有被识别
     */
    public static final int TIME_INTERVAL_DOUBLE_CLICK = 250;

    /**
     * 自动跳转下一题的时间间隔
     */
    public static final int TIME_INTERVAL_AUTO_JUMP_NEXT_QUES = 400;

    /**
     * 纯文本答案的存储类型
     */
    public static final int ANSWER_TYPE_TXT=0;

    /**
     * 文本+音频的答案形式
     */
    public static final int ANSWER_TYPE_TXT_AUDIO=1;

    /**
     * 图片答案形式
     */
    public static final int ANSWER_TYPE_PICTURE=2;

    /**
     * 视频答案形式
     */
    public static final int ANSWER_TYPE_VIDEO=3;

    /**
     * Its name pairs it with the ANSWER_TYPE_* codes above (0 text, 1 text plus audio, 2 picture,
     * 3 video), but nothing in this class enforces that pairing.
     */
    public static final String KEY_ANSWERTYPE="answerType";

    /**
     * 翻译的额外追加字符
     */
    public static final String TRANSLATION_APPEND_CHAR = " ";
    /**
     * Position keys. KEY_LOADITEMINDEX and KEY_LOADCHILDINDEX share names with the loadItemIndex
     * and loadChildIndex fields of TaskControlBean, which default to -1.
     */
    public static final String KEY_ITEMINDEX = "itemIndex";
    public static final String KEY_CHILDINDEX = "childIndex";
    public static final String KEY_QUESINDEX = "quesIndex";
    public static final String KEY_TYPEINDEX = "typeIndex";
    public static final String KEY_SCROLLY = "scrollY";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_LOADITEMINDEX = "loadItemIndex";
    public static final String KEY_LOADCHILDINDEX = "loadChildIndex";
    public static final String KEY_KINDTYPE = "kindType";

    /**
     * 训练态字段
     */
    public static final String KEY_TRAIN_STATE = "enableTrain";

}
