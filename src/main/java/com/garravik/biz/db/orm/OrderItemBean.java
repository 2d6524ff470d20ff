/*
 * Holds one order line's name, remark and color, a GoodsPicBean, separate int quantity, count and
 * status values, and a raw ArrayList of options. Nothing here ties quantity and count to each
 * other.
 */
package com.garravik.biz.db.orm;

import java.util.ArrayList;

public class OrderItemBean {

    private String name;
    private GoodsPicBean pic;
    private int quantity;
    private int count;
    /**
     * Declared as a raw ArrayList rather than List, so setOptions accepts only ArrayList
     * instances; getOptions returns the same list, so changes made through it show up in this
     * bean.
     */
    private ArrayList options;
    private int status;
    private String remark;
    private String color;

    public String getName() {
        return name;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPic(GoodsPicBean pic) {
        this.pic = pic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(ArrayList options) {
        this.options = options;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList getOptions() {
        return options;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getRemark() {
        return remark;
    }

    public String getColor() {
        return color;
    }

    public GoodsPicBean getPic() {
        return pic;
    }
}
