package com.lanvilix.zhenlian.user.setting.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 身份选择页：CommonUtils.navigateByIdentity 在未选身份 (-1) 时指向它。
 */
public class LoginChooseActivity extends AppCompatActivity {
}
