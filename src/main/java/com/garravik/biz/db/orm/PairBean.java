/*
 * Holds a key string and a value string; being Serializable, both strings are written with it.
 */
package com.garravik.biz.db.orm;

import java.io.Serializable;

public class PairBean implements Serializable {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
