/*
 * Receives results from the WeChat app. onCreate hands its launching intent to the SDK, which
 * calls back onResp. There the error code becomes a toast message and the activity closes.
 */
package com.aldevio.aishua.shareApi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.a.IWXAPI;
import com.tencent.mm.sdk.a.IWXAPIEventHandler;
import com.tencent.mm.sdk.a.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{

    // IWX处理回调请求和请求微信终端给出响应的接口
    private IWXAPI api;

    @Override
    // 微信终端的响应回调处理
    public final void onResp(com.tencent.mm.sdk.a.BaseResp response)
    {
        String result = "";
        // Any code other than 0, -2 and -4 falls to the unknown-error message.
        switch (response.errCode)
        {
        case -4: // 分享被拒绝
            result = "分享失败";
            break;
        case -2: // 用户取消
            result = "取消分享";
            break;
        case 0: // 分享成功
            result = "分享成功";
            break;
        default:
            result = "未知错误";
            break;

        }
        // The toast is made after finish, and the finishing activity still serves as its context.
        finish();
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // 获得API实例,指定appId
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // 接受并处理来自微信终端程序的事件消息通信接口
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

}
