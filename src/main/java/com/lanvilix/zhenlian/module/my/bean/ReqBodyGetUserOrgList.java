/*
 * Request body type with no fields, so instances carry no values of their own.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyGetUserOrgList {
}
