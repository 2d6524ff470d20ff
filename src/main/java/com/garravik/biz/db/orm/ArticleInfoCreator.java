/*
 * Rebuilds an ArticleInfo by reading a Parcel in exactly the order ArticleInfo.writeToParcel wrote
 * it; the untyped createFromParcel and newArray overrides forward to parse and createArray.
 */
package com.garravik.biz.db.orm;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

class ArticleInfoCreator implements Parcelable.Creator
{
	public ArticleInfo parse(Parcel parcel)
	{
		ArticleInfo obj = new ArticleInfo();
		
		// readLong gives a primitive that is boxed into the field, so a -1 written for a null id
		// arrives as -1, not null.
		obj.articleId = parcel.readLong();
		obj.title = parcel.readString();
		obj.author = parcel.readString();
		obj.cover = parcel.readString();

		// The count is always read, even when it is 0, so later reads stay aligned; the list
		// itself is read only when the count is above 0.
		if(parcel.readInt() > 0){
			obj.images = new ArrayList();
			parcel.readList(obj.images, this.getClass().getClassLoader());
		}
		if(parcel.readInt() > 0){
			obj.tags = new ArrayList();
			parcel.readList(obj.tags, this.getClass().getClassLoader());
		}

		obj.category = parcel.readString();
		obj.source = parcel.readString();
		obj.url = parcel.readString();
		obj.shareUrl = parcel.readString();
		obj.viewCount = parcel.readInt();
		obj.likeCount = parcel.readInt();
		obj.content = parcel.readString();
		
		if(parcel.readInt() > 0){
			obj.related = new ArrayList();
			parcel.readList(obj.related, this.getClass().getClassLoader());
		}
		return obj;
	}

	public ArticleInfo[] createArray(int size)
	{
		return new ArticleInfo[size];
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
