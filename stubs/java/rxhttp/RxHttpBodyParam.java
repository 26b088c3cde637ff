// Stand-in for the rxhttp processor's generated RxHttpBodyParam: a request with a (here empty) body.
package rxhttp;

import okhttp3.RequestBody;

public class RxHttpBodyParam extends RxHttp<RxHttpBodyParam> {

    RxHttpBodyParam(String method, String url, Object... formatArgs) {
        super(method, url, formatArgs);
    }

    @Override
    protected RequestBody body() {
        return RequestBody.create(null, new byte[0]);
    }
}
