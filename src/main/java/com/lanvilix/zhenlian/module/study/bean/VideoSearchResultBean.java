/*
 * Groups a VideoCourseListBean and a FamousTeacherResultBean in one holder with plain accessors;
 * either stays null until its setter is called.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class VideoSearchResultBean {
	private VideoCourseListBean tcourses;
	private FamousTeacherResultBean texperts;
	
	public VideoCourseListBean getTcourses() {
		return tcourses;
	}
	
	public FamousTeacherResultBean getTexperts() {
		return texperts;
	}
	
	public void setTcourses(VideoCourseListBean tcourses) {
		this.tcourses = tcourses;
	}
	
	public void setTexperts(FamousTeacherResultBean texperts) {
		this.texperts = texperts;
	}
}
