/*
 * Holds one article's fields and flattens them into a Parcel that ArticleInfoCreator reads back. A
 * Parcel carries no field names, only positions, so writeToParcel and ArticleInfoCreator.parse
 * must stay in step field by field. Nulls are replaced on write: the id with -1, counts with 0,
 * strings with an empty string, and null or empty lists with a zero count and no list body. After
 * a round trip those values come back as -1, 0 and empty strings, and empty lists come back as
 * null.
 */
package com.garravik.biz.db.orm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garravik.core.db.dao.OrmObject;

import java.util.List;

public class ArticleInfo implements OrmObject{
	/**
	 * Boxed so it can be null, but a null id is written as -1 and parse reads that -1 back as an
	 * ordinary value.
	 */
	Long articleId;
	String author;
	String title;
	String cover;
	List images;
	List tags;
	String category;
	String source;
	String url;
	String shareUrl;
	Integer viewCount;
	Integer likeCount;
	String content;
	List related;
	
	public Long getArticleId() {
		return articleId;
	}
	public void setViewCount(Integer viewCount) {
		this.viewCount = viewCount;
	}
	public void setArticleId(Long articleId) {
		this.articleId = articleId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setImages(List images) {
		this.images = images;
	}
	public String getTitle() {
		return title;
	}
	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}
	public void setTags(List tags) {
		this.tags = tags;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getAuthor() {
		return author;
	}
	public void setRelated(List related) {
		this.related = related;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getCover() {
		return cover;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public List getImages() {
		return images;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public List getTags() {
		return tags;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getCategory() {
		return category;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getSource() {
		return source;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public Integer getViewCount() {
		return viewCount;
	}
	public Integer getLikeCount() {
		return likeCount;
	}
	public String getContent() {
		return content;
	}
	public List getRelated() {
		return related;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Order matters: a field added here needs its matching read at the same position in
	 * ArticleInfoCreator.parse, or every later read shifts.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		if(this.articleId != null){
			dest.writeLong(this.articleId);
		}else{
			dest.writeLong(-1);
		}
		if(!TextUtils.isEmpty(this.title)){
			dest.writeString(this.title);
		}else{
			dest.writeString("");
		}
		if(!TextUtils.isEmpty(this.author)){
			dest.writeString(this.author);
		}else{
			dest.writeString("");
		}
		if(!TextUtils.isEmpty(this.cover)){
			dest.writeString(this.cover);
		}else{
			dest.writeString("");
		}
		// A count comes before each list so the reader knows whether a list body follows; with a
		// count of 0 no body is written and parse leaves the field null. For 3 images the count 3
		// precedes the list.
		if(this.images != null && this.images.size() > 0){
			dest.writeInt(this.images.size());
			dest.writeList(this.images);
		}else{
			dest.writeInt(0);
		}
		if(this.tags != null && this.tags.size() > 0){
			dest.writeInt(this.tags.size());
			dest.writeList(this.tags);
		}else{
			dest.writeInt(0);
		}
		if(!TextUtils.isEmpty(this.category)){
			dest.writeString(this.category);
		}else{
			dest.writeString("");
		}
		if(!TextUtils.isEmpty(this.source)){
			dest.writeString(this.source);
		}else{
			dest.writeString("");
		}
		if(!TextUtils.isEmpty(this.url)){
			dest.writeString(this.url);
		}else{
			dest.writeString("");
		}
		if(!TextUtils.isEmpty(this.shareUrl)){
			dest.writeString(this.shareUrl);
		}else{
			dest.writeString("");
		}
		// A null count becomes 0, so after a round trip a missing count and a zero count look the
		// same.
		if(this.viewCount != null){
			dest.writeInt(this.viewCount);
		}else{
			dest.writeInt(0);
		}
		if(this.likeCount != null){
			dest.writeInt(this.likeCount);
		}else{
			dest.writeInt(0);
		}
		if(!TextUtils.isEmpty(this.content)){
			dest.writeString(this.content);
		}else{
			dest.writeString("");
		}
		if(this.related != null && this.related.size() > 0){
			dest.writeInt(this.related.size());
			dest.writeList(this.related);
		}else{
			dest.writeInt(0);
		}
	}
	
	/**
	 * The Parcelable protocol looks up this field by name and builds instances through
	 * ArticleInfoCreator.
	 */
	public static final Parcelable.Creator CREATOR = new ArticleInfoCreator();
}
