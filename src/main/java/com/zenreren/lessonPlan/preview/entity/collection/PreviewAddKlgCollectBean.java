/*
 * Write-only request body that bundles a list of collected entries with a timestamp and a key. It
 * has setters but no getters.
 */
package com.zenreren.lessonPlan.preview.entity.collection;

import java.util.List;

public class PreviewAddKlgCollectBean {

    /**
     * TimeStamp : 1
     * Data : [{"KnowledgeCode":"xxx","PreviewAssignmentID":123,"StudentID":456,"ResID":"456","VoiceAddr":"http://xxx.example","KnowledgeContent":"","Prounce":"[1,2]","Property":["1","2","3"]}]
     * Key : <key>
     */

    private long TimeStamp;
    private List<PreviewCollectKlgInfo> Data;
    private String Key;


    /**
     * Stores the list reference itself, not a copy, so any changes the caller makes to that list
     * afterwards show up here.
     */
    public void setData(List<PreviewCollectKlgInfo> data) {
        Data = data;
    }

    public void setTimeStamp(long timeStamp) {
        TimeStamp = timeStamp;
    }

    public void setKey(String key) {
        Key = key;
    }
}
