/*
 * Callback interface that receives the new boolean state each time a watched toggle changes.
 */
package com.aldevio.aishua.tools;

public abstract interface ToggleCallback
{
  public abstract void onStateChanged(boolean paramBoolean);
}
