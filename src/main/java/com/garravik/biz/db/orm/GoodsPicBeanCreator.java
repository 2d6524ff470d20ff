/*
 * Builds GoodsPicBean instances for the Parcelable protocol; the untyped createFromParcel and
 * newArray delegate to the typed parse, which calls the Parcel constructor, and to createArray.
 */
package com.garravik.biz.db.orm;

import android.os.Parcel;
import android.os.Parcelable;

class GoodsPicBeanCreator implements Parcelable.Creator
{
    public GoodsPicBean parse(Parcel parcel)
    {
        return new GoodsPicBean(parcel);
    }


    public GoodsPicBean[] createArray(int size)
    {
        return new GoodsPicBean[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.parse(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
