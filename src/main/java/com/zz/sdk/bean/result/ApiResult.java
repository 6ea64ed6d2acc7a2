/*
 * Base for every server answer: ApiClient creates one, then either parse fills it from the JSON
 * body or fail marks it failed.
 */
package com.zz.sdk.bean.result;

import org.json.JSONObject;

/**
 * The account server's answer: {"code": 0 for success, "msg": text, "data": value}.
 */
public class ApiResult {
    /**
     * Stays -1 until parse or fail sets it; any code other than 0 is a failure.
     */
    protected int code = -1;
    protected String message;
    protected Object data;

    public void parse(JSONObject json) {
        // A missing code falls back to -1, so the result counts as failed.
        code = json.optInt("code", -1);
        message = json.optString("msg", null);
        data = json.opt("data");
    }

    /** A result for a call that got no answer. */
    public void fail(String message) {
        this.code = -1;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }

    /** The data as text (an object's JSON), or null. */
    public String getData() {
        // JSONObject.NULL is checked as well because opt returns it for an explicit JSON null.
        return data == null || data == JSONObject.NULL ? null : data.toString();
    }

    protected String dataString(String name) {
        return data instanceof JSONObject ? ((JSONObject) data).optString(name, null) : null;
    }
}
