/*
 * Holds one store product: ids for the product and its store, a ColumnMapping held in shop,
 * descriptive strings, and numeric price, stock, weight, volume and rating. Every field is set and
 * read through plain accessors with no checks, so any value, including null or a negative number,
 * is stored as given.
 */
package com.garravik.biz.db.orm;

public class StoreProductBean {

    /**
     * productId and storeId are primitive longs, so each reads 0 until set, and there is no null
     * state to mark a missing id.
     */
    private long productId;
    private long storeId;
    /**
     * Stored and returned as the same object, not copied.
     */
    private ColumnMapping shop;
    private String name;        //商品标题
    private String url;     //商品链接
    private String desc;    //描述
    private String image;   //图片
    private String category;    //分类
    private String brand;       //品牌
    /**
     * price, weight, volume and rating are binary doubles, so decimal values such as 9.99 are
     * stored approximately.
     */
    private double price;       //价格
    /**
     * No lower bound is enforced: setStock(-3) stores -3.
     */
    private int stock;  //库存
    private double weight;
    private double volume;
    private String unit; //计量单位
    private String color;
    private String remark;
    /**
     * No range is enforced; setRating accepts any double, NaN included.
     */
    private double rating;

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setShop(ColumnMapping shop) {
        this.shop = shop;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getName() {
        return name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getBrand() {
        return brand;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCategory() {
        return category;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDesc() {
        return desc;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public ColumnMapping getShop() {
        return shop;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUnit() {
        return unit;
    }

    public String getColor() {
        return color;
    }

    public double getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }

    public double getWeight() {
        return weight;
    }

    public double getVolume() {
        return volume;
    }

    public String getRemark() {
        return remark;
    }
}
