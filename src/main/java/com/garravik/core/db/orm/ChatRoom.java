/*
 * A stored chat room with a row id and a room type. It parcels id, then roomType, and writes -1
 * for a null id and 0 for a null room type.
 */
package com.garravik.core.db.orm;

import android.os.Parcel;
import android.os.Parcelable;

import com.garravik.core.db.dao.OrmObject;

public class ChatRoom implements OrmObject {
	
	Long id;
	
	Integer roomType;

	/* Parcelable interface implementation */
    public static final Parcelable.Creator CREATOR = new ChatRoomCreator();
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (long, then int) must match ChatRoomCreator.readChatRoom.
        if (id != null) {
            dest.writeLong(id);
        } else {
            dest.writeLong(-1);
        }
        if (roomType != null) {
        	dest.writeInt(roomType);
        } else {
        	dest.writeInt(0);
        }
    }
}
