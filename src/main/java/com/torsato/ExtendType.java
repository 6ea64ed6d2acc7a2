/*
 * Integer codes 1 to 9 naming the extended operations; each constant holds a distinct value, so a
 * new one needs an unused number.
 */
package com.torsato;

/**
 * Holds only static constants and has no instance state.
 */
public class ExtendType {
    /**
     * 显示浮窗
     */
    public static final int SHOW_FLOAT = 1;

    /**
     * 隐藏浮窗
     */
    public static final int HIDE_FLOAT = 2;

    /**
     * 显示切换账号
     */
    public static final int SWITCH_ACCOUNT = 3;

    /**
     * 防沉迷查询
     */
    public static final int ANTI_ADDICTION_QUERY = 4;

    /**
     * 实名注册
     */
    public static final int REAL_NAME_REGISTER = 5;

    /**
     * 进入平台
     */
    public static final int ENTER_PLATFORM = 6;

    /**
     * 进入论坛
     */
    public static final int ENTER_BBS = 7;

    /**
     * 展示渠道闪屏
     */
    public static final int SHOW_CHANNEL_SPLASH_FIRST = 8;

    /**
     * 扩展其他API
     */
    public static final int EXTRA_API = 9;
}
