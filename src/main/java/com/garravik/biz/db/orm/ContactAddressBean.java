/*
 * Holds a contact address as plain strings with direct setters and getters; nothing is validated,
 * so null or empty values are stored as given.
 */
package com.garravik.biz.db.orm;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape;
 * adding or removing a field changes it and stops older serialized copies from being read.
 */
public class ContactAddressBean implements Serializable {

	private String title;
	private String subtitle;
	private String street;
	private String city;
	private String region;
	private String country;
	private String zipCode;
	private String note;
	
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getCountry() {
		return country;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getNote() {
		return note;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setNote(String note) {
		this.note = note;
	}
	
	
}
