/*
 * Holds one product's catalogue data, with price and originalPrice as separate doubles, int sales
 * and stock, and raw tag and picture lists. It nests GoodsPics, a Parcelable pair of thumbUrl and
 * picUrl strings whose writeToParcel and Parcel constructor use the same order, and whose
 * instances are built by GoodsPicsCreator.
 */
package com.garravik.biz.db.orm;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductBean {

    private String code;
    private String name;
    private String brand;
    private double price;
    /**
     * Both prices are binary doubles, so decimal values such as 19.99 are stored approximately.
     */
    private double originalPrice;
    private String description;
    private int sales;
    private int stock;
    private List tags;
    /**
     * Raw List, so nothing checks its element type at compile time.
     */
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

    /**
     * Static nested, so it can be created without a ProductBean instance, as GoodsPicsCreator does
     * with new ProductBean.GoodsPics(parcel).
     */
    public static class GoodsPics implements Parcelable {

        private String thumbUrl;
        private String picUrl;

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        @Override
        public int describeContents(){
            return 0;
        }

        /**
         * Writes thumbUrl then picUrl; the Parcel constructor reads them in that order, so the two
         * must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags){
            dest.writeString(this.thumbUrl);
            dest.writeString(this.picUrl);
        }

        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator CREATOR = new GoodsPicsCreator();

        protected GoodsPics(Parcel source){
            this.thumbUrl = source.readString();
            this.picUrl = source.readString();
        }

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit no-argument one.
         */
        public GoodsPics()
        {
        }
    }
}
