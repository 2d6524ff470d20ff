/*
 * Holds one cart line: a long id, a title, a price, an int quantity and a SpecBean for its spec,
 * all stored as given.
 */
package com.garravik.biz.db.orm;

public class CartItemBean {

    private long cartId;
    private String title;
    /**
     * A binary double, so decimal amounts such as 0.1 are stored approximately, and any sum built
     * from this price carries that rounding.
     */
    private double price;
    private int quantity;
    private SpecBean spec;

    public long getCartId() {
        return cartId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSpec(SpecBean spec) {
        this.spec = spec;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    public String getTitle() {
        return title;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }
}
