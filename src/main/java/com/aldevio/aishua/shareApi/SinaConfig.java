package com.aldevio.aishua.shareApi;

/**
 * 新浪微博APP信息
 */
public final class SinaConfig
{
	// 新浪微博appKey
	public static String appKey = "YOUR_WEIBO_APP_KEY";
	// 新浪微博appSecret
	public static String appSecret = "YOUR_WEIBO_APP_SECRET";
	// 登陆授权页面, below the server's address (MyApplication.serverUrl)
	public static String authUrl = (new StringBuilder("oauth2/authorize?client_id=")).append(appKey).append("&response_type=code&redirect_uri=http://www.baidu.com&display=mobile").toString();
	// 获取access_token的地址，末尾拼接授权码, below the server's address
	public static String tokenUrl = (new StringBuilder("oauth2/access_token?client_id=")).append(appKey).append("&client_secret=").append(appSecret).append("&grant_type=authorization_code&redirect_uri=http://www.baidu.com&code=").toString();
	// 登陆获取的access_token
	public static String accessToken = "";

}
