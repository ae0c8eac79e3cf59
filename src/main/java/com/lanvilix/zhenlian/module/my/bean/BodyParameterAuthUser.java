/*
 * Request body for user certification: an address and region ids, plus a list of certification
 * items, each with a name, description, value and up to two images.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.ArrayList;
import java.util.List;

public class BodyParameterAuthUser {
    public String address;
    public int cityId;
    public int countyId;
    public String descs;
    public int provinceId;
    public String regionName;
    /**
     * Starts as an empty list, so items can be added without a null check.
     */
    public List<TidentityAuthItemListBean> tidentityAuthItemList = new ArrayList<>();

    public static class TidentityAuthItemListBean {
        public String itemName;
        public String itemDesc;
        public String itemValue;
        public String itemImg1;
        public String itemImg2;

        /**
         * Creates a text-only item; both image fields stay null.
         */
        public TidentityAuthItemListBean(String itemName, String itemDesc, String itemValue) {
            this.itemName = itemName;
            this.itemDesc = itemDesc;
            this.itemValue = itemValue;
        }

        public TidentityAuthItemListBean(String itemName, String itemDesc, String itemValue, String itemImg1, String itemImg2) {
            this.itemName = itemName;
            this.itemDesc = itemDesc;
            this.itemValue = itemValue;
            this.itemImg1 = itemImg1;
            this.itemImg2 = itemImg2;
        }
    }
}
