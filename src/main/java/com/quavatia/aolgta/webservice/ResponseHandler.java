/*
 * Gives every REST call one shared failure path: both of JsonHttpResponseHandler's failure
 * callbacks log the status code and the exception under the REST tag.
 */
package com.quavatia.aolgta.webservice;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the JSON answers of REST's calls; callers override onSuccess. A failed call is logged
 * and leaves the screen as it was.
 */
public class ResponseHandler extends JsonHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.e("REST", "request failed with status " + statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.e("REST", "request failed with status " + statusCode + ": " + responseString, throwable);
    }
}
