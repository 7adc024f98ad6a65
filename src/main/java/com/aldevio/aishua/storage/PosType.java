/*
 * Two kinds of point-of-sale device, ALDEVIO and QPOS.
 */
package com.aldevio.aishua.storage;

public enum PosType {
	ALDEVIO,QPOS;
}
