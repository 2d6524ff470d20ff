/*
 * Recreates a Message from a Parcel by assigning its fields in the order Message.writeToParcel
 * writes them, and makes Message arrays.
 */
package com.garravik.core.db.orm;

import android.os.Parcel;
import android.os.Parcelable;

class MessageCreator implements Parcelable.Creator {
    
    public Message readMessage(Parcel rhs) {
        Message message = new Message();
        // Both longs come back non-null. A message parceled without an id or a groupId reads -1
        // here.
        message.id = rhs.readLong();
        message.groupId = rhs.readLong();
        // Each string comes back non-null, because the writer put "" in place of null or empty
        // text.
        message.content = rhs.readString();
        message.sender = rhs.readString();
        message.senderName = rhs.readString();
        message.title = rhs.readString();
        message.url = rhs.readString();
        message.fileName = rhs.readString();
        message.filePath = rhs.readString();
        message.thumbnail = rhs.readString();
        message.extra = rhs.readString();
        message.time = rhs.readString();
        // type and status are read after the ten strings because the writer puts them last. Moving
        // either of them here without changing the writer shifts every later read.
        message.type = rhs.readInt();
        message.status = rhs.readInt();
        return message;
    }
    
    public Message[] newMessageArray(int size) {
        return new Message[size];
    }
    
    @Override
    public Object createFromParcel(Parcel p) {
        return readMessage(p);
    }
    
    @Override
    public Object[] newArray(int size) {
        return newMessageArray(size);
    }
}
