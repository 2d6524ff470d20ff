package com.garravik.biz.db.orm;

import java.util.List;

/**
 * Plain holder with no parcel or serial support. Prices are double and counts are int, and they
 * default to 0 when unset.
 */
public class ProductBean {

    private String code;
    private String name;
    private String brand;
    private double price;
    private double originalPrice;
    private String description;
    private int sales;
    private int stock;
    /**
     * Raw lists; what their elements are is up to whoever fills them.
     */
    private List tags;
    private List goodsPics;

    public String getName() {
        return name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGoodsPics(List goodsPics) {
        this.goodsPics = goodsPics;
    }

    public List getTags() {
        return tags;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }

    public double getPrice() {
        return price;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStock() {
        return stock;
    }

    public String getDescription() {
        return description;
    }
}
