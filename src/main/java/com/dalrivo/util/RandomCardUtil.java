/*
 * Gives static random draws: a category number, and indexes below each of the R, SR and UR counts.
 */
package com.dalrivo.util;

public class RandomCardUtil {
	
	private static final int SR_NUM = 357;
	private static final int UR_NUM = 102;
	private static final int R_NUM = 119;
	
	public static int getCategoryNum(){
		
		// Math.random lies in [0,1), so this yields 1 to 100 inclusive; each index method yields 0
		// to its count minus one.
		return (int)(Math.random() * 100 + 1);
		
	}
	
	public static int getRRandomNum(){
		return (int)(Math.random() * R_NUM);
	}
	
	public static int getSRRandomNum(){
		return (int)(Math.random() * SR_NUM);
	}
	
	public static int getURRandomNum(){
		
		return (int)(Math.random() * UR_NUM);
		
	}
}
