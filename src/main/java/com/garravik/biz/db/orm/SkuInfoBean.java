/*
 * Holds one SKU's long id, its name, code, barcode and spec strings, a double price and an int
 * weight, through plain setters and getters.
 */
package com.garravik.biz.db.orm;

public class SkuInfoBean {

    private long skuId;
    private String skuName;
    private String skuCode;
    /**
     * A plain string, unlike CartItemBean, which holds a SpecBean with separate name and value.
     */
    private String spec;
    private double price;
    private String barcode;
    /**
     * An int here, while GoodsDetailBean and StoreProductBean keep weight as a double, so copying
     * a weight across needs a cast that drops the fraction: 1.8 becomes 1.
     */
    private int weight;
    public long getSkuId() {
        return skuId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public double getPrice() {
        return price;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getBarcode() {
        return barcode;
    }

    public int getWeight() {
        return weight;
    }
}
