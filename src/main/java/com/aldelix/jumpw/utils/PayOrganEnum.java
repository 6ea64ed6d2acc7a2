/*
 * Maps each payment channel constant to a fixed int code returned by value(). Codes are grouped by
 * their leading digits, with related channels sharing a prefix and differing in the last digits.
 * Code that stores or sends a channel should use value(), because ordinal() shifts whenever a
 * constant is inserted or reordered. Turning an int back into a constant means scanning values()
 * and comparing value().
 */
package com.aldelix.jumpw.utils;

/**
 *支付渠道
 */
public enum PayOrganEnum
{
    /**
     * The first digits of each code mark its group, e.g. 2001 for both PayPal entries (20010502
     * and 20010110), while Google Play and BluePay use 2011 and 2021.
     */
    ePayOrganPayPalUSD(20010502),             //PayPal USD
    ePayOrganGooglePlay(20110502),            //Google Play
    ePayOrganBluePay(20210502),               //BluePay

    ePayOrganPayPalHKD(20010110),             //PayPal(HKD)

    //网银
    ePayOrganAlipayBOCB2C(10010008),          //支付宝+中国银行
    /**
     * This run steps by one from 10010008 to 10010025, then skips to 10010028, so a code can't be
     * derived from its position in the list.
     */
    ePayOrganAlipayICBCB2C(10010009),         //支付宝+中国工商银行
    ePayOrganAlipayCMB(10010010),             //支付宝+招商银行
    ePayOrganAlipayCCB(10010011),             //支付宝+中国建设银行
    ePayOrganAlipayABC(10010012),             //支付宝+农业银行
    ePayOrganAlipaySPDB(10010013),            //支付宝+浦发银行
    ePayOrganAlipayCIB(10010014),             //支付宝+兴业银行
    ePayOrganAlipayGDB(10010015),             //支付宝+广发银行
    ePayOrganAlipayCMBC(10010016),            //支付宝+民生银行
    ePayOrganAlipayCITIC(10010017),           //支付宝+中信银行
    ePayOrganAlipayHZCBB2C(10010018),         //支付宝+杭州银行
    ePayOrganAlipayCEBBANK(10010019),         //支付宝+光大银行
    ePayOrganAlipaySHBANK(10010020),          //支付宝+上海银行
    ePayOrganAlipayNBBANK(10010021),          //支付宝+宁波银行
    ePayOrganAlipaySPABANK(10010022),         //支付宝+平安银行
    ePayOrganAlipayBJRCB(10010023),           //支付宝+北京农村商业银行
    ePayOrganAlipayFDB(10010024),             //支付宝+富滇银行
    ePayOrganAlipayPOSTGC(10010025),          //支付宝+中国邮政
    ePayOrganAlipayCOMM(10010028),            //支付宝+交通银行
    ePayOrganAlipayBJBANK(10010029),          //支付宝+北京银行
    ePayOrganAlipaySHRCB(10010030),           //支付宝+上海农商银行
    /**
     * 10010110 shares the 1001 prefix with the bank entries above but sits outside their
     * consecutive run.
     */
    ePayOrganAlipayDircetPay(10010110),
    //手机APP
    ePayOrganAlipayMobileWebPay(10020001),    //支付宝+网页支付(手机)
    /**
     * Mobile web and app payments use the 1002 prefix; scan-code uses 1003.
     */
    ePayOrganAlipayMobileAPPPay(10020002),    //支付宝+APP支付(手机)
    //扫码支付
    ePayOrganAlipayScanCode(10030001),        //支付宝+扫码

    //易宝支付通道
    ePayOrganYeepayCMCC(30010001),               //易宝+移动
    /**
     * Carrier channels end in 1, 2 and 3 in both the 3001 and the 4001 groups, so each carrier has
     * the same last digit in both.
     */
    ePayOrganYeepayUNICOM(30010002),             //易宝+联通
    ePayOrganYeepayTELECOM(30010003),            //易宝+电信
    ePayOrganYeepayJUNNET(30020001),              //易宝支付 + 骏付

    //神州付通道
    ePayOrganShenZhouFuCMCC(40010001),             //神州付+神州付移动
    ePayOrganShenZhouFuUNICOM(40010002),           //神州付+神州付联通
    ePayOrganShenZhouFuTELECOM(40010003),          //神州付+神州付电信

    /**
     * JUNNET entries use the x002 block in both the 3 and 4 groups: 30020001 and 40020001.
     */
    ePayOrganShenZhouFuJUNNET(40020001),          //神州付 + 骏付
    ePayOrganShenZhouFuWECHART(40030001),          //神州付 + 微信


    /**
     * Debit entries use 5001 and the credit entries below use 5002 with the same suffix per bank,
     * e.g. CMB 50010001 and CMBCD 50020001.
     */
    ePayOrganBaoFuCMB(50010001),          //宝付网银+招商银行(借记卡)
    ePayOrganBaoFuICBC(50010002),          //宝付网银+中国工商银行(借记卡)
    ePayOrganBaoFuCCB(50010003),          //宝付网银+中国建设银行(借记卡)
    ePayOrganBaoFuSPDB(50010004),          //宝付网银+浦发银行(借记卡)
    ePayOrganBaoFuABC(50010005),          //宝付网银+中国农业银行(借记卡)
    ePayOrganBaoFuCMBC(50010006),          //宝付网银+中国民生银行(借记卡)
    ePayOrganBaoFuCIB(50010007),          //宝付网银+兴业银行(借记卡)
    ePayOrganBaoFuCOMM(50010008),          //宝付网银+交通银行(借记卡)
    ePayOrganBaoFuCEBBANK(50010009),          //宝付网银+中国光大银行(借记卡)
    ePayOrganBaoFuBOC(50010010),          //宝付网银+中国银行(借记卡)
    ePayOrganBaoFuBJBANK(50010011),          //宝付网银+北京银行(借记卡)
    ePayOrganBaoFuSPABANK(50010012),          //宝付网银+平安银行(借记卡)
    ePayOrganBaoFuGDB(50010013),          //宝付网银+广发银行(借记卡)
    ePayOrganBaoFuSHRCB(50010014),          //宝付网银+上海农商银行(借记卡)
    ePayOrganBaoFuPOSTGC(50010015),          //宝付网银+中国邮政(借记卡)
    ePayOrganBaoFuCITIC(50010016),          //宝付网银+中信银行(借记卡)
    ePayOrganBaoFuHXB(50010017),          //宝付网银+华夏银行(借记卡)
    ePayOrganBaoFuSHBANK(50010018),          //宝付网银+上海银行(借记卡)
    ePayOrganBaoFuBJRCB(50010019),          //宝付网银+北京农商银行(借记卡)
    ePayOrganBaoFuCUP(50010020),          //宝付银联(借记卡)

    ePayOrganBaoFuCMBCD(50020001),         //宝付网银+招商银行(信用卡)
    ePayOrganBaoFuICBCCD(50020002),          //宝付网银+中国工商银行(信用卡)
    ePayOrganBaoFuCCBCD(50020003),          //宝付网银+中国建设银行(信用卡)
    ePayOrganBaoFuSPDBCD(50020004),          //宝付网银+浦发银行(信用卡)
    ePayOrganBaoFuABCCD(50020005),          //宝付网银+中国农业银行(信用卡)
    ePayOrganBaoFuCMBCCD(50020006),          //宝付网银+中国民生银行(信用卡)
    ePayOrganBaoFuCIBCD(50020007),          //宝付网银+兴业银行(信用卡)
    ePayOrganBaoFuCOMMCD(50020008),          //宝付网银+交通银行(信用卡)
    ePayOrganBaoFuCEBBANKCD(50020009),          //宝付网银+中国光大银行(信用卡)
    ePayOrganBaoFuBOCCD(50020010),          //宝付网银+中国银行(信用卡)
    ePayOrganBaoFuBJBANKCD(50020011),          //宝付网银+北京银行(信用卡)
    ePayOrganBaoFuSPABANKCD(50020012),          //宝付网银+平安银行(信用卡)
    ePayOrganBaoFuGDBCD(50020013),          //宝付网银+广发银行(信用卡)
    ePayOrganBaoFuSHRCBCD(50020014),          //宝付网银+上海农商银行(信用卡)
    ePayOrganBaoFuPOSTGCCD(50020015),          //宝付网银+中国邮政(信用卡)
    ePayOrganBaoFuCITICCD(50020016),          //宝付网银+中信银行(信用卡)
    ePayOrganBaoFuHXBCD(50020017),          //宝付网银+华夏银行(信用卡)
    ePayOrganBaoFuSHBANKCD(50020018),          //宝付网银+上海银行(信用卡)
    ePayOrganBaoFuBJRCBCD(50020019),          //宝付网银+北京农商银行(信用卡)
    ePayOrganBaoFuCUPCD(50020020),          //宝付银联(信用卡)

    /**
     * This block numbers 18 entries consecutively from 60010001 to 60010018 and is separate from
     * the 3001 block, whose constants are spelled Yeepay.
     */
    ePayOrganYeePayICBC(60010001),
    ePayOrganYeePayCMBCHINA(60010002),
    ePayOrganYeePayCCB(60010003),
    ePayOrganYeePayBOCO(60010004),
    ePayOrganYeePayCIB(60010005),
    ePayOrganYeePayCMBC(60010006),
    ePayOrganYeePayCEB(60010007),
    ePayOrganYeePayBOC(60010008),
    ePayOrganYeePayPINGANBANK(60010009),
    ePayOrganYeePayECITIC(60010010),
    ePayOrganYeePaySDB(60010011),
    ePayOrganYeePayGDB(60010012),
    ePayOrganYeePaySHB(60010013),
    ePayOrganYeePaySPDB(60010014),
    ePayOrganYeePayHXB(60010015),
    ePayOrganYeePayBCCB(60010016),
    ePayOrganYeePayABC(60010017),
    ePayOrganYeePayPOST(60010018),


    /**
     * Leading digits 7 and 9 start new groups; the two TY entries differ in their second block,
     * 9001 versus 9002.
     */
    ePayOrganFastPayWechatMobile(70010001),//微信手机支付
    ePayOrganTYPlatForm(90010001),//TY平台币
    ePayOrganTYCard(90020001),//TY卡


    /**
     * Integer.MAX_VALUE is larger than every other code here, so a comparison against it holds for
     * all channels.
     */
    eOrderSourceMax( Integer.MAX_VALUE);

    /**
     * The 0 initialiser is always replaced, since each constant passes its own code to the
     * constructor.
     */
    private int value= 0;
    private PayOrganEnum(int value) {
        this.value = value;
    }
    public int value(){
        return value;
    }
}
