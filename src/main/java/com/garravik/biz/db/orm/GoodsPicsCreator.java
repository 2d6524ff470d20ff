/*
 * Lets ProductBean.GoodsPics travel through a Parcel: the CREATOR field in GoodsPics holds an
 * instance, whose untyped createFromParcel and newArray forward to parse and createArray.
 */
package com.garravik.biz.db.orm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for ProductBean.GoodsPics; parse hands the Parcel to its protected constructor.
 */
class GoodsPicsCreator implements Parcelable.Creator
{
    public ProductBean.GoodsPics parse(Parcel parcel)
    {
        // Reachable from here because protected also grants package access.
        return new ProductBean.GoodsPics(parcel);
    }


    public ProductBean.GoodsPics[] createArray(int size)
    {
        return new ProductBean.GoodsPics[size];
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
