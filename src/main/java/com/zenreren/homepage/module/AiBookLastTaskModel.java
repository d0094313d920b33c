/*
 * Holds one AI book record and hands it out through getters, reshaping three raw strings for
 * display. Icon and teacher values arrive as pipe-separated lists. The icon getter keeps only the
 * first entry, while the teacher getter joins every entry with the 、 separator. Values that
 * TextUtils reports as empty come back as "" for icon and teacher, and as "0" for the course
 * count.
 */
package com.zenreren.homepage.module;

import com.zenreren.znbkk.base.utils.soundUtils.TextUtils;

public class AiBookLastTaskModel {

    private String teachMaterialID;
    private String bookName;
    private String authorizeName;
    private String materialName;
    private String materialId;
    private String secTopicName;
    private String IconUrl;
    private int views;
    private String teacherName;
    private String learningPare;
    private String courseCount;
    private int StudyTime;
    private String coverPath;

    public String getTeachMaterialID() {
        return teachMaterialID;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthorizeName() {
        return authorizeName;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialId() {
        return materialId;
    }

    public int getViews() {
        return views;
    }

    public String getSecTopicName() {
        return secTopicName;
    }

    /**
     * Splits on a literal pipe; the backslashes are needed because split takes a regex and a bare
     * | would match the empty string. "a.png|b.png" gives "a.png". A value with no pipe is
     * returned unchanged, and so is "a.png|", because split drops trailing empty parts and leaves
     * one element.
     */
    public String getIconUrl() {
        if (TextUtils.isEmpty(IconUrl)) return "";
        String[] split = IconUrl.split("\\|");
        if (split.length > 1) {
            return split[0];
        } else {
            return IconUrl;
        }
    }

    /**
     * Joins every pipe-separated name with 、, so "A|B|C" becomes "A、B、C". The separator goes in
     * only once the builder holds text, so an empty leading part such as "|B" yields "B" with no
     * leading separator.
     */
    public String getTeacherName() {
        if (TextUtils.isEmpty(teacherName)) return "";
        String[] split = teacherName.split("\\|");
        if (split.length > 1) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : split) {
                if (!android.text.TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append("、");
                }
                stringBuilder.append(s);
            }
            return stringBuilder.toString();
        } else {
            return teacherName;
        }

    }

    public String getLearningPare() {
        return learningPare;
    }

    public String getCourseCount() {
        // An empty count is shown as "0" rather than as blank text.
        if (TextUtils.isEmpty(courseCount)) return "0";
        return courseCount;
    }

    public int getStudyTime() {
        return StudyTime;
    }

    public String getTeachMaterialLibraryCoverPath(){
        return coverPath;
    }
}
