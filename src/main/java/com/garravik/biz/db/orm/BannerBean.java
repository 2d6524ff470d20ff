/*
 * Holds one banner entry: a numeric id, a GoodsPicBean with thumbUrl and picUrl strings, and name,
 * link and target strings set through plain setters.
 */
package com.garravik.biz.db.orm;

public class BannerBean {

    private long bannerId;
    /**
     * The same GoodsPicBean type is held by GoodsItemBean, ImageItemBean, GoodsPicHolder and
     * OrderItemBean.
     */
    private GoodsPicBean pic;
    private String name;
    private String link;
    private String target;

    public String getTarget() {
        return target;
    }

    public void setBannerId(long bannerId) {
        this.bannerId = bannerId;
    }

    public void setPic(GoodsPicBean pic) {
        this.pic = pic;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public GoodsPicBean getPic() {
        return pic;
    }
}
