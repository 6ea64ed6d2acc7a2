/*
 * Holds six shared string keys as public static fields; they are not final, so any code can
 * reassign them at runtime.
 */
package com.aldelix.jumpw.utils;

public class ParamKeys
{
    public static String uidKey = "CUid";
    
    public static String nameKey = "CName";
    
    public static String accessTokenKey = "AccessToken";
    
    public static String merIdKey = "MerId";
    
    public static String deviceCodeKey = "DeviceCode";
    
    public static String signKey = "Sign";

}
