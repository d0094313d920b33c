/*
 * Holds one audio entry of a question: an int type, a path string and an int duration, all read
 * through getters only.
 */
package com.zenreren.ai.test.question.model.bean.x;

public class XAudio {
    private int Type;
    private String Path;
    private int Duration;

    public int getType() {
        return Type;
    }

    public String getPath() {
        return Path;
    }

    public int getDuration() {
        return Duration;
    }
}
