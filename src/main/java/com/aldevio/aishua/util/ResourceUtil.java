/*
 * Looks up a resource id by type and name in the app's own package, e.g. ("drawable", "logo");
 * getIdentifier returns 0 when no such resource exists.
 */
package com.aldevio.aishua.util;

import android.content.Context;

public final class ResourceUtil
{
    public static int getResourceId(Context ctx, String typestr, String resourceName)
    {
        int resId = ctx.getResources().getIdentifier(resourceName, typestr, ctx.getPackageName());
        return resId;
    }
}
