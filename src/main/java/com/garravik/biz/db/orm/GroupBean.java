/*
 * Groups a title, a raw List of items, and header and footer PersonNameBean values; setItems
 * stores the list reference as given, without copying it.
 */
package com.garravik.biz.db.orm;

import java.util.List;

public class GroupBean {

    private String title;

    public void setHeaderInfo(PersonNameBean headerInfo) {
        this.headerInfo = headerInfo;
    }

    private PersonNameBean headerInfo;
    private List items;
    private PersonNameBean footerInfo;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setFooterInfo(PersonNameBean footerInfo) {
        this.footerInfo = footerInfo;
    }
}
