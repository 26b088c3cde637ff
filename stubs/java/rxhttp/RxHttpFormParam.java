// Stand-in for the rxhttp processor's generated RxHttpFormParam: a request with a form body, addQuery puts a parameter in the url.
package rxhttp;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class RxHttpFormParam extends RxHttp<RxHttpFormParam> {

    RxHttpFormParam(String method, String url, Object... formatArgs) {
        super(method, url, formatArgs);
    }

    public RxHttpFormParam addQuery(String key, Object value) {
        return addQueryParam(key, value);
    }

    @Override
    protected RequestBody body() {
        // This is always an empty form, unlike rxhttp, which sends the fields given to add.
        return new FormBody.Builder().build();
    }
}
