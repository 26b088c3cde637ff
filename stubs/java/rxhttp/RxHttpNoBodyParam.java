// Stand-in for the rxhttp processor's generated RxHttpNoBodyParam: a GET or HEAD request, its parameters go into the query.
package rxhttp;

import okhttp3.RequestBody;

public class RxHttpNoBodyParam extends RxHttp<RxHttpNoBodyParam> {

    RxHttpNoBodyParam(String method, String url, Object... formatArgs) {
        super(method, url, formatArgs);
    }

    public RxHttpNoBodyParam add(String key, Object value) {
        return addQueryParam(key, value);
    }

    @Override
    protected RequestBody body() {
        return null;
    }
}
