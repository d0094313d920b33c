/*
 * Holds the integer ProductUseRange, with only a getter for reading it.
 */
package com.zenreren.cpbase.authentication.base;

public class ProductUserBean {

    /**
     * ProductUseRange : 0
     */

    private int ProductUseRange;

    public int getProductUseRange() {
        return ProductUseRange;
    }

}
