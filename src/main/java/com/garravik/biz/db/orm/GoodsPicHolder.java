/*
 * Pairs a numeric picture id with a GoodsPicBean; the id is a primitive long, so it reads 0 until
 * set.
 */
package com.garravik.biz.db.orm;

public class GoodsPicHolder {

    private long picId;
    private GoodsPicBean pic;

    public long getPicId() {
        return picId;
    }

    public void setPicId(long picId) {
        this.picId = picId;
    }

    public void setPic(GoodsPicBean pic) {
        this.pic = pic;
    }

    public GoodsPicBean getPic() {
        return pic;
    }
}
