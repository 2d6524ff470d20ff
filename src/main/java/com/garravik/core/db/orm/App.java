/*
 * Holds one stored upgrade offer as a database object. It carries the offered version code and
 * name, a row id, an upgrade flag, a status string and a remark. It writes itself to a Parcel in a
 * fixed field order, and AppCreator reads the fields back in that same order. A null field is
 * written as a fixed value, so it comes back non-null after a round trip.
 */
package com.garravik.core.db.orm;

import android.os.Parcel;
import android.os.Parcelable;

import com.garravik.core.db.dao.OrmObject;

public class App implements OrmObject {
    /**
     * Version code of the offered release. UpgradeManager compares it with the incoming code so
     * that a waiting row is not offered again.
     */
    Integer versionCode;
	
    String versionName;
    
    Long id;
    
    Integer upgradeFlag;
    
    /**
     * Holds the name() of an UpgradeState, for example "DENY_UPGRADE". The value is set on insert
     * and rewritten by UpgradeManager.recordState.
     */
    String upgradeStatus;
    
    String remark;

    /* Parcelable interface implementation */
    public static final Parcelable.Creator CREATOR = new AppCreator();
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id != null) {
            dest.writeLong(id);
        } else {
            dest.writeLong(-1);
        }
        if (versionCode != null) {
        	dest.writeInt(versionCode);
        } else {
        	dest.writeInt(-1);
        }
        if (versionName != null) {
            dest.writeString(versionName);
        } else {
            dest.writeString("");
        }
        if (upgradeFlag != null) {
            dest.writeInt(upgradeFlag);
        } else {
            // A null flag is written as 1. UpgradeManager.checkForUpgrade sets 0 on the rows it
            // inserts.
            dest.writeInt(1);
        }
        if (upgradeStatus != null) {
        	dest.writeString(upgradeStatus);
        } else {
            dest.writeString("");
        }
        if (remark != null) {
        	dest.writeString(remark);
        } else {
        	dest.writeString("");
        }
    }
    /**
     * Getters
     */
    
    public Long getId() {
        return id;
    }
    
    public Integer getVersionCode() {
        return versionCode;
    }
    
    public String getVersionName() {
    	return versionName;
    }
    
    public Integer getUpgradeFlag() {
    	return upgradeFlag;
    }
    
    public String getUpgradeStatus() {
    	return upgradeStatus;
    }
    
    public String getRemark() {
    	return remark;
    }
    
    /**
     * Setters
     */
    
    public void setId(Long id) {
    	this.id = id;
    }
    
    public void setVersionCode(Integer versionCode) {
    	this.versionCode = versionCode;
    }
    
    public void setVersionName(String versionName) {
    	this.versionName = versionName;
    }
    
    public void setUpgradeFlag(Integer upgradeFlag) {
    	this.upgradeFlag = upgradeFlag;
    }
    
    public void setUpgradeStatus(String upgradeStatus) {
    	this.upgradeStatus = upgradeStatus;
    }
    
    public void setRemark(String remark) {
    	this.remark = remark;
    }
}
