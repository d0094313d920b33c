/*
 * Walks a nested Type, Ques, Child, Item structure in place, returning the same list, or a new
 * empty one for null input. Each item gets an answer type: 0 unless the question type code is "f",
 * "W" or "X", then 2 if it has image paths, which are split into a list. A student answer holding
 * "&#x2063;" separators is spread across the item's ask list, and with isTranslation the
 * separators in the item's own answer become spaces.
 */
package zenreren.com.learningbaselib.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskUtil {

    /**
     * 【功能】处理图片作答
     */
    public static List<Type> parseData(List<Type> list, boolean isTranslation) {
        if (list == null) {
            return new ArrayList<>();
        }
        for (Type type : list) {
            //遍历大题
            for (Ques ques : type.getQuesList()) {
                //遍历 小题
                for (Child child : ques.getChildList()) {
                    for (Item item : child.getItemList()) {//item 为最底层的小题
                        // For "f", "W" and "X" the item's existing answer type is left as it is;
                        // every other type is reset to 0 before the image check.
                        if (ques.getTypeNo().equals("f") || ques.getTypeNo().equals("W") || ques.getTypeNo().equals("X")) {//作文题
                            //默认键盘作答
                        } else {
                            //非作文题
                            item.setWrittingAnswerType(0);
                        }

                        if (!TextUtils.isEmpty(item.getImagePath())) {
                            Log.e("aaaa", "图片作答转换ing");
                            List<String> imagePathList = new ArrayList<>();
                            // The regex "\\|" escapes the pipe, so "a.jpg|b.jpg" becomes two
                            // paths; the stored answer is copied into the recognition text.
                            imagePathList.addAll(Arrays.asList(item.getImagePath().split("\\" + "|")));
                            item.setImagePathList(imagePathList);
                            item.setImgRecognitionTxt(item.getStuAnswer());
                            item.setWrittingAnswerType(2);
                        }

                        //一道题,下面有多个空的      解析作答                    StuAnswer:谓&#x2063;相&#x2063;尽
                        if (item.getItemAskList() != null && item.getItemAskList().size() > 0 && item.getStuAnswer() != null) {
                            String[] split1 = item.getStuAnswer().split("&#x2063;");
                            Log.e("aaaa", "分割后的作答：" + split1.length);

                            //补全还原 一道题下面的每个空对应的作答
                            if (split1.length <= item.getItemAskList().size()) {
                                for (int i0 = 0; i0 < split1.length; i0++) {
                                    item.getItemAskList().get(i0).setStuAnswer(split1[i0]);
                                }
                            }

                            //还原      一道题只有一个空           或者篇章翻译（独立代码块）
                            if (isTranslation) {//篇章翻译
                                Log.e("aaa", "篇章翻译作答：" + item.getStuAnswer());
                                item.setStuAnswer(item.getStuAnswer().replaceAll("&#x2063;", " "));
                            }
                        }
                    }
                    if (!"20".equals(ques.getGenreID())) {
                        switch (ques.getTypeNo()) {
                            case "S":
                            case "U":
                            case "m":
                            case "P":
                                for (Item item : child.getItemList()) {
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        for (Item item : child.getItemList()) {
                        }
                    }
                }
            }
        }

        return list;
    }
}
