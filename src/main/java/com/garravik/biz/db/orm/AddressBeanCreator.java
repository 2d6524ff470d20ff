/*
 * Rebuilds AddressBean objects from a Parcel for the Parcelable protocol: the untyped
 * createFromParcel and newArray overrides delegate to the typed parse, which calls AddressBean's
 * Parcel constructor, and createArray.
 */
package com.garravik.biz.db.orm;

import android.os.Parcel;
import android.os.Parcelable;

class AddressBeanCreator implements Parcelable.Creator
{
	public AddressBean parse(Parcel parcel)
	{
		return new AddressBean(parcel);
	}


	public AddressBean[] createArray(int size)
	{
		return new AddressBean[size];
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
