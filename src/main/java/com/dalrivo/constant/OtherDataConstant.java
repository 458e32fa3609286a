/*
 * Keeps one process-wide integer count, starting at zero, in a static field with static accessors.
 */
package com.dalrivo.constant;

public class OtherDataConstant {
	private static int restHeartNum = 0;

	public static int getRestHeartNum() {
		return restHeartNum;
	}

	public static void setRestHeartNum(int restHeartNum) {
		OtherDataConstant.restHeartNum = restHeartNum;
	}	
}
