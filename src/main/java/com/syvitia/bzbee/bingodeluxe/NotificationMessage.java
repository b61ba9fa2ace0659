/*
 * Holds one scheduled notification. It is Serializable so that NotifitionService can read it as an
 * Intent extra. mark is a time in milliseconds that is compared with the current time. A count of
 * -1 asks the service to cancel a matching entry; any other count caps how many sends are allowed
 * that day.
 */
package com.syvitia.bzbee.bingodeluxe;

import java.io.Serializable;

public class NotificationMessage implements Serializable {

	private static final long serialVersionUID = -7060210544600464481L;

	private String title;
	private String message;
	private long mark;
	private int count;
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public long getMark() {
		return mark;
	}
	public void setMark(long mark) {
		this.mark = mark;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	/**
	 * The title is not set by this constructor; call setTitle separately.
	 */
	public NotificationMessage(String message, long mark, int count) {
		this.message = message;
		this.mark = mark;
		this.count = count;
	}
	
	public NotificationMessage() {}
}
