package com.garravik.biz.db.orm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Same two-string parcel layout as GoodsPicBean, but its own class, with GoodsPicsCreator as its
 * creator.
 */
public class ProductBean$GoodsPics implements Parcelable {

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
            // Order is thumbUrl, then picUrl; the Parcel constructor reads in that order.
            dest.writeString(this.thumbUrl);
            dest.writeString(this.picUrl);
        }

        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator CREATOR = new GoodsPicsCreator();

        protected ProductBean$GoodsPics(Parcel source){
            this.thumbUrl = source.readString();
            this.picUrl = source.readString();
        }

        public ProductBean$GoodsPics()
        {
        }
    }
