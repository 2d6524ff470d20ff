/*
 * Carries an attachment's file name, its URL and a raw byte array; being Serializable, the array
 * is written along with the object.
 */
package com.garravik.biz.db.orm;

import java.io.Serializable;

public class AttachmentBean implements Serializable {

	private String fileName;
	private String fileUrl;
	private byte[] data;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public byte[] getData() {
		return data;
	}
}
