/*
 * Wraps ArqServerFunction with a context and service and adds no requests of its own.
 */
package android.witsi.arq;

import android.content.Context;

public final class ReaderService extends ArqServerFunction {
    public ReaderService(Context context, ArqService service)
    {
        super(context, service);
    }
}
