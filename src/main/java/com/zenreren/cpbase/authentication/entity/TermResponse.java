/*
 * Holds a term string from a response, readable only through getTerm.
 */
package com.zenreren.cpbase.authentication.entity;

public class TermResponse {

    private String Term;

    public String getTerm() {
        return Term;
    }
}
