/*
 * Declares an empty type with no fields or methods.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyPurchaseRefundBack {
}
