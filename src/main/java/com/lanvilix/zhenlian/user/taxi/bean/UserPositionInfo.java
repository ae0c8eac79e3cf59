/*
 * Empty class with no fields or methods, so an instance holds no data.
 */
package com.lanvilix.zhenlian.user.taxi.bean;

public class UserPositionInfo {
}
