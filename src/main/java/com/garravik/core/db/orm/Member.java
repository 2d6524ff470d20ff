/*
 * Holds a member's profile and login session as a stored object. The id field serves both
 * getId/setId and the getMemberId/setMemberId aliases. writeToParcel writes 14 values in a fixed
 * order: the id, then 13 strings from sessionId through note. MemberCreator restores them through
 * the setters in that same order. UpgradeManager reads the phone of the stored member to build the
 * user name for an upgrade check.
 */
package com.garravik.core.db.orm;

import android.os.Parcel;
import android.os.Parcelable;

import com.garravik.core.db.dao.OrmObject;

public class Member implements OrmObject {
    
    /**
     * One field backs both id accessors, so setId and setMemberId overwrite each other.
     */
    private Long id;
    
    private String sessionId;
    
    private String phone;
    
    private String email;

    private String address;
    
    private String job;
    
    private String sex;
    
    private String birthday;
    
    private String idCard;
    
    private String nickName;
    
    private String avatar;
    
    private String signature;
    
    private String remark;

    private String note;
    
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The member id is the row id.
     */
    public Long getMemberId() {
        return id;
    }

    /**
     * Same effect as setId. Whichever is called last wins.
     */
    public void setMemberId(Long memberId) {
        this.id = memberId;
    }

    /**
     * The login session id is kept in the DAO's "login" column, so it is
     * saved and loaded with the member.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /* Parcelable interface implementation */
    public static final Parcelable.Creator CREATOR = new MemberCreator();
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Getters
     */
    public Long getId() {
        return id;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return this.email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return this.address;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getJob() {
        return job;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return this.sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCard() {
        return this.idCard;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (getId() != null) {
            dest.writeLong(getId());
        } else {
            dest.writeLong(-1);
        }
        if (getSessionId() != null) {
            dest.writeString(getSessionId());
        } else {
            dest.writeString("");
        }
        if (getPhone() != null) {
            dest.writeString(getPhone());
        } else {
            dest.writeString("");
        }
        // From here on, each string is written in declaration order. Adding a field means adding
        // it at the same position here and in MemberCreator.readMember.
        if (email != null) {
        	dest.writeString(email);
        } else {
        	dest.writeString("");
        }
        if (address != null) {
            dest.writeString(address);
        } else {
            dest.writeString("");
        }
        if (job != null) {
            dest.writeString(job);
        } else {
            dest.writeString("");
        }
        if (sex != null) {
            dest.writeString(sex);
        } else {
            dest.writeString("");
        }
        if (birthday != null) {
            dest.writeString(birthday);
        } else {
            dest.writeString("");
        }
        if (idCard != null) {
        	dest.writeString(idCard);
        } else {
        	dest.writeString("");
        }
        if (nickName != null) {
            dest.writeString(nickName);
        } else {
            dest.writeString("");
        }
        if (avatar != null) {
            dest.writeString(avatar);
        } else {
            dest.writeString("");
        }
        if (signature != null) {
            dest.writeString(signature);
        } else {
            dest.writeString("");
        }
        if (remark != null) {
            dest.writeString(remark);
        } else {
            dest.writeString("");
        }
        // note is written last and must stay last in MemberCreator.readMember as well.
        if (note != null) {
            dest.writeString(note);
        } else {
            dest.writeString("");
        }
    }
}
