// Stand-in for the rxhttp processor's generated RxHttpJsonParam: a request with a JSON object body (here empty).
package rxhttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RxHttpJsonParam extends RxHttp<RxHttpJsonParam> {

    RxHttpJsonParam(String method, String url, Object... formatArgs) {
        super(method, url, formatArgs);
    }

    @Override
    protected RequestBody body() {
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), "{}");
    }
}
