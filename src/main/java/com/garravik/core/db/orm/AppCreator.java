/*
 * Rebuilds an App from a Parcel by reading its fields in the order App.writeToParcel wrote them,
 * and makes typed App arrays for the Parcelable framework.
 */
package com.garravik.core.db.orm;

import android.os.Parcel;
import android.os.Parcelable;

class AppCreator implements Parcelable.Creator {
    public App readApp(Parcel rhs) {
    	App as = new App();
        // readLong and readInt return primitives, so every numeric field is non-null here. The
        // values written for nulls come back as -1.
        as.id = rhs.readLong();
        as.versionCode = rhs.readInt();
        as.versionName = rhs.readString();
        as.upgradeFlag = rhs.readInt();
        as.upgradeStatus = rhs.readString();
        as.remark = rhs.readString();
        return as;
    }
    public App[] newAppArray(int size) {
        return new App[size];
    }
    @Override
    public Object createFromParcel(Parcel p) {
        return readApp(p);
    }
    @Override
    public Object[] newArray(int size) {
        return newAppArray(size);
    }
}
