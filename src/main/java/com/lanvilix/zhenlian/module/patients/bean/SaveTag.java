package com.lanvilix.zhenlian.module.patients.bean;

public class SaveTag {
}
