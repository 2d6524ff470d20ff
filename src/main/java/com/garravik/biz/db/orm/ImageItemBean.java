/*
 * Describes one image entry with a long id, a GoodsPicBean, a separate imageUrl string and a
 * caption; the GoodsPicBean and imageUrl are independent fields, so nothing keeps them in step.
 */
package com.garravik.biz.db.orm;

public class ImageItemBean {

    private long imageId;
    private GoodsPicBean pic;
    private String imageUrl;
    private String caption;

    public long getImageId() {
        return imageId;
    }

    public void setPic(GoodsPicBean pic) {
        this.pic = pic;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }

    public GoodsPicBean getPic() {
        return pic;
    }
}
