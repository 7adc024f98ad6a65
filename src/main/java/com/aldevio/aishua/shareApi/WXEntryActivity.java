package com.aldevio.aishua.shareApi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.a.e;
import com.tencent.mm.sdk.a.f;
import com.tencent.mm.sdk.a.n;

public class WXEntryActivity extends Activity implements f
{

    // IWX处理回调请求和请求微信终端给出响应的接口
    private e api;

    @Override
    // 微信终端的响应回调处理
    public final void a(com.tencent.mm.sdk.a.b response)
    {
        String result = "";
        switch (response.a)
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
        finish();
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // 获得API实例,指定appId
        api = n.a(this, "YOUR_WX_APP_ID");
        // 接受并处理来自微信终端程序的事件消息通信接口
        api.a(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

}
