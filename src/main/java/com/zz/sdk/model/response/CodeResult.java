package com.zz.sdk.model.response;

import com.zz.sdk.bean.result.ApiResult;

/**
 * The image code: data {"code": the code to show}.
 */
public class CodeResult extends ApiResult {

    public String getCode() {
        return dataString("code");
    }
}
