/*
 * Pairs an organization id with a price, both kept as strings, set through the constructor and
 * changeable through setters.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class OrderInfoEntity {

	private String orgId ;
	private String price ;
	
	public OrderInfoEntity(String orgId, String price) {
		super();
		this.orgId = orgId;
		this.price = price;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getPrice() {
		return price;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	
}
