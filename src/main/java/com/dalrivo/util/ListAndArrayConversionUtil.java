/*
 * Copies a String list into a new array in the same order; a null list throws when size is read.
 */
package com.dalrivo.util;

import java.util.List;

/**
 * @ClassName: ListAndArrayConversionUtil
 * @Description: List与数组之间的转换
 */
public class ListAndArrayConversionUtil {

	// 把字符串List转成同样顺序的字符串数组
	public static String[] listToArray(List<String> list) {
		return list.toArray(new String[list.size()]);
	}
}
