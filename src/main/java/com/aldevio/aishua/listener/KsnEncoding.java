/*
 * Lists the two ways a KSN may be encoded, ASCII or BCD.
 */
package com.aldevio.aishua.listener;

/**
 * 编码用方式
 */
public enum KsnEncoding {
	 KSN_ASCII, KSN_BCD;

	    private KsnEncoding() {
	    }
}
