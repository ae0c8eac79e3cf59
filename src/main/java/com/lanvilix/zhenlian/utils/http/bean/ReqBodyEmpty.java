/*
 * Class with no fields or methods, so instances carry no data.
 */
package com.lanvilix.zhenlian.utils.http.bean;

public class ReqBodyEmpty {
}
