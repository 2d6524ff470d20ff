/*
 * Holds a contact's name, phone, email and address as plain strings with a getter and setter for
 * each; nothing is validated or normalised, so setters store whatever they receive, null included.
 */
package com.garravik.biz.db.orm;

public class ContactInfoBean {

    private String name;
    private String phone;
    private String email;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
