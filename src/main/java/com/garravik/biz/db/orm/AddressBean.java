/*
 * Holds one receiver address and moves it between screens, either as a Parcel or as a Bundle with
 * snake_case keys. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them: addressId as a long, then seven strings. CREATOR is the entry point Android uses to
 * rebuild the object from a Parcel. The constructor is package-private, so only code in this
 * package can call it.
 */
package com.garravik.biz.db.orm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A receiver address of the member, as the address requests return it.
 */
public class AddressBean implements Parcelable {

	private long addressId;
	private String provinceName;
	private String cityName;
	private String countyName;
	private String address;
	private String receiverName;
	private String receiverMobile;
	private String defaultTag;

	public static final Parcelable.Creator CREATOR = new AddressBeanCreator();

	/**
	 * Leaves addressId at 0 and every string null until the setters fill them.
	 */
	public AddressBean() {
	}

	/**
	 * Reads with the same order and types that writeToParcel uses; adding, removing or reordering
	 * a field must change both methods, or each later field is read from the wrong slot.
	 */
	AddressBean(Parcel source) {
		addressId = source.readLong();
		provinceName = source.readString();
		cityName = source.readString();
		countyName = source.readString();
		address = source.readString();
		receiverName = source.readString();
		receiverMobile = source.readString();
		defaultTag = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the read order of the Parcel constructor.
		dest.writeLong(addressId);
		dest.writeString(provinceName);
		dest.writeString(cityName);
		dest.writeString(countyName);
		dest.writeString(address);
		dest.writeString(receiverName);
		dest.writeString(receiverMobile);
		dest.writeString(defaultTag);
	}

	@Override
	public int describeContents() {
		// 0 because none of the fields is a file descriptor.
		return 0;
	}

	/** The keys that the write-order page reads from a chosen address. */
	public Bundle toBundle() {
		// The keys are the same names the add-address page sends to the server as form parameters.
		Bundle bundle = new Bundle();
		bundle.putLong("address_id", addressId);
		bundle.putString("province_name", provinceName);
		bundle.putString("city_name", cityName);
		bundle.putString("county_name", countyName);
		bundle.putString("address", address);
		bundle.putString("receiver_name", receiverName);
		bundle.putString("receiver_mobile", receiverMobile);
		bundle.putString("default_tag", defaultTag);
		return bundle;
	}

	public long getAddressId() {
		return addressId;
	}

	public void setAddressId(long addressId) {
		this.addressId = addressId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public String getDefaultTag() {
		return defaultTag;
	}

	public void setDefaultTag(String defaultTag) {
		this.defaultTag = defaultTag;
	}
}
