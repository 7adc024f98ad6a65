/*
 * Thread that prepares a Looper for itself and runs its message loop until that Looper quits. It
 * keeps the ActivityCollector passed in as owner.
 */
package com.aldevio.aishua.tools;

import android.os.Looper;

/**
 * Looper线程类，是一个后台线程，负责遍历一个message队列，调用handle处理之。
 */
final class LooperThread extends Thread
{
    final ActivityCollector owner;

    LooperThread(ActivityCollector activitycollector)
    {
        super();
        owner = activitycollector;
    }

    @Override
    public final void run()
    {
        Looper.prepare();
        Looper.loop();
    }
}
