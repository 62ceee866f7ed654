/*
 * Runs a form-encoded HTTP POST off the main thread and hands the reply, parsed as a JSON object,
 * to one listener on the main thread. The first string passed to execute is the URL, and each
 * further string becomes a form field named param1, param2 and so on. Any failure in connecting,
 * reading or parsing is logged and ends as a null result, so listeners must handle null.
 */
package com.torvazo.note;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostTask extends AsyncTask<String, Void, JSONObject> {
    private JsonResultListener listener = null;
    private Context context;

    public JsonPostTask(Context context) {
        this.context = context;
    }

    protected JSONObject requestJson(String... urls) {
        String resultString = "";
        InputStream is = null;
        try {
            HttpParams httpParams = new BasicHttpParams();
            // Both the connection and each socket read wait at most 10 seconds (10000 ms).
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            HttpConnectionParams.setSoTimeout(httpParams, 10000);
            HttpClient httpclient = new DefaultHttpClient(httpParams);
            HttpPost httppost = new HttpPost(urls[0]);
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The User-Agent carries the app's version code and version name, taken from its
            // package info.
            httppost.setHeader("User-Agent", "PaperNote/" + pInfo.versionCode + "/" + pInfo.versionName);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Fields are numbered from the array index, so execute(url, "a", "b") sends param1=a
            // and param2=b. With only a URL, the form body is empty.
            for (int i = 1; i < urls.length; ++i) {
                nameValuePairs.add(new BasicNameValuePair("param" + i, urls[i]));
            }
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } catch (Exception e) {
            // After any failure here, the stream stays null, so the read below fails too, is
            // logged, and leaves resultString empty.
            Log.e("###", "Error in http connection: " + e.toString());
        }

        // Convert response to string
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets a newline appended, so the collected text ends with "\n".
                sb.append(line + "\n");
            }
            is.close();
            resultString = sb.toString();
        } catch (Exception e) {
            Log.e("###", "Error converting result: " + e.toString());
        }

        // An empty or non-object reply makes the constructor throw, which leaves result null.
        JSONObject result = null;
        try {
            result=new JSONObject(resultString);
        } catch (JSONException e) {
            Log.e("###", "Error parsing json data: " + e.toString());
        }
        return result;
    }

    public void setListener(JsonResultListener l) {
        listener = l;
    }

    /**
     * Without a listener, the result is dropped.
     */
    protected void deliver(JSONObject result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        // Runs on a background thread, so the network call does not block the UI.
        return requestJson(urls);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // onPostExecute runs on the main thread, so listeners may touch views directly.
        deliver(result);
    }
}
