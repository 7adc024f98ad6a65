/*
 * Function group bound to the shared service; it adds nothing beyond the inherited members.
 */
package android.witsi.arq;

import android.content.Context;

/**
 * <p>
 *系统保留方法
 * </p>
 */
public final class ArqReservedFunctions extends ArqServerFunction {
	public ArqReservedFunctions(Context context, ArqService arqService) {
		super(context, arqService);
	}
}
