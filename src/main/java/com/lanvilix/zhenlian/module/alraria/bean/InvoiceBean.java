/*
 * Invoice details with a getter and a setter for every field, so a form can fill an instance one
 * field at a time. type and hasTaxpayNumber are plain int codes whose values are chosen by
 * callers; nothing here checks them.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class InvoiceBean {
    private String address;
    private String bankAccount;
    private String company;
    private String depositBank;
    /**
     * This is an int flag rather than a boolean; it defaults to 0 until set.
     */
    private int hasTaxpayNumber;
    /**
     * id is an Integer rather than an int, so it stays null until set, while the int fields
     * default to 0.
     */
    private Integer id;
    private String phone;
    /**
     * Stored as given; nothing here checks its format or whether it agrees with hasTaxpayNumber.
     */
    private String taxpayerNumber;
    private int type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepositBank() {
        return depositBank;
    }

    public void setDepositBank(String depositBank) {
        this.depositBank = depositBank;
    }

    public int getHasTaxpayNumber() {
        return hasTaxpayNumber;
    }

    public void setHasTaxpayNumber(int hasTaxpayNumber) {
        this.hasTaxpayNumber = hasTaxpayNumber;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTaxpayerNumber() {
        return taxpayerNumber;
    }

    public void setTaxpayerNumber(String taxpayerNumber) {
        this.taxpayerNumber = taxpayerNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
