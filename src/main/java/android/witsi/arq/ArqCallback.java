/*
 * Binder callback type registered with the service; it declares no methods.
 */
package android.witsi.arq;

import android.os.IInterface;

public interface ArqCallback extends IInterface
{
}
