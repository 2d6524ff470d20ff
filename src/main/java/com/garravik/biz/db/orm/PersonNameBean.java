/*
 * Holds a first and last name as two strings set independently.
 */
package com.garravik.biz.db.orm;

public class PersonNameBean {
    private String firstName;
    private String lastName;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
