/*
 * Shared base for data-access classes that send XBundle parameters over HTTP. A subclass puts an
 * "api" entry plus its parameters in a bundle and calls doGet or doPost. That call strips "api",
 * resolves it to a URL with Utils.url, adds Constant.mid as "mid" and sends the rest through
 * HttpOne. The reply then passes through dealResponse before it is returned.
 */
package com.dalvinix.core.model.dao;

import com.dalvinix.core.model.common.XBundle;
import com.dalvinix.core.utils.Constant;
import com.dalvinix.core.utils.HttpOne;
import com.dalvinix.core.utils.Utils;

public abstract class BaseDataDao {
    //处理返回数据
    private final String dealResponse(String response) {
        // A reply passes unchanged only when it starts with {" and not with <!DOCTYPE. For
        // example, an HTML page or a bare "[...]" array is replaced by the JSON of Utils.error
        // with a retry-later message.
        return (!response.startsWith("<!DOCTYPE")) && response.startsWith("{\"") ?
                response : Utils.json(Utils.error("服务器端错误,请稍后重试"));
    }

    protected final String doGet(XBundle bundle) {
        String api = bundle.getString("api");
        // "api" is removed so it is not sent as a parameter. This changes the caller's bundle,
        // which must get "api" again before it is reused.
        bundle.remove("api");
        // Overwrites any "mid" the caller already put in the bundle.
        bundle.putString("mid", Constant.mid);
        return dealResponse(HttpOne.get(Utils.url(api), bundle));
    }

    protected final String doPost(XBundle bundle) {
        String api = bundle.getString("api");
        bundle.remove("api");
        // Same steps as doGet; only the HTTP method differs.
        bundle.putString("mid", Constant.mid);
        return dealResponse(HttpOne.post(Utils.url(api), bundle));
    }
}
