package com.zenreren.talk.online.view;

/**
 * The talk screens draw their bubble arrows with the image part's triangle.
 */
public class TriangleDrawable extends com.zenreren.visit.image.view.TriangleDrawable {

    public TriangleDrawable(int color) {
        super(color);
    }
}
