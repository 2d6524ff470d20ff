/*
 * Holds one comment on an article and writes it into a Parcel for CommentInfoCreator to read back.
 * The write order, commentId, articleId, content, parentId and then the four remaining strings,
 * must match parse exactly. Null ids become -1 and null or empty strings become empty strings, so
 * none of them come back as null.
 */
package com.garravik.biz.db.orm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garravik.core.db.dao.OrmObject;

public class CommentInfo implements OrmObject{
	Long commentId;
	Long articleId;
	String userName;
	String avatar;
	String nickname;
	String content;
	/**
	 * A null parentId is written as -1 and read back as -1.
	 */
	Long parentId;
	String createTime;
	public String getContent() {
		return content;
	}
	public void setArticleId(Long articleId) {
		this.articleId = articleId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Fields are not written in declaration order: content comes before parentId and userName, so
	 * any change here must be mirrored in CommentInfoCreator.parse.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		if(this.commentId != null){
			dest.writeLong(this.commentId);
		}else{
			dest.writeLong(-1);
		}
		if(this.articleId != null){
			dest.writeLong(this.articleId);
		}else{
			dest.writeLong(-1);
		}
		if(!TextUtils.isEmpty(this.content)){
			dest.writeString(this.content);
		}else{
			dest.writeString("");
		}
		if(this.parentId != null){
			dest.writeLong(this.parentId);
		}else{
			dest.writeLong(-1);
		}
		if(!TextUtils.isEmpty(this.userName)){
			dest.writeString(this.userName);
		}else{
			dest.writeString("");
		}
		if(!TextUtils.isEmpty(this.avatar)){
			dest.writeString(this.avatar);
		}else{
			dest.writeString("");
		}
		if(!TextUtils.isEmpty(this.nickname)){
			dest.writeString(this.nickname);
		}else{
			dest.writeString("");
		}
		if(!TextUtils.isEmpty(this.createTime)){
			dest.writeString(this.createTime);
		}else{
			dest.writeString("");
		}
	}

	public static final Parcelable.Creator CREATOR = new CommentInfoCreator();
}
