/*
 * Describes one cognitive-level band: a grade name, a start and end on a cognitive scale, and a
 * start and end on a score scale, as in the sample above. Only getters exist, so once the values
 * are filled they cannot be changed through this class.
 */
package com.zenreren.mutimedia.model.task;

public class CognitivSectionBean {


    /**
     * cognitiveGradeName : 了解水平
     * cognitiveEndSection : 2.0
     * cognitiveStartSection : 0.0
     * scoreStartSection : 0.0
     * scoreEndSection : 2.0
     */

    private String cognitiveGradeName;
    private float cognitiveEndSection;
    private float cognitiveStartSection;
    private float scoreStartSection;
    private float scoreEndSection;

    public String getCognitiveGradeName() {
        return cognitiveGradeName;
    }

    public float getCognitiveEndSection() {
        return cognitiveEndSection;
    }

    public float getCognitiveStartSection() {
        return cognitiveStartSection;
    }

    public float getScoreStartSection() {
        return scoreStartSection;
    }

    public float getScoreEndSection() {
        return scoreEndSection;
    }
}
