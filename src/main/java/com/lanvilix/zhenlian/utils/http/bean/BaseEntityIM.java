package com.lanvilix.zhenlian.utils.http.bean;

/** Response envelope of the IM server. */
public class BaseEntityIM<T> {
}
