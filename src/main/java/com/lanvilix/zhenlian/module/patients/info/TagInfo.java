/*
 * An empty type with no fields or methods, so its instances carry no data.
 */
package com.lanvilix.zhenlian.module.patients.info;

public class TagInfo {
}
