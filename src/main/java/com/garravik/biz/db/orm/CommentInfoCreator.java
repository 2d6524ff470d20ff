/*
 * Rebuilds a CommentInfo by reading its eight fields in the order CommentInfo.writeToParcel wrote
 * them; the untyped createFromParcel and newArray delegate to parse and createArray.
 */
package com.garravik.biz.db.orm;

import android.os.Parcel;
import android.os.Parcelable;

class CommentInfoCreator implements Parcelable.Creator
{
	public CommentInfo parse(Parcel parcel)
	{
		CommentInfo obj = new CommentInfo();
		
		// Ids come back as boxed longs, so -1 stands where null was written.
		obj.commentId = parcel.readLong();
		obj.articleId = parcel.readLong();
		obj.content = parcel.readString();
		obj.parentId = parcel.readLong();
		obj.userName = parcel.readString();
		obj.avatar = parcel.readString();
		obj.nickname = parcel.readString();
		obj.createTime = parcel.readString();

		return obj;
	}


	public CommentInfo[] createArray(int size)
	{
		return new CommentInfo[size];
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
