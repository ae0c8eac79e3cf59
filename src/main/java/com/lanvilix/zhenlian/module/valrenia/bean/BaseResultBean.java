package com.lanvilix.zhenlian.module.valrenia.bean;

public class BaseResultBean {
}
