/*
 * Holds one payment order as a mutable Serializable bean. Each field is read and written only
 * through its own getter and setter, which store and return values unchanged with no checks, so
 * nulls, negatives and zero pass straight through. toString renders every field in declaration
 * order for logging. No serialVersionUID is declared, so Java derives one from the class
 * structure; adding, removing or retyping a field changes it, and instances serialized before the
 * change then fail to deserialize.
 */
package com.aldelix.jumpw.utils;

import java.io.Serializable;

/**
 * 
 *订单信息
 */
public class JPayInfo implements Serializable
{
    private String usreName;            //玩家名称
    /**
     * The explicit 0 matches the default an int field gets anyway; every other int field here also
     * starts at 0 until its setter runs.
     */
    private int orderSource =0;         //订单来源
    private int gameInfo;               //game id
    private int gameGuid;               //Game Platform Globally Unique Identifier
    /**
     * Expected to carry the code from PayOrganEnum.value(), not ordinal(); for example
     * ePayOrganGooglePlay stores 20110502.
     */
    private int payOrgan;               //PayOrganEnum 类型值
    private String itemInfo;            //游戏透传参数
    private String reProductId;         //商品ID
    private int orderNO;                //订单编号
    private String productName;         //商品名称
    /**
     * Kept as a String, so the price text is stored exactly as given; nothing here parses it or
     * applies currencyPoint to it.
     */
    private String productPrice;        //商品价格
    private int quantity;               //商品数量
    private String currency;            //货币类型
    private int currencyPoint;          //货币小数点
    private int payType;                //支付类型
    private String orderType;           //订单类型
    private int merId;                  //商户ID
    private String appName;             //应用名称
    private int userId;                 //用户ID
    /**
     * Set and read only through setResult and getResult and printed by toString; nothing in this
     * class gives it a meaning.
     */
    private String result;
    public String getAppName()
    {
        return appName;
    }
    public String getCurrency()
    {
        return currency;
    }
    public int getCurrencyPoint()
    {
        return currencyPoint;
    }
    public int getGameGuid()
    {
        return gameGuid;
    }
    public int getGameInfo()
    {
        return gameInfo;
    }
    public String getItemInfo()
    {
        return itemInfo;
    }
    public int getMerId()
    {
        return merId;
    }
    public int getOrderNO()
    {
        return orderNO;
    }
    public int getOrderSource()
    {
        return orderSource;
    }
    public String getOrderType()
    {
        return orderType;
    }
    public int getPayOrgan()
    {
        return payOrgan;
    }
    public int getPayType()
    {
        return payType;
    }
    public String getProductName()
    {
        return productName;
    }
    public String getProductPrice()
    {
        return productPrice;
    }
    public int getQuantity()
    {
        return quantity;
    }
    public String getReProductId()
    {
        return reProductId;
    }
    public String getResult()
    {
        return result;
    }
    public int getUserId()
    {
        return userId;
    }
    /**
     * The accessor pair follows the field's spelling usreName, so renaming the field means
     * renaming getUsreName, setUsreName and their callers together.
     */
    public String getUsreName()
    {
        return usreName;
    }
    public void setAppName(String appName)
    {
        this.appName = appName;
    }
    public void setCurrency(String currency)
    {
        this.currency = currency;
    }
    public void setCurrencyPoint(int currencyPoint)
    {
        this.currencyPoint = currencyPoint;
    }
    public void setGameGuid(int gameGuid)
    {
        this.gameGuid = gameGuid;
    }
    public void setGameInfo(int gameInfo)
    {
        this.gameInfo = gameInfo;
    }
    public void setItemInfo(String itemInfo)
    {
        this.itemInfo = itemInfo;
    }
    public void setMerId(int merId)
    {
        this.merId = merId;
    }
    public void setOrderNO(int orderNO)
    {
        this.orderNO = orderNO;
    }
    public void setOrderSource(int orderSource)
    {
        this.orderSource = orderSource;
    }
    public void setOrderType(String orderType)
    {
        this.orderType = orderType;
    }
    public void setPayOrgan(int payOrgan)
    {
        this.payOrgan = payOrgan;
    }
    public void setPayType(int payType)
    {
        this.payType = payType;
    }
    public void setProductName(String productName)
    {
        this.productName = productName;
    }
    public void setProductPrice(String productPrice)
    {
        this.productPrice = productPrice;
    }
    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }
    public void setReProductId(String reProductId)
    {
        this.reProductId = reProductId;
    }
    public void setResult(String result)
    {
        this.result = result;
    }
    public void setUserId(int userId)
    {
        this.userId = userId;
    }
    public void setUsreName(String usreName)
    {
        this.usreName = usreName;
    }
    @Override
    public String toString()
    {
        // String fields are wrapped in single quotes, so a null one prints as 'null' and looks the
        // same as the text null; merId is labelled MerId, matching ParamKeys.merIdKey rather than
        // the field name.
        return "JPayInfo{" +
                "usreName='" + usreName + '\'' +
                ", orderSource=" + orderSource +
                ", gameInfo=" + gameInfo +
                ", gameGuid=" + gameGuid +
                ", payOrgan=" + payOrgan +
                ", itemInfo='" + itemInfo + '\'' +
                ", reProductId='" + reProductId + '\'' +
                ", orderNO=" + orderNO +
                ", productName='" + productName + '\'' +
                ", productPrice='" + productPrice + '\'' +
                ", quantity=" + quantity +
                ", currency='" + currency + '\'' +
                ", currencyPoint=" + currencyPoint +
                ", payType=" + payType +
                ", orderType='" + orderType + '\'' +
                ", MerId=" + merId +
                ", appName='" + appName + '\'' +
                ", userId=" + userId +
                ", result='" + result + '\'' +
                '}';
    }
}
