/*
 * Holds the detail fields of one goods item: text fields, price and weight as doubles, an int
 * stock count and a SellerBean. Some accessors come before the field declarations they use, which
 * Java allows because field order inside a class does not limit access from methods.
 */
package com.garravik.biz.db.orm;

public class GoodsDetailBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSeller(SellerBean seller) {
        this.seller = seller;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrand() {
        return brand;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    private String model;
    /**
     * price and weight are binary doubles, so decimal values such as 0.1 are stored approximately.
     */
    private double price;
    private double weight;
    private String code;
    /**
     * A primitive int, so an unset stock reads 0 and cannot be told apart from a stock of zero.
     */
    private int stock;
    private String description;
    private String brand;
    /**
     * setSeller stores the reference as given and getSeller returns that same object, so changes
     * to it are seen here.
     */
    private SellerBean seller;

    public double getPrice() {
        return price;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStock() {
        return stock;
    }

    public double getWeight() {
        return weight;
    }

    public String getDescription() {
        return description;
    }

    public SellerBean getSeller() {
        return seller;
    }
}
