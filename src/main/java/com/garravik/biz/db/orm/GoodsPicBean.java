/*
 * Holds thumbUrl and picUrl and can travel in a Parcel: writeToParcel writes the two strings, and
 * the Parcel constructor, reached through GoodsPicBeanCreator, reads them back in the same order.
 */
package com.garravik.biz.db.orm;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsPicBean implements Parcelable {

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

   @Override
   public void writeToParcel(Parcel dest, int flags){
       dest.writeString(this.thumbUrl);
       dest.writeString(this.picUrl);
   }

   @SuppressWarnings("unchecked")
   public static final Parcelable.Creator CREATOR = new GoodsPicBeanCreator();

   /**
    * Protected, yet GoodsPicBeanCreator can call it because protected also grants access within
    * the package.
    */
   protected GoodsPicBean(Parcel source){
       this.thumbUrl = source.readString();
       this.picUrl = source.readString();
   }

   /**
    * Needed because declaring the Parcel constructor removes Java's implicit no-argument one.
    */
   public GoodsPicBean()
   {
   }
}
