/*
 * Shows the about screen and turns a tap on a row into an intent that dials the phone number,
 * opens the web page or opens the weibo page. The intent is only acted on after the user confirms
 * it in a dialog. showActionDialog keeps the built intent in the actionIntent field. The dialog's
 * confirm listener receives this activity, so it can reach whatever intent the latest call stored
 * there. onCreate must run before any tap, because it sets dialogContext, the context the dialog
 * is built on.
 */
package com.aldevio.aishua.activity.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 关于界面
 */
public class AboutView extends BaseActivity {

    /**
     * Reset to null at the start of every showActionDialog call. It stays null for an unknown
     * mode.
     */
    Intent actionIntent = null;
    /**
     * Set to this activity in onCreate, and the confirmation dialog is built on it, so it is null
     * until onCreate has run.
     */
    Activity dialogContext = null;

    /**
     * 根据点击的三个项目显示不同的对话框
     *
     * @param mode 1 拨打电话，2 打开网址，3 打开微博
     */
    private void showActionDialog(int mode) {
        String msg = "";
        actionIntent = null;
        switch (mode) {
            case 1:
                // The phone number comes from the phone string resource, which is read once for
                // the tel: URI and again for the message.
                actionIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(ResourceUtil.getResourceId(this, "string", "phone"))));
                msg = "拨打" + getResources().getString(ResourceUtil.getResourceId(this, "string", "phone"));
                break;
            case 2:
                // The web address is the server URL followed by the web_url string resource, and
                // the same Uri is shown in the message.
                Uri uri = Uri.parse(MyApplication.serverUrl + getResources().getString(ResourceUtil.getResourceId(this, "string", "web_url")));
                actionIntent = new Intent(Intent.ACTION_VIEW, uri);
                msg = "打开" + uri;
                break;
            case 3:
                Uri weiboUri = Uri.parse(getResources().getString(ResourceUtil.getResourceId(this, "string", "weibo_url")));
                actionIntent = new Intent(Intent.ACTION_VIEW, weiboUri);
                msg = "打开" + getResources().getString(ResourceUtil.getResourceId(this, "string", "weibo_url"));
                break;
            default:
                break;
        }
        // Only modes 1 to 3 set an intent. Any other mode leaves it null, and then no dialog
        // appears at all.
        if (actionIntent != null) {
            new AlertDialog.Builder(dialogContext).setMessage(msg).setPositiveButton("确定", new AboutViewClickListener(this)).setNegativeButton("取消", null).create().show();
        }
    }

    public void back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "about"));
        MyApplication.getInstance().addActivity(this);
        dialogContext = this;
    }

    /**
     * One shared click handler for the rows. The web id maps to mode 2 and the phone id to mode 1.
     * A view with any other id does nothing.
     */
    public void event(View v) {
        int actionId = v.getId();
        if (actionId == ResourceUtil.getResourceId(this, "id", "web")) {
            showActionDialog(2);
        } else if (actionId == ResourceUtil.getResourceId(this, "id", "phone")) {
            showActionDialog(1);
        }
    }

}
