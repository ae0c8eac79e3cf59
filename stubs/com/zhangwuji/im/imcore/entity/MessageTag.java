// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: names the message kind of a content class
// (sent as its objectName) and the kind a render view shows.
package com.zhangwuji.im.imcore.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

    String value();

    Class<?> messageContent() default IMessage.class;
}
