/*
 * Holds a question kind's three names and picks one to show.
 */
package com.zenreren.proengtrain.entity.model;

import android.text.TextUtils;

public class KindBean {
    /**
     * 类别名称(人工)
     */
    private String QTypeOtherName;
    /**
     * 类别名称
     */
    private String QTypeName;
    /**
     * 类别名称(教研)
     */
    private String GenreName;


    /**
     * Prefers QTypeOtherName, then GenreName, skipping each one when it is null or empty;
     * otherwise returns QTypeName without any check.
     */
    public String getTaskTypeName() {
        if (!TextUtils.isEmpty(QTypeOtherName))
            return QTypeOtherName;
        if (!TextUtils.isEmpty(GenreName))
            return GenreName;
        return QTypeName;
    }
}
