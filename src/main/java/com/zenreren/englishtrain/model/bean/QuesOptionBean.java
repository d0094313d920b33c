/*
 * Holds a single private question string with no accessors or other members.
 */
package com.zenreren.englishtrain.model.bean;

public class QuesOptionBean {
    private String question;
}
