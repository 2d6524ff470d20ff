/*
 * Pairs a long timestamp with a label string; the timestamp's unit is not fixed here, and it reads
 * 0 until set.
 */
package com.garravik.biz.db.orm;

public class TimestampLabelBean {


    private long timestamp;
    private String label;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
