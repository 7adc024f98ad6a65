package com.aldevio.aishua.util;

import com.aldevio.aishua.storage.PosType;

public final class AppSession
{
    private static AppSession instance = null;
    private String sessionId;
    private String userName = "";
    private PosType callback = null;
    private String defaultCode = "";

    private AppSession()
    {

    }

    public static AppSession getInstance()
    {
        synchronized ("SystemContextSyncKey")
        {
            if (instance == null)
            {
                instance = new AppSession();
            }
        }
        return instance;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public void setCallback(PosType callback)
    {
        this.callback = callback;
    }

    public void setSession(String sessionId, String userName)
    {
        this.sessionId = sessionId;
        this.userName = userName;
    }

    public String getUserName()
    {
        return userName;
    }

    public void clear()
    {
        this.sessionId = null;
        this.callback = null;
        this.userName = null;
    }

    public String getDefaultCode()
    {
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
