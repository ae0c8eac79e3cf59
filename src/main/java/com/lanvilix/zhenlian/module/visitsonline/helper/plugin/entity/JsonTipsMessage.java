/*
 * Chat message for the tip-info tag; it adds no fields of its own.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;

@MessageTag("cloudtalk:tipinfo")
public class JsonTipsMessage extends IMessage {
}
