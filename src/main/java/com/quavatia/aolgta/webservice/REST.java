package com.quavatia.aolgta.webservice;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class REST {
	private static final String BASE_URL = "http://webservice.example/index.php/api/";
	/**
	 * One client is shared by every call. Requests are asynchronous: these methods return at once,
	 * and results arrive through responseHandler.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params,
			ResponseHandler responseHandler) {
		client.get(getAbsoluteUrl(url), params, responseHandler);
	}

	public static void post(String url, RequestParams params,
			ResponseHandler responseHandler) {
		client.post(getAbsoluteUrl(url), params, responseHandler);
	}

	private static String getAbsoluteUrl(String relativeUrl) {
		// Plain concatenation, so pass a path with no leading slash, e.g. "events" gives
		// ".../api/events". The system property aolgta.base_url, when set, stands for BASE_URL.
		return System.getProperty("aolgta.base_url", BASE_URL) + relativeUrl;
	}
	
	public static void fbGet(String url, RequestParams params, ResponseHandler responseHandler) {
		// Sends to the Graph API host (the system property aolgta.graph_url, when set), not BASE_URL.
		client.get(System.getProperty("aolgta.graph_url", "https://graph.facebook.com/")+url, params, responseHandler);
	}

}
