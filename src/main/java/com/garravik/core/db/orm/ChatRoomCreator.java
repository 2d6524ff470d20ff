/*
 * Rebuilds a ChatRoom from a Parcel in the order ChatRoom.writeToParcel uses, and makes ChatRoom
 * arrays.
 */
package com.garravik.core.db.orm;

import android.os.Parcel;
import android.os.Parcelable;

class ChatRoomCreator implements Parcelable.Creator {
    public ChatRoom readChatRoom(Parcel rhs) {
    	ChatRoom cr = new ChatRoom();
        // Reads id before roomType to match the writer. A room that had no id gets -1 here.
        cr.id = rhs.readLong();
        cr.roomType = rhs.readInt();
        return cr;
    }
    public ChatRoom[] newChatRoomArray(int size) {
        return new ChatRoom[size];
    }
    @Override
    public Object createFromParcel(Parcel p) {
        return readChatRoom(p);
    }
    @Override
    public Object[] newArray(int size) {
        return newChatRoomArray(size);
    }
}
