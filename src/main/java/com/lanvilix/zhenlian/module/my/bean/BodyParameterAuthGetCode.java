/*
 * Public-field request body holding the account holder's name, account number, bank id, bank name,
 * bank number and phone, all as strings.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class BodyParameterAuthGetCode {
    public String bankAccountName;
    public String bankAccountNo;
    public String bankId;
    public String bankName;
    public String bankNo;
    public String phone;
}
