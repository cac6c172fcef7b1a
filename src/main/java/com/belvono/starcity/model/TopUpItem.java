/*
 * Read-only top-up product with a name, description, thumbnail, Sincoin value, store type and
 * stock flag. Its WeChat pricing includes a regular price, a discount price with start and end
 * time strings for each, and a current price.
 */
package com.belvono.starcity.model;

public class TopUpItem {

    /**
     * The discount flag is stored on its own, and nothing here compares it with the discount start
     * and end strings.
     */
    private boolean IsDuringDiscount;
    /**
     * The current price as stored; this class does not derive it from WechatPrice or
     * WechatDiscountPrice.
     */
    private int CurrentWechatPrice;
    private int Id;
    private String Name;
    private String Description;
    private int Type;
    private int ValueInSincoin;
    private int StoreType;
    private int WechatProductID;
    /**
     * Prices are plain ints, and this class does no unit conversion or formatting.
     */
    private int WechatPrice;
    /**
     * Price window times stay unparsed strings.
     */
    private String WechatPriceStart;
    private String WechatPriceEnd;
    private int WechatDiscountPrice;
    private String WechatDiscountPriceStart;
    private String WechatDiscountPriceEnd;
    private String ThumbURL;

    // 是否有库存
    private boolean IsInStock;

    public int getCurrentWechatPrice() {
        return CurrentWechatPrice;
    }

    public String getDescription() {
        return Description;
    }

    public int getId() {
        return Id;
    }

    public boolean isDuringDiscount() {
        return IsDuringDiscount;
    }

    public boolean isInStock() {
        return IsInStock;
    }

    public String getName() {
        return Name;
    }

    public int getStoreType() {
        return StoreType;
    }

    public String getThumbURL() {
        return ThumbURL;
    }

    public int getType() {
        return Type;
    }

    public int getValueInSincoin() {
        return ValueInSincoin;
    }

    public int getWechatDiscountPrice() {
        return WechatDiscountPrice;
    }

    public String getWechatDiscountPriceEnd() {
        return WechatDiscountPriceEnd;
    }

    public String getWechatDiscountPriceStart() {
        return WechatDiscountPriceStart;
    }

    public int getWechatPrice() {
        return WechatPrice;
    }

    public String getWechatPriceEnd() {
        return WechatPriceEnd;
    }

    public String getWechatPriceStart() {
        return WechatPriceStart;
    }

    public int getWechatProductID() {
        return WechatProductID;
    }
}
