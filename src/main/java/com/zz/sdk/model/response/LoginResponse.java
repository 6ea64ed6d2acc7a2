package com.zz.sdk.model.response;

import com.zz.sdk.bean.result.ApiResult;

import org.json.JSONObject;

/**
 * The login config: data {"notice": text shown before the login}.
 */
public class LoginResponse extends ApiResult {
    private JSONObject json;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        this.json = json;
    }

    public String getNotice() {
        return dataString("notice");
    }

    public String toJsonString() {
        return json == null ? "" : json.toString();
    }
}
