package com.zallavel.lib_commons;

/**
 * DataCache keys, built from the package name by initParam.
 */
public class SaveKey {
    public String VideoCountNum;
    public String VideoCountIM;
    public String RepayDataProductId;
    public String RepayDataPrice;
    public String RepayDataOrderId;
    public String RepayDataCurrencyCode;
    public String RepayDataPurchaseToken;
    public String RepayStep;
    public String PayProfile;
    public String PayGoodsId;
}
