/*
 * Process-wide holder for the signed-in phone number, password and a PosType callback, created
 * lazily on the first getInstance call. setSession and setCallback write the values and clear
 * wipes them.
 */
package com.aldevio.aishua.util;

import com.aldevio.aishua.storage.PosType;

public final class AppSession
{
    private static AppSession instance = null;
    private String phoneNumber;
    private String password = "";
    private PosType callback = null;
    private String defaultCode = "";

    private AppSession()
    {

    }

    public static AppSession getInstance()
    {
        // Locking around the null check makes concurrent first calls create a single instance; the
        // string literal is interned, so one lock object serves the whole process.
        synchronized ("SystemContextSyncKey")
        {
            if (instance == null)
            {
                instance = new AppSession();
            }
        }
        return instance;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setCallback(PosType callback)
    {
        this.callback = callback;
    }

    public void setSession(String phoneNumber, String password)
    {
        this.phoneNumber = phoneNumber;
        this.password = password;
    }

    public String getPassword()
    {
        return password;
    }

    public void clear()
    {
        this.phoneNumber = null;
        this.callback = null;
        // After clear, getPhoneNumber and getPassword return null, not the initial empty password.
        this.password = null;
    }

    public String getDefaultCode()
    {
        // The fallback applies only to null; an empty code is returned unchanged.
        if (defaultCode == null)
        {
            return "000001";
        }
        else
        {
            return defaultCode;
        }
    }

}
