/*
 * Parcelable carrier for a page jump: the page path, a clear-top flag, an extras Bundle and flags;
 * pageName is not written to the parcel.
 */
package com.garravik.core.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PageJumper implements Parcelable {
	
	/**
	 * 页面的路径
	 */
	public int[] pageIds;

	/**
	 * 跳转的页面名字
	 */
	@Deprecated
	public String pageName;
	/**
	 * 是否清栈到指定页面
	 */
	public boolean clearTop;
	/**
	 * 属性数据
	 */
	public Bundle extras;
	/**
	 * 打开方式
	 */
	public int flags;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// A null and an empty pageIds both write a single 0. writeIntArray also writes its own
		// length, so {3,5} writes 2, 2, 3, 5.
		if (pageIds != null && pageIds.length != 0) {
			dest.writeInt(pageIds.length);
			dest.writeIntArray(pageIds);
		} else {
			dest.writeInt(0);
		}
		// Any reader must take the fields back in this order.
		dest.writeInt(clearTop ? 1 : 0);		
		dest.writeBundle(extras);
		dest.writeInt(flags);
	}

	public static final Parcelable.Creator CREATOR = new PageJumperCreator();
}
