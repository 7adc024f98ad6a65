package com.aldevio.aishua.task;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.util.HttpRequester;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * Loads the server's list of recommended apps and shows it on the recommend screen.
 */
public final class RecommendTask extends BaseAsyncTask {

	public RecommendTask(Activity activity) {
		super(activity);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return HttpRequester.request(MyApplication.serverUrl + "recommend.tran?EPOSFLG=1", null);
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (result == null) {
			Toast.makeText(activity, "网络连接出错，请检查您的网络", Toast.LENGTH_SHORT).show();
			return;
		}
		WebView webView = (WebView) activity.findViewById(ResourceUtil.getResourceId(activity, "id", "webview"));
		webView.loadDataWithBaseURL(MyApplication.serverUrl, (String) result, "text/html", "UTF-8", null);
	}
}
