/*
 * Checks the web-backed settings pages, the feedback page, Weibo sign-in and posting, sharing
 * through the WeChat and Weibo apps, and the tools tiles. Robolectric's WebView only records what
 * it is asked to load, so shownUrl reads that record and fetch downloads the same address from the
 * test server to check the page body. install registers a package with the shadow package manager
 * so the share screen finds that app. Because this has to happen before the screen is built, the
 * share test builds ShareActivity a second time.
 */
package com.aldevio.aishua.settings;

import static com.aldevio.aishua.settings.SettingsTest.click;
import static com.aldevio.aishua.settings.SettingsTest.dialogAfter;
import static com.aldevio.aishua.settings.SettingsTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.StandInTest;
import com.aldevio.aishua.activity.AppRecommendActivity;
import com.aldevio.aishua.activity.function.AccountBlanaceActivity;
import com.aldevio.aishua.activity.function.PhoneRechargeAcitivity;
import com.aldevio.aishua.activity.function.RepayCreditCardActivity;
import com.aldevio.aishua.activity.function.TransferActivity;
import com.aldevio.aishua.activity.settings.AboutView;
import com.aldevio.aishua.activity.settings.FaqActivity;
import com.aldevio.aishua.activity.settings.OfficialWeiboActivity;
import com.aldevio.aishua.activity.settings.ReferenceActivity;
import com.aldevio.aishua.activity.settings.ShareActivity;
import com.aldevio.aishua.activity.settings.ToolsActivity;
import com.aldevio.aishua.activity.tools.FeedBackActivity;
import com.aldevio.aishua.shareApi.SinaOAuthActivity;
import com.aldevio.aishua.shareApi.SinaWeiBoActivity;
import com.aldevio.aishua.shareApi.WXEntryActivity;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;
import com.tencent.mm.sdk.a.SendMessageToWX;
import com.tencent.mm.sdk.a.WXAPIFactory;
import com.tencent.mm.sdk.a.WXTextObject;
import com.weibo.sdk.android.a.StatusesAPI;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The web pages of the settings screens, sharing, and the tools screen. */
public class PagesShareTest extends StandInTest {

    /**
     * Reads the whole response as UTF-8 so the Chinese markers in the pages compare as text;
     * try-with-resources closes the stream even when reading fails.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * Returns the address the activity last loaded into the WebView with this id name, or null if
     * it has loaded none.
     */
    private static String shownUrl(Activity activity, String id) {
        WebView web = activity.findViewById(ResourceUtil.getResourceId(activity, "id", id));
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Builds a minimal PackageInfo with a matching ApplicationInfo and adds it to the
     * application's shadow package manager.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void helpAboutWeiboReferenceAndRecommendShowWhatTheServerServes() throws Exception {
        // The Trancode extra chooses the page: 200132 becomes 200132.tran on the server address,
        // with EPOSFLG=2.
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, new Intent().putExtra("Trancode", "200132")).setup().get();
        assertEquals("常见问题", ((TextView) faq.findViewById(ResourceUtil.getResourceId(faq, "id", "faq_title"))).getText().toString());
        assertEquals(server.url() + "200132.tran?EPOSFLG=2", shownUrl(faq, "webview"));
        assertTrue(fetch(shownUrl(faq, "webview")).contains("常见问题"));

        AboutView about = Robolectric.buildActivity(AboutView.class).setup().get();
        // Both About links ask first: each click opens a confirmation, and only its OK button
        // starts the dial or browser intent.
        about.findViewById(ResourceUtil.getResourceId(about, "id", "phone")).performClick();
        ok(dialogAfter(null));
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled is the app's phone string resource, prefixed with tel:.
        assertEquals("tel:" + about.getString(ResourceUtil.getResourceId(about, "string", "phone")), dial.getDataString());
        about.findViewById(ResourceUtil.getResourceId(about, "id", "web")).performClick();
        ok(dialogAfter(null));
        assertTrue(fetch(shadowOf(about).getNextStartedActivity().getDataString()).contains("关于我们"));

        // The post is added to server.state before the activity starts, so the page it loads
        // already lists it.
        server.state.weiboPosts.add(new String[] {"t1", "新版上线"});
        OfficialWeiboActivity weibo = Robolectric.buildActivity(OfficialWeiboActivity.class).setup().get();
        assertTrue(fetch(shownUrl(weibo, "webview")).contains("新版上线"));

        // The reference page URL carries the number set here as phoneNumber, and the page served
        // for it contains that number.
        MyApplication.setPhone("13800000001");
        ReferenceActivity reference = Robolectric.buildActivity(ReferenceActivity.class).setup().get();
        assertEquals(server.url() + "199012.tran?EPOSFLG=1&phoneNumber=13800000001", shownUrl(reference, "webview"));
        assertTrue(fetch(shownUrl(reference, "webview")).contains("13800000001"));

        server.state.recommendations.add(new String[] {"记账助手", "http://127.0.0.1/app"});
        AppRecommendActivity recommend = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
        WebView list = recommend.findViewById(ResourceUtil.getResourceId(recommend, "id", "webview"));
        // The recommend list arrives as HTML data loaded with a base URL, not as a URL, and it
        // comes later, so the test waits until that record exists.
        waitUntil(() -> shadowOf(list).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(list).getLastLoadDataWithBaseURL().data.contains("记账助手"));
    }

    @Test
    public void theFeedbackPageShowsTheLoggedInPhonesFeedback() throws Exception {
        // The phone comes from the session. The URL's phonenumber parameter is 13800000001, and
        // the page keeps that phone's entry while leaving out the entry from 13900000002.
        AppSession.getInstance().setSession("13800000001", "abc123");
        server.state.feedback.add(new String[] {"13800000001", "希望支持更多银行"});
        server.state.feedback.add(new String[] {"13900000002", "到账太慢"});
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals(server.url() + "200146.tran?EPOSFLG=1&phonenumber=13800000001", shownUrl(feedBack, "webview"));
        String page = fetch(shownUrl(feedBack, "webview"));
        assertTrue(page.contains("希望支持更多银行"));
        assertFalse(page.contains("到账太慢"));
    }

    @Test
    public void weiboLogsInThroughTheOAuthPageAndPosts() throws Exception {
        SinaWeiBoActivity weibo = Robolectric.buildActivity(SinaWeiBoActivity.class).setup().get();
        weibo.loginButton.performClick();
        SinaOAuthActivity oauth = next(weibo, SinaOAuthActivity.class);
        String page = fetch(shownUrl(oauth, "oauth_webview"));
        // Cuts out the first href value, which starts 6 characters after href=" and ends at the
        // first ">; for example, <a href="X">allow</a> gives X.
        String allow = page.substring(page.indexOf("href=\"") + 6, page.indexOf("\">"));
        // the user allows: the page goes to the redirect address with the code
        shadowOf(oauth.webView).getWebViewClient().onPageStarted(oauth.webView, allow, null);
        waitUntil(oauth::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        weibo.contentEdit.setText("今天开张，刷卡九折");
        weibo.sendButton.performClick();
        // The post is checked right after the click: exactly one entry, with the typed text as its
        // second field.
        assertEquals(1, server.state.weiboPosts.size());
        assertEquals("今天开张，刷卡九折", server.state.weiboPosts.get(0)[1]);
    }

    @Test
    public void theShareScreenSharesToWeChatAndWeiboThroughTheirApps() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // With neither app installed, the wecircle view is hidden and the Weibo button only shows
        // the weibo_notexist_tip text.
        assertEquals(View.GONE, share.findViewById(ResourceUtil.getResourceId(share, "id", "wecircle")).getVisibility());
        click(share, "分享到新浪微博");
        assertEquals(share.getString(ResourceUtil.getResourceId(share, "string", "weibo_notexist_tip")), ShadowToast.getTextOfLatestToast());

        install("com.tencent.mm");
        install("com.sina.weibo");
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals(View.VISIBLE, share.findViewById(ResourceUtil.getResourceId(share, "id", "wecircle")).getVisibility());
        // WXAPIFactory.sent may already hold earlier requests, so indexes are counted from its
        // size before these two clicks.
        int before = WXAPIFactory.sent.size();
        click(share, "分享给微信好友");
        click(share, "分享到微信朋友圈");
        SendMessageToWX.Req friend = WXAPIFactory.sent.get(before);
        // The friend tile sends with scene 0 and the second tile with scene 1, in click order.
        assertEquals(0, friend.scene);
        assertEquals("我在用测试，见证移动互联网刷卡时代的到来", ((WXTextObject) friend.message.mediaObject).text);
        assertEquals(1, WXAPIFactory.sent.get(before + 1).scene);
        // WeChat answers the app's entry screen, under the name it looks for
        Intent fromWeChat = new Intent().setClassName(share, share.getPackageName() + ".wxapi.WXEntryActivity").putExtra(WXAPIFactory.ERRCODE, -2);
        // The intent names <package>.wxapi.WXEntryActivity, which resolves to an entry whose
        // targetActivity is the shareApi class.
        assertEquals(WXEntryActivity.class.getName(), share.getPackageManager().resolveActivity(fromWeChat, 0).activityInfo.targetActivity);
        // Error code −2 makes the entry screen show the cancel toast and finish itself.
        WXEntryActivity answer = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());

        click(share, "分享到新浪微博");
        // With the Weibo app present, sharing signs in by starting that app for a result.
        ShadowActivity.IntentForResult sso = shadowOf(share).getNextStartedActivityForResult();
        assertEquals("com.sina.weibo", sso.intent.getComponent().getPackageName());
        // the Weibo app signs in and hands the token back
        shadowOf(share).receiveResult(sso.intent, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "tok1").putExtra("expires_in", "3600"));
        // The last recorded status carries the token handed back and the share text, and the
        // success toast follows.
        String[] posted = StatusesAPI.posted.get(StatusesAPI.posted.size() - 1);
        assertEquals("tok1", posted[0]);
        assertEquals("我在用测试，见证移动互联网刷卡时代的到来", posted[1]);
        assertEquals(share.getString(ResourceUtil.getResourceId(share, "string", "share_success")), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachToolsTileOpensItsScreen() {
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        Class<?>[] screens = {AccountBlanaceActivity.class, RepayCreditCardActivity.class, PhoneRechargeAcitivity.class,
                TransferActivity.class};
        // Tags 1 to 4 map in order onto screens[0..3]; for example, tag 3 must start
        // PhoneRechargeAcitivity.
        for (int tag = 1; tag <= 4; tag++) {
            tools.getWindow().getDecorView().findViewWithTag(String.valueOf(tag)).performClick();
            assertEquals(screens[tag - 1].getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
        }
        // Tag 5 has no screen and only shows the toast.
        tools.getWindow().getDecorView().findViewWithTag("5").performClick();
        assertEquals("该功能正在建设中", ShadowToast.getTextOfLatestToast());
    }
}
