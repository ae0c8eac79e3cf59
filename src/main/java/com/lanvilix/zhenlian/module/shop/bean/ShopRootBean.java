/*
 * Holds one page of shop product results and flattens each product for passing through Android's
 * Parcel. ShopRootBean carries paging counters plus the page's items as ListBean objects. Each
 * ListBean nests commission, SKU and freight-template beans, which are Parcelable too, so writing
 * a ListBean writes its children inline. Every Parcel constructor must read fields in exactly the
 * order its writeToParcel writes them, because a Parcel stores values back to back with no field
 * names.
 */
package com.lanvilix.zhenlian.module.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Plain holder for a paged result. It has no constructor logic and no validation, and it does not
 * implement Parcelable, so only the nested beans can cross a Parcel.
 */
public class ShopRootBean {

    /**
     * Paging counters start at 0 or false and are never derived from one another here. Keeping
     * them consistent with each other, for example pageNum against pages, rests entirely on
     * whoever calls the setters.
     */
    private int endRow;
    private int firstPage;
    private boolean hasNextPage;
    private boolean hasPreviousPage;
    private boolean isFirstPage;
    private boolean isLastPage;
    private int lastPage;
    private int navigateFirstPage;
    private int navigateLastPage;
    private int navigatePages;
    private int nextPage;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int prePage;
    private int size;
    private int startRow;
    private int total;
    /**
     * Items of the current page; null until setList is called.
     */
    private List<ListBean> list;
    /**
     * Stays null until setNavigatepageNums is called; nothing in this class fills it or checks it
     * against the other counters.
     */
    private List<Integer> navigatepageNums;

    public int getEndRow() {
        return endRow;
    }

    public int getFirstPage() {
        return firstPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove items change this
     * bean's contents.
     */
    public List<ListBean> getList() {
        return list;
    }

    public int getNavigateFirstPage() {
        return navigateFirstPage;
    }

    public int getNavigateLastPage() {
        return navigateLastPage;
    }

    public int getNavigatePages() {
        return navigatePages;
    }

    public List<Integer> getNavigatepageNums() {
        return navigatepageNums;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getPrePage() {
        return prePage;
    }

    public int getSize() {
        return size;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Boolean getters put an is prefix before the capitalized field name, which gives
     * isIsFirstPage and isIsLastPage for fields that already start with is.
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Keeps the caller's list reference as is; a null argument is stored unchanged.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNavigateFirstPage(int navigateFirstPage) {
        this.navigateFirstPage = navigateFirstPage;
    }

    public void setNavigateLastPage(int navigateLastPage) {
        this.navigateLastPage = navigateLastPage;
    }

    public void setNavigatePages(int navigatePages) {
        this.navigatePages = navigatePages;
    }

    public void setNavigatepageNums(List<Integer> navigatepageNums) {
        this.navigatepageNums = navigatepageNums;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One product on the page. It implements Parcelable so it can be put into an Intent or Bundle,
     * and its nested beans travel with it through writeParcelable and writeTypedList.
     */
    public static class ListBean implements Parcelable {

        private int id;
        private String productName;
        private int cateId;
        private int stock;
        private String brand;
        private int onSale;
        private int integral;
        private int saleCount;
        private int quotaCount;
        private String picList;
        private String createTime;
        private String cateName;
        /**
         * Defaults to an empty string only for beans built with the no-arg constructor; the Parcel
         * constructor overwrites it with whatever was written, which may be null.
         */
        private String description = "";
        /**
         * Written and read as a nested Parcelable, so null survives the round trip as null.
         */
        private TcommissionManageBean tcommissionManage;
        private String memo;
        /**
         * Null here is written as a null list and rebuilt as null, not as an empty list.
         */
        private List<TproductSkuListBean> tproductSkuList;
        private int isUserFreightTemplate;
        private int freightTemplateId;
        private String freightTemplateName;
        private TfreightTemplateBean tfreightTemplate;
        /**
         * Declared last, but the parcel places it right after quotaCount, so its parcel position
         * differs from its declaration position.
         */
        private int oldPayCount;

        public String getBrand() {
            return brand;
        }

        public int getCateId() {
            return cateId;
        }

        public String getCateName() {
            return cateName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public int getFreightTemplateId() {
            return freightTemplateId;
        }

        public String getFreightTemplateName() {
            return freightTemplateName;
        }

        public int getId() {
            return id;
        }

        public int getIntegral() {
            return integral;
        }

        public int getIsUserFreightTemplate() {
            return isUserFreightTemplate;
        }

        public String getMemo() {
            return memo;
        }

        public int getOldPayCount() {
            return oldPayCount;
        }

        public int getOnSale() {
            return onSale;
        }

        public String getPicList() {
            return picList;
        }

        public String getProductName() {
            return productName;
        }

        public int getQuotaCount() {
            return quotaCount;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public int getStock() {
            return stock;
        }

        public TcommissionManageBean getTcommissionManage() {
            return tcommissionManage;
        }

        public TfreightTemplateBean getTfreightTemplate() {
            return tfreightTemplate;
        }

        public List<TproductSkuListBean> getTproductSkuList() {
            return tproductSkuList;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFreightTemplateId(int freightTemplateId) {
            this.freightTemplateId = freightTemplateId;
        }

        public void setFreightTemplateName(String freightTemplateName) {
            this.freightTemplateName = freightTemplateName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public void setIsUserFreightTemplate(int isUserFreightTemplate) {
            this.isUserFreightTemplate = isUserFreightTemplate;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setOldPayCount(int oldPayCount) {
            this.oldPayCount = oldPayCount;
        }

        public void setOnSale(int onSale) {
            this.onSale = onSale;
        }

        public void setPicList(String picList) {
            this.picList = picList;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setQuotaCount(int quotaCount) {
            this.quotaCount = quotaCount;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setTcommissionManage(TcommissionManageBean tcommissionManage) {
            this.tcommissionManage = tcommissionManage;
        }

        public void setTfreightTemplate(TfreightTemplateBean tfreightTemplate) {
            this.tfreightTemplate = tfreightTemplate;
        }

        public void setTproductSkuList(List<TproductSkuListBean> tproductSkuList) {
            this.tproductSkuList = tproductSkuList;
        }


        /**
         * Freight template attached to a product. Ten ints, four strings and two string lists are
         * flattened in one fixed order that its Parcel constructor mirrors.
         */
        public static class TfreightTemplateBean implements Parcelable {

            private int id;
            private String name;
            private int countryId;
            private int provinceId;
            private int cityId;
            private int countyId;
            private String regionName;
            private String deliverTimeText;
            private int deliverDay;
            private int postageType;
            private int calType;
            private int isDefault;
            private int status;
            private String createTime;
            /**
             * String lists go through writeStringList and createStringArrayList, so a null list
             * comes back as null and an empty list comes back empty.
             */
            private List<String> tcalculationPostageList;
            private List<String> tfreePostageConditionList;

            public int getCalType() {
                return calType;
            }

            public int getCityId() {
                return cityId;
            }

            public int getCountryId() {
                return countryId;
            }

            public int getCountyId() {
                return countyId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getDeliverDay() {
                return deliverDay;
            }

            public String getDeliverTimeText() {
                return deliverTimeText;
            }

            public int getId() {
                return id;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public String getName() {
                return name;
            }

            public int getPostageType() {
                return postageType;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public String getRegionName() {
                return regionName;
            }

            public int getStatus() {
                return status;
            }

            public List<String> getTcalculationPostageList() {
                return tcalculationPostageList;
            }

            public List<String> getTfreePostageConditionList() {
                return tfreePostageConditionList;
            }

            public void setCalType(int calType) {
                this.calType = calType;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public void setCountryId(int countryId) {
                this.countryId = countryId;
            }

            public void setCountyId(int countyId) {
                this.countyId = countyId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDeliverDay(int deliverDay) {
                this.deliverDay = deliverDay;
            }

            public void setDeliverTimeText(String deliverTimeText) {
                this.deliverTimeText = deliverTimeText;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPostageType(int postageType) {
                this.postageType = postageType;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTcalculationPostageList(List<String> tcalculationPostageList) {
                this.tcalculationPostageList = tcalculationPostageList;
            }

            public void setTfreePostageConditionList(List<String> tfreePostageConditionList) {
                this.tfreePostageConditionList = tfreePostageConditionList;
            }

            /**
             * Returns 0 because none of the written fields is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The write order is the wire format. Inserting, removing or reordering a line here
             * without the same change in the Parcel constructor shifts every later read.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.name);
                dest.writeInt(this.countryId);
                dest.writeInt(this.provinceId);
                dest.writeInt(this.cityId);
                dest.writeInt(this.countyId);
                dest.writeString(this.regionName);
                dest.writeString(this.deliverTimeText);
                dest.writeInt(this.deliverDay);
                dest.writeInt(this.postageType);
                dest.writeInt(this.calType);
                dest.writeInt(this.isDefault);
                dest.writeInt(this.status);
                dest.writeString(this.createTime);
                // A null list is written as a length of -1, which createStringArrayList turns back
                // into null.
                dest.writeStringList(this.tcalculationPostageList);
                dest.writeStringList(this.tfreePostageConditionList);
            }

            /**
             * Needed because declaring the Parcel constructor removes Java's implicit no-arg
             * constructor.
             */
            public TfreightTemplateBean() {
            }

            /**
             * Reads in the same order writeToParcel writes: id, name, four location ids,
             * regionName, deliverTimeText, five ints, createTime, then the two lists.
             */
            public TfreightTemplateBean(Parcel in) {
                this.id = in.readInt();
                this.name = in.readString();
                this.countryId = in.readInt();
                this.provinceId = in.readInt();
                this.cityId = in.readInt();
                this.countyId = in.readInt();
                this.regionName = in.readString();
                this.deliverTimeText = in.readString();
                this.deliverDay = in.readInt();
                this.postageType = in.readInt();
                this.calType = in.readInt();
                this.isDefault = in.readInt();
                this.status = in.readInt();
                this.createTime = in.readString();
                // Builds a new ArrayList from the parcel, so the rebuilt bean does not share list
                // instances with the bean that was written.
                this.tcalculationPostageList = in.createStringArrayList();
                this.tfreePostageConditionList = in.createStringArrayList();
            }

            /**
             * Parcelable requires a static field named CREATOR. readParcelable looks it up to
             * rebuild instances.
             */
            public static final Parcelable.Creator<TfreightTemplateBean> CREATOR = new Parcelable.Creator<TfreightTemplateBean>() {
                @Override
                public TfreightTemplateBean createFromParcel(Parcel source) {
                    // Hands the parcel, already at this bean's data, to the Parcel constructor,
                    // which consumes exactly what writeToParcel wrote.
                    return new TfreightTemplateBean(source);
                }

                @Override
                public TfreightTemplateBean[] newArray(int size) {
                    // Returns an array of nulls of the requested length; the framework fills it.
                    return new TfreightTemplateBean[size];
                }
            };
        }

        /**
         * One SKU of a product. It holds three double amounts and seven ints. With ints at 4 bytes
         * and doubles at 8, the fixed part of its parcel is 7×4 + 3×8 = 52 bytes before the two
         * strings.
         */
        public static class TproductSkuListBean implements Parcelable {

            private int id;
            private String skuName;
            /**
             * Money amounts are doubles, so sums such as 0.1 + 0.2 give 0.30000000000000004 unless
             * rounded before display.
             */
            private double price;
            private double vipPrice;
            private int stock;
            private int productId;
            private int saleCount;
            private double originalCost;
            private int payIntegral;
            private int giveIntegral;
            /**
             * Defaults to an empty string for beans made with new TproductSkuListBean(); a parcel
             * round trip of a null value yields null.
             */
            private String picList = "";
            /**
             * Starts at 1 for beans made through the no-arg constructor; a bean read from a parcel
             * gets whatever value was written, so a written 0 stays 0.
             */
            private int addShopCarCount = 1;

            public int getAddShopCarCount() {
                return addShopCarCount;
            }

            public int getGiveIntegral() {
                return giveIntegral;
            }

            public int getId() {
                return id;
            }

            public double getOriginalCost() {
                return originalCost;
            }

            public int getPayIntegral() {
                return payIntegral;
            }

            public String getPicList() {
                return picList;
            }

            public double getPrice() {
                return price;
            }

            public int getProductId() {
                return productId;
            }

            public int getSaleCount() {
                return saleCount;
            }

            public String getSkuName() {
                return skuName;
            }

            public int getStock() {
                return stock;
            }

            public double getVipPrice() {
                return vipPrice;
            }

            public void setAddShopCarCount(int addShopCarCount) {
                this.addShopCarCount = addShopCarCount;
            }

            public void setGiveIntegral(int giveIntegral) {
                this.giveIntegral = giveIntegral;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOriginalCost(double originalCost) {
                this.originalCost = originalCost;
            }

            public void setPayIntegral(int payIntegral) {
                this.payIntegral = payIntegral;
            }

            public void setPicList(String picList) {
                this.picList = picList;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public void setSaleCount(int saleCount) {
                this.saleCount = saleCount;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public void setVipPrice(double vipPrice) {
                this.vipPrice = vipPrice;
            }

            /**
             * Keeps the field initializers, so picList is "" and addShopCarCount is 1 on a fresh
             * bean.
             */
            public TproductSkuListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Mixes writeInt and writeDouble. Reading a double where an int was written would
             * consume 8 bytes instead of 4 and misalign every field after it.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.skuName);
                dest.writeDouble(this.price);
                dest.writeDouble(this.vipPrice);
                dest.writeInt(this.stock);
                dest.writeInt(this.productId);
                dest.writeInt(this.saleCount);
                dest.writeDouble(this.originalCost);
                dest.writeInt(this.payIntegral);
                dest.writeInt(this.giveIntegral);
                // A null string is written as a length of -1 and read back as null.
                dest.writeString(this.picList);
                dest.writeInt(this.addShopCarCount);
            }

            /**
             * Field initializers run before this body, but each one is overwritten by the matching
             * read, so parcel values always win over the defaults.
             */
            public TproductSkuListBean(Parcel in) {
                this.id = in.readInt();
                this.skuName = in.readString();
                this.price = in.readDouble();
                this.vipPrice = in.readDouble();
                this.stock = in.readInt();
                this.productId = in.readInt();
                this.saleCount = in.readInt();
                this.originalCost = in.readDouble();
                this.payIntegral = in.readInt();
                this.giveIntegral = in.readInt();
                this.picList = in.readString();
                this.addShopCarCount = in.readInt();
            }

            /**
             * Used by createTypedArrayList in ListBean(Parcel) to rebuild each SKU element.
             */
            public static final Parcelable.Creator<TproductSkuListBean> CREATOR = new Parcelable.Creator<TproductSkuListBean>() {
                @Override
                public TproductSkuListBean createFromParcel(Parcel source) {
                    return new TproductSkuListBean(source);
                }

                @Override
                public TproductSkuListBean[] newArray(int size) {
                    return new TproductSkuListBean[size];
                }
            };
        }

        /**
         * Reads the 21 values that writeToParcel writes, in the same order. For example, after the
         * ints id, cateId and stock comes the string brand, then five ints ending with
         * oldPayCount.
         */
        public ListBean(Parcel in) {
            this.id = in.readInt();
            this.productName = in.readString();
            this.cateId = in.readInt();
            this.stock = in.readInt();
            this.brand = in.readString();
            this.onSale = in.readInt();
            this.integral = in.readInt();
            this.saleCount = in.readInt();
            this.quotaCount = in.readInt();
            // Read right after quotaCount to match writeToParcel. Moving it to its declared
            // position would swap it with picList's slot and break every later read.
            this.oldPayCount = in.readInt();
            this.picList = in.readString();
            this.createTime = in.readString();
            this.cateName = in.readString();
            // Overwrites the "" default; a null written by the sender stays null here.
            this.description = in.readString();
            // The class loader lets readParcelable find the nested class and its CREATOR; a null
            // written by writeParcelable comes back as null.
            this.tcommissionManage = in.readParcelable(TcommissionManageBean.class.getClassLoader());
            this.memo = in.readString();
            // Pairs with writeTypedList. It reads a count, then rebuilds each element through
            // TproductSkuListBean.CREATOR; a count of -1 yields null.
            this.tproductSkuList = in.createTypedArrayList(TproductSkuListBean.CREATOR);
            this.isUserFreightTemplate = in.readInt();
            this.freightTemplateId = in.readInt();
            this.freightTemplateName = in.readString();
            // Last read, matching the last write; any extra or missing read above would leave this
            // reading the wrong bytes.
            this.tfreightTemplate = in.readParcelable(TfreightTemplateBean.class.getClassLoader());
        }

        /**
         * Returns 0 since no file descriptors are written, directly or through the nested beans.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 21 values. Nested beans go inline through writeParcelable and writeTypedList, so
         * the parcel size grows with the SKU count and string lengths.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.productName);
            dest.writeInt(this.cateId);
            dest.writeInt(this.stock);
            dest.writeString(this.brand);
            dest.writeInt(this.onSale);
            dest.writeInt(this.integral);
            dest.writeInt(this.saleCount);
            dest.writeInt(this.quotaCount);
            dest.writeInt(this.oldPayCount);
            dest.writeString(this.picList);
            dest.writeString(this.createTime);
            dest.writeString(this.cateName);
            dest.writeString(this.description);
            // Writes the nested bean's class name before its fields, or a null marker when the
            // field is null. The same flags are passed down to the child.
            dest.writeParcelable(this.tcommissionManage, flags);
            dest.writeString(this.memo);
            // Writes the element count, then each SKU with a presence marker before its fields; a
            // null list is written as -1.
            dest.writeTypedList(this.tproductSkuList);
            dest.writeInt(this.isUserFreightTemplate);
            dest.writeInt(this.freightTemplateId);
            dest.writeString(this.freightTemplateName);
            // Same form as tcommissionManage, so a product without a freight template restores
            // with a null tfreightTemplate.
            dest.writeParcelable(this.tfreightTemplate, flags);
        }

        /**
         * Commission settings attached to a product: four ints then three doubles, a fixed 4×4 +
         * 3×8 = 40 bytes per instance in the parcel.
         */
        public static class TcommissionManageBean implements Parcelable {

            private int id;
            private int objId;
            private int ctype;
            private int calType;
            /**
             * Three level amounts are stored as doubles; their meaning depends on calType and
             * ctype, which this class does not interpret.
             */
            private double firstLevel;
            private double secondLevel;
            private double thirdLevel;

            public int getCalType() {
                return calType;
            }

            public int getCtype() {
                return ctype;
            }

            public double getFirstLevel() {
                return firstLevel;
            }

            public int getId() {
                return id;
            }

            public int getObjId() {
                return objId;
            }

            public double getSecondLevel() {
                return secondLevel;
            }

            public double getThirdLevel() {
                return thirdLevel;
            }

            public void setCalType(int calType) {
                this.calType = calType;
            }

            public void setCtype(int ctype) {
                this.ctype = ctype;
            }

            public void setFirstLevel(double firstLevel) {
                this.firstLevel = firstLevel;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setObjId(int objId) {
                this.objId = objId;
            }

            public void setSecondLevel(double secondLevel) {
                this.secondLevel = secondLevel;
            }

            public void setThirdLevel(double thirdLevel) {
                this.thirdLevel = thirdLevel;
            }

            /**
             * Needed alongside the Parcel constructor so instances can be created empty and filled
             * through setters.
             */
            public TcommissionManageBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Order is id, objId, ctype, calType, then the three levels; the Parcel constructor
             * reads them back in that sequence.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeInt(this.objId);
                dest.writeInt(this.ctype);
                dest.writeInt(this.calType);
                dest.writeDouble(this.firstLevel);
                dest.writeDouble(this.secondLevel);
                dest.writeDouble(this.thirdLevel);
            }

            /**
             * Reads the four ints before the three doubles. Reading a double first would take the
             * bytes of two ints and leave the rest misaligned.
             */
            public TcommissionManageBean(Parcel in) {
                this.id = in.readInt();
                this.objId = in.readInt();
                this.ctype = in.readInt();
                this.calType = in.readInt();
                this.firstLevel = in.readDouble();
                this.secondLevel = in.readDouble();
                this.thirdLevel = in.readDouble();
            }

            /**
             * Found by ListBean's readParcelable call when it rebuilds tcommissionManage.
             */
            public static final Parcelable.Creator<TcommissionManageBean> CREATOR = new Parcelable.Creator<TcommissionManageBean>() {
                @Override
                public TcommissionManageBean createFromParcel(Parcel source) {
                    return new TcommissionManageBean(source);
                }

                @Override
                public TcommissionManageBean[] newArray(int size) {
                    return new TcommissionManageBean[size];
                }
            };
        }

        /**
         * Keeps the description default of "" and leaves every nested bean and list null until
         * set.
         */
        public ListBean() {
        }

        /**
         * Lets Intent and Bundle readers rebuild a ListBean; createFromParcel runs the full
         * ordered read of ListBean(Parcel).
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
