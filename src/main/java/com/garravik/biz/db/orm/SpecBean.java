/*
 * Holds one spec as a name string and a value string; CartItemBean's spec field holds this type.
 */
package com.garravik.biz.db.orm;

public class SpecBean {

    private String specName;
    private String specValue;

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setSpecValue(String specValue) {
        this.specValue = specValue;
    }
}
