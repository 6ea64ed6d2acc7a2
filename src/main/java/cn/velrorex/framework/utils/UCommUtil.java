package cn.velrorex.framework.utils;

public class UCommUtil {
	/**
	 * 检查一个字符串是否为空
	 *
	 * @param str 要检查的字符串
	 * @return 若为空则返回True，否则返回False
	 */
	public static boolean isStrEmpty(String str) {
		// Only null and "" count as empty; a whitespace-only string such as " " returns false.
		return str == null || str.equals("");
	}
}
