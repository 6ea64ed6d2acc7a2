package com.zz.sdk.model.response;

import com.zz.sdk.bean.result.ApiResult;

/**
 * The clipboard info: data {"content": scrambled Base64 text, optionally followed by '|'...}.
 */
public class ClipboardResponse extends ApiResult {

    public int getCode() {
        return code;
    }

    public String getContent() {
        return dataString("content");
    }
}
