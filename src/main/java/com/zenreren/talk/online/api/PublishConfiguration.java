/*
 * Holds the settings for publishing a post: a group name, a cap on image count, an image type
 * filter, a list of IFrom choices with a default index, and an IUpload handler. Every setter
 * returns this for chaining. The cap can only go down from its default, and the from-list is
 * copied in.
 */
package com.zenreren.talk.online.api;

import com.zenreren.talk.online.bean.IFrom;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布体参数
 */

public class PublishConfiguration {
    private String groupName;
    /**
     * Defaults to 8, and setMaxImageNumber can only lower it.
     */
    private int maxImageNumber = 8;
    private String[] imageTypeFilter;
    private ArrayList<IFrom> fromList;
    private int fromIndex;
    private IUpload upload;

    public String getGroupName() {
        return groupName;
    }

    public PublishConfiguration setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public int getMaxImageNumber() {
        return maxImageNumber;
    }

    public PublishConfiguration setMaxImageNumber(int number) {
        // Only smaller values take effect: calling setMaxImageNumber(5) gives 5, and a later
        // setMaxImageNumber(10) keeps 5; zero or negative values are accepted as given.
        if (number < maxImageNumber) {
            maxImageNumber = number;
        }
        return this;
    }

    public String[] getImageTypeFilter() {
        return imageTypeFilter;
    }

    public PublishConfiguration setImageTypeFilter(String[] imageTypeFilter) {
        this.imageTypeFilter = imageTypeFilter;
        return this;
    }

    public ArrayList<IFrom> getFromList() {
        return fromList;
    }

    public PublishConfiguration setFromList(List<IFrom> fromList) {
        // Copies the list into a new ArrayList, so later changes to the caller's list do not reach
        // this object; a null argument makes addAll throw.
        this.fromList = new ArrayList<>();
        this.fromList.addAll(fromList);
        // Trims the capacity to the copied size, since the list is not grown afterwards by this
        // class.
        this.fromList.trimToSize();
        return this;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    /**
     * 设置默认选中
     * @param fromIndex 索引
     * @return 对象
     */
    public PublishConfiguration setFromIndex(int fromIndex) {
        // The index is stored without checking it against the size of fromList.
        this.fromIndex = fromIndex;
        return this;
    }

    public IUpload getUpload() {
        return upload;
    }

    public PublishConfiguration setUpload(IUpload upload) {
        this.upload = upload;
        return this;
    }
}
