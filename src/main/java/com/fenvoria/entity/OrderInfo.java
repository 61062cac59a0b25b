package com.fenvoria.entity;

import org.json.JSONObject;

/**
 * 订单信息, from the page's order JSON; amount is in fen (分).
 */
public class OrderInfo {
    public String sdkOrderId;
    public String strExData;
    private Integer amount;
    private String goodsDesc;

    public OrderInfo(JSONObject json) {
        sdkOrderId = json.optString("sdkOrderId", null);
        strExData = json.optString("strExData", null);
        amount = json.optInt("amount");
        goodsDesc = json.optString("goodsDesc", null);
    }

    public Integer getAmount() {
        return amount;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }
}
