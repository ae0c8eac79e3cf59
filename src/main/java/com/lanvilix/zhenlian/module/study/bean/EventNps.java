/*
 * Carries an event made of an int code, an optional payload of any type and an optional position.
 * It has the same fields as EventCenter but is a separate type, and it has no setters.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class EventNps<T> {

    /** int：eventCode */
    private int eventCode = -1;
    /** int：position */
    private int position = -1;
    /** T：data */
    private T data;

    /**
     * Delegates with null data, so the position stays at -1.
     */
    public EventNps(int eventCode) {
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
    public EventNps(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public EventNps(int eventCode, T data, int position) {
        this.eventCode = eventCode;
        this.data = data;
        this.position = position;
    }
}
