/*
 * Holds a raw list that its getter creates and stores on first access when the field is null, so
 * items added to the returned list stay in the holder.
 */
package com.m1905.dd.mobile.model;

import java.util.ArrayList;
import java.util.List;

public class LazyListHolder extends BaseBean {
    private List items;

    /** The storage key the holder is cached under. */
    private String key;

    public List getItems() {
        if(items == null){
            items = new ArrayList();
        }
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
