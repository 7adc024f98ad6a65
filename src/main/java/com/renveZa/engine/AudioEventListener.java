/*
 * Declares a listener interface with no methods; AudioEngine keeps a callback field of this type.
 */
package com.renveZa.engine;

public interface AudioEventListener
{
}
