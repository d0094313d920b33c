/*
 * Holds the parts of a kind's directions: part and section labels with their direction texts,
 * passages, an example and smaller direction texts. All are strings or string lists exposed only
 * through getters.
 */
package com.zenreren.ai.test.question.model.bean;

import java.util.ArrayList;

public class XDirections {
    //两种标签的解析结果（Part、PartDirection，Section、Direction）
    private String Part, Section, PartDirection, Direction;

    /*其他*/
    private ArrayList<String> PassageList;
    private String Example;
    private ArrayList<String> SmallDirectionList;

    public String getPart() {
        return Part;
    }

    public String getPartDirection() {
        return PartDirection;
    }

    public String getSection() {
        return Section;
    }

    public String getDirection() {
        return Direction;
    }

    /**
     * The list getters return the stored lists themselves, so changes made through them alter this
     * object.
     */
    public ArrayList<String> getPassageList() {
        return PassageList;
    }

    public ArrayList<String> getSmallDirectionList() {
        return SmallDirectionList;
    }

    public String getExample() {
        return Example;
    }
}
