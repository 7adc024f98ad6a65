/*
 * Receives JPush broadcasts and handles each one by its action. Every intent is first logged with
 * its extras flattened by bundleToString. Custom messages are re-broadcast inside the app while
 * MainActivity is running, and opened notifications are reported back to JPush and open
 * BulletinActivity. Other actions produce only log output.
 */
package com.aldevio.aishua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.aldevio.aishua.activity.MainActivity;
import com.aldevio.aishua.activity.vendor.BulletinActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver
{
    /**
     * Reads each value with the getter its key needs: the notification id as an int, the
     * connection-change flag as a boolean, every other key as a string; each entry is appended as
     * its own "\nkey:..., value:..." line, so a bundle holding notification id 5 yields "\nkey:<id
     * key>, value:5".
     */
    private static String bundleToString(Bundle bundle)
    {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = bundle.keySet().iterator();
        while (true)
        {
            // The loop's only exit: an empty bundle returns an empty string.
            if (!iterator.hasNext())
                return builder.toString();
            String key = (String)iterator.next();
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID))
                builder.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE))
                builder.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            else
                builder.append("\nkey:" + key + ", value:" + bundle.getString(key));
        }
    }

    public void onReceive(Context context, Intent intent)
    {
        Bundle extras = intent.getExtras();
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(extras));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()))
        {
            extras.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        }
        else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
        {
            // Messages arriving while MainActivity is not running are dropped here with no further
            // handling beyond the log line above.
            if(MainActivity.running){
                String message = extras.getString(JPushInterface.EXTRA_MESSAGE);
                String extraJson = extras.getString(JPushInterface.EXTRA_EXTRA);
                // Any in-app receiver must register for exactly this action string to get
                // forwarded messages.
                Intent messageIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
                messageIntent.putExtra("message", message);
                boolean empty = false;
                // Treats null, "" and whitespace-only extras alike as empty, so trim is only
                // reached on a non-null string.
                if ((extraJson != null) && (extraJson.length() != 0))
                {
                    empty = extraJson.trim().length() == 0;
                }
                else
                {
                    empty = true;
                }
                if (!empty)
                    try
                    {
                        // Extras are attached only if they parse as a JSON object with at least
                        // one key: "{}" parses but has length 0 and is dropped, while a non-object
                        // such as "[1]" throws and is also dropped.
                        JSONObject json = new JSONObject(extraJson);
                        int length = json.length();
                        if (length > 0)
                            messageIntent.putExtra("extras", extraJson);
                    }
                    catch (JSONException e)
                    {
                        // extras is not valid JSON; the message is sent without it
                    }
                context.sendBroadcast(messageIntent);}
        }
        else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
        {
            Log.d("JPush", "[MyReceiver] \u93ba\u30e6\u6579\u9352\u7248\u5e39\u95ab\u4f77\u7b05\u93c9\u30e7\u6b91\u95ab\u6c31\u7161");
            int notificationId = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[MyReceiver] \u93ba\u30e6\u6579\u9352\u7248\u5e39\u95ab\u4f77\u7b05\u93c9\u30e7\u6b91\u95ab\u6c31\u7161\u9428\u51e6D: " + notificationId);
        }
        else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
        {
            // Reports the open with the message id before starting the activity, so the report
            // happens even if the launch fails.
            JPushInterface.reportNotificationOpened(context, extras.getString(JPushInterface.EXTRA_MSG_ID));
            Intent bulletinIntent = new Intent(context, BulletinActivity.class);
            // All push extras are copied through so BulletinActivity can read the same JPush keys.
            bulletinIntent.putExtras(extras);
            // A receiver's context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
            // to start an activity from such a context.
            bulletinIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(bulletinIntent);
        }
        else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction()))
        {
            Log.d("JPush", "[MyReceiver] \u9422\u3126\u57db\u93c0\u8dfa\u57cc\u9352\u765bICH PUSH CALLBACK: " + extras.getString(JPushInterface.EXTRA_EXTRA));
        }
        else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction()))
        {
            // Missing extra reads as false, so an intent without the flag is logged as
            // disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.e("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        }
        else
        {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
