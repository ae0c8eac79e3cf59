/*
 * Pairs one page of video courses, held as a VideoCourseListBean, with a list of FamousTeacherInfo
 * records, using plain accessors with no logic or validation.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

public class VideoResultBean {
	private VideoCourseListBean pageInfo;
	private List<FamousTeacherInfo> experts;
	
	public List<FamousTeacherInfo> getExperts() {
		return experts;
	}
	
	public VideoCourseListBean getPageInfo() {
		return pageInfo;
	}
	
	public void setExperts(List<FamousTeacherInfo> experts) {
		this.experts = experts;
	}
	
	public void setPageInfo(VideoCourseListBean pageInfo) {
		this.pageInfo = pageInfo;
	}
}
