/*
 * Restores a Member from a Parcel by calling its setters in the same order Member.writeToParcel
 * writes the values. It also supplies Member arrays to the Parcelable framework.
 */
package com.garravik.core.db.orm;

import android.os.Parcel;
import android.os.Parcelable;

class MemberCreator implements Parcelable.Creator {
    public Member readMember(Parcel rhs) {
        Member mb = new Member();
        // readLong is autoboxed into setId, so the id is never null afterwards. An id that was
        // null before parceling comes back as -1.
        mb.setId(rhs.readLong());
        mb.setSessionId(rhs.readString());
        mb.setPhone(rhs.readString());
        mb.setEmail(rhs.readString());
        mb.setAddress(rhs.readString());
        mb.setJob(rhs.readString());
        mb.setSex(rhs.readString());
        mb.setBirthday(rhs.readString());
        mb.setIdCard(rhs.readString());
        mb.setNickName(rhs.readString());
        mb.setAvatar(rhs.readString());
        mb.setSignature(rhs.readString());
        mb.setRemark(rhs.readString());
        // note is read last, to match the last value Member.writeToParcel writes.
        mb.setNote(rhs.readString());
        return mb;
    }
    public Member[] newMemberArray(int size) {
        return new Member[size];
    }
    @Override
    public Object createFromParcel(Parcel p) {
        return readMember(p);
    }
    @Override
    public Object[] newArray(int size) {
        return newMemberArray(size);
    }


}
