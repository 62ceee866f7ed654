/*
 * Callback for JsonPostTask results; result is null whenever the request or its parsing failed.
 */
package com.torvazo.note;

import org.json.JSONObject;

public interface JsonResultListener {
    void onResult(JSONObject result);
}
