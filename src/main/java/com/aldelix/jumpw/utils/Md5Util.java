/*
 * Computes an MD5 digest of a string's UTF-8 bytes and returns it as lowercase hex.
 */
package com.aldelix.jumpw.utils;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Util
{
    private static final String TAG = Md5Util.class.getName();
    
    /**
     * MD5加密
     *
     * @param content 待加密字符串
     * @return 加密后字符串
     */
    public static String md5(String content)
    {
        MessageDigest messageDigest = null;
        try
        {
            messageDigest = MessageDigest.getInstance("MD5");
        }
        catch (Exception e)
        {
            Log.e(TAG, "------md5加密出现错误！-------------");
            e.printStackTrace();
            // On failure the caller gets an empty string rather than an exception, so an empty
            // result means no digest was produced.
            return "";
        }
        // content must not be null. The hash is over its UTF-8 bytes.
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8); // 转换为字节数组
        byte[] digest = messageDigest.digest(bytes); // 进行加密
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < digest.length; i++)
        {
            // Masking turns the signed byte into 0 to 255, e.g. -1 becomes 255 and prints as ff.
            int abyte = digest[i] & 0xff;
            // Values below 16 give one hex digit, e.g. 10 gives a, so a 0 goes first; each of the
            // 16 bytes then yields two characters, 32 in all.
            if (abyte < 16)
            {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(abyte));
        }
        return hexString.toString();

    }
}
