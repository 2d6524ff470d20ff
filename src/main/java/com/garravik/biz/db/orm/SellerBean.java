/*
 * Holds a seller's name and value as two strings, stored as given.
 */
package com.garravik.biz.db.orm;

public class SellerBean {
    private String name;
    private String value;

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
