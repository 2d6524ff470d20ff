/*
 * Pairs a goods item's numeric id and name with a GoodsPicBean holding thumbUrl and picUrl; the id
 * is a primitive long, so it reads 0 until set.
 */
package com.garravik.biz.db.orm;

public class GoodsItemBean {

    private long itemId;
    private String itemName;
    private GoodsPicBean pic;

    public GoodsPicBean getPic() {
        return pic;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setPic(GoodsPicBean pic) {
        this.pic = pic;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public long getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }
}
