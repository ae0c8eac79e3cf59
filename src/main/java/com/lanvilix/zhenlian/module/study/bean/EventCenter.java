/*
 * Carries an event made of an int code, an optional payload of any type and an optional position.
 * There are no setters, so the values are fixed once the object is built.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class EventCenter<T> {

    /** int：eventCode */
    private int eventCode = -1;
    /** int：position */
    private int position = -1;
    /** T：data */
    private T data;

    /**
     * Delegates with null data, so the position stays at -1.
     */
    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public T getData() {
        return data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public int getEventPosition() {
        return position;
    }

    /**
     * Position keeps its default of -1 here; only the three-argument constructor sets it.
     */
    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public EventCenter(int eventCode, T data, int position) {
        this.eventCode = eventCode;
        this.data = data;
        this.position = position;
    }
}
