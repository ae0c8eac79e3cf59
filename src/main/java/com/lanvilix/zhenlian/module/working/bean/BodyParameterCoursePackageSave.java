/*
 * Request holder for a course package. id is a nullable Integer, and status starts at 1 unless
 * changed.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class BodyParameterCoursePackageSave {
    public Integer id;
    public String packageName;
    public double price;
    public int effectiveDay;
    public String descs;
    public int status = 1;
    public List<CoursePackageDetailBean> tcoursePackageDetailList;
}
