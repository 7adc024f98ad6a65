/*
 * Function group bound to the shared service; it adds nothing beyond the inherited members.
 */
package android.witsi.arq;

import android.content.Context;

/**
 * <p>
 *杂项方法
 * </p>
 */
public final class ArqSpareFunctions extends ArqServerFunction {
	public ArqSpareFunctions(Context context, ArqService arqService) {
		super(context, arqService);
	}
}
