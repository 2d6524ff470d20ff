/*
 * A stored chat message with its sender, text, attachment details, time, type and status. The
 * class has no setters. MessageCreator fills the package-private fields directly from a Parcel, in
 * the order writeToParcel writes them. That order puts type and status after all the strings, even
 * though they are declared earlier.
 */
package com.garravik.core.db.orm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garravik.core.db.dao.OrmObject;

public class Message implements OrmObject {

	/**
	 * These fields are package-private so that MessageCreator in the same package can assign them
	 * without setters.
	 */
	Long id;
	
	Long groupId;
	
    Integer type;
	
	String content;

	String sender;
	
	String senderName;
	
	String title;
	
	String url;
	
	String fileName;
	
	String filePath;
	
	String thumbnail;
	
    String extra;

	String time;
	
    Integer status;

	public Long getId() {
		return id;
	}
	
	public Long getGroupId() {
		return groupId;
	}

    public Integer getType() {
        return type;
    }

	public String getContent() {
		return content;
	}

	public String getSender() {
		return sender;
	}
	
	public String getSenderName() {
		return senderName;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getFileName() {
		return fileName;
	}
	
	public String getFilePath() {
		return filePath;
	}
	
	public String getThumbnail() {
		return thumbnail;
	}
	
	public String getExtra() {
		return extra;
	}
	
	public String getTime() {
		return time;
	}
	
	public Integer getStatus() {
	    return status;
	}

	/* Parcelable interface implementation */
    public static final Parcelable.Creator CREATOR = new MessageCreator();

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
        
        if (groupId != null) {
            dest.writeLong(groupId);
        } else {
            dest.writeLong(-1);
        }
        
        // TextUtils.isEmpty treats both null and "" as empty, so either one is written as "".
        if (!TextUtils.isEmpty(content)) {
            dest.writeString(content);
        } else {
            dest.writeString("");
        }
        
        if (!TextUtils.isEmpty(sender)) {
            dest.writeString(sender);
        } else {
            dest.writeString("");
        }
        
        if (!TextUtils.isEmpty(senderName)) {
            dest.writeString(senderName);
        } else {
            dest.writeString("");
        }
        
        if (!TextUtils.isEmpty(title)) {
            dest.writeString(title);
        } else {
            dest.writeString("");
        }
        
        if (!TextUtils.isEmpty(url)) {
            dest.writeString(url);
        } else {
            dest.writeString("");
        }
        
        if (!TextUtils.isEmpty(fileName)) {
            dest.writeString(fileName);
        } else {
            dest.writeString("");
        }
        
        if (!TextUtils.isEmpty(filePath)) {
            dest.writeString(filePath);
        } else {
            dest.writeString("");
        }
        
        if (!TextUtils.isEmpty(thumbnail)) {
            dest.writeString(thumbnail);
        } else {
            dest.writeString("");
        }
        
        if (!TextUtils.isEmpty(extra)) {
            dest.writeString(extra);
        } else {
            dest.writeString("");
        }
        
        if (!TextUtils.isEmpty(time)) {
            dest.writeString(time);
        } else {
            dest.writeString("");
        }
        
        // The two ints come last. A null type becomes -1 and a null status becomes 0, and
        // MessageCreator reads them back as those numbers.
        if (type != null) {
            dest.writeInt(type);
        } else {
            dest.writeInt(-1);
        }
        
        if (status != null) {
            dest.writeInt(status);
        } else {
            dest.writeInt(0);
        }
    }
}
