/*
 * Chat message type bound to the inquiry-end tag; it adds no fields, so the tag alone
 * distinguishes it.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;

@MessageTag("cloudtalk:inquiry_end")
public class JsonInquiryEndTipsMessage extends IMessage {
}
