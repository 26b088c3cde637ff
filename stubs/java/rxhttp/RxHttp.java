// Stand-in for the RxHttp class that the rxhttp library's annotation processor generates (rxhttp is not on Maven Central):
// the factories and calls the app makes, over OkHttp and RxJava, with ApiService.baseUrl as the default domain.
package rxhttp;

import com.dalvanix.common_sdk.http.ResponseParser;
import com.dalvanix.common_sdk.http.api.ApiService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class RxHttp<R extends RxHttp<R>> {

    private static OkHttpClient client;

    private final String method;
    private String url;
    private final List<String[]> queries = new ArrayList<>();
    private boolean sync;
    private long rangeStart;

    protected RxHttp(String method, String url, Object... formatArgs) {
        this.method = method;
        this.url = formatArgs.length == 0 ? url : String.format(url, formatArgs);
    }

    public static RxHttpNoBodyParam get(String url, Object... formatArgs) {
        return new RxHttpNoBodyParam("GET", url, formatArgs);
    }

    public static RxHttpNoBodyParam head(String url, Object... formatArgs) {
        return new RxHttpNoBodyParam("HEAD", url, formatArgs);
    }

    public static RxHttpBodyParam postBody(String url, Object... formatArgs) {
        return new RxHttpBodyParam("POST", url, formatArgs);
    }

    public static RxHttpBodyParam putBody(String url, Object... formatArgs) {
        return new RxHttpBodyParam("PUT", url, formatArgs);
    }

    public static RxHttpBodyParam patchBody(String url, Object... formatArgs) {
        return new RxHttpBodyParam("PATCH", url, formatArgs);
    }

    public static RxHttpBodyParam deleteBody(String url, Object... formatArgs) {
        return new RxHttpBodyParam("DELETE", url, formatArgs);
    }

    public static RxHttpFormParam postForm(String url, Object... formatArgs) {
        return new RxHttpFormParam("POST", url, formatArgs);
    }

    public static RxHttpFormParam putForm(String url, Object... formatArgs) {
        return new RxHttpFormParam("PUT", url, formatArgs);
    }

    public static RxHttpFormParam patchForm(String url, Object... formatArgs) {
        return new RxHttpFormParam("PATCH", url, formatArgs);
    }

    public static RxHttpFormParam deleteForm(String url, Object... formatArgs) {
        return new RxHttpFormParam("DELETE", url, formatArgs);
    }

    public static RxHttpJsonParam postJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam("POST", url, formatArgs);
    }

    public static RxHttpJsonParam putJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam("PUT", url, formatArgs);
    }

    public static RxHttpJsonParam patchJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam("PATCH", url, formatArgs);
    }

    public static RxHttpJsonParam deleteJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam("DELETE", url, formatArgs);
    }

    public static RxHttpJsonArrayParam postJsonArray(String url, Object... formatArgs) {
        return new RxHttpJsonArrayParam("POST", url, formatArgs);
    }

    public static RxHttpJsonArrayParam putJsonArray(String url, Object... formatArgs) {
        return new RxHttpJsonArrayParam("PUT", url, formatArgs);
    }

    public static RxHttpJsonArrayParam patchJsonArray(String url, Object... formatArgs) {
        return new RxHttpJsonArrayParam("PATCH", url, formatArgs);
    }

    public static RxHttpJsonArrayParam deleteJsonArray(String url, Object... formatArgs) {
        return new RxHttpJsonArrayParam("DELETE", url, formatArgs);
    }

    /** Sets the OkHttpClient every request goes through (the app's start does it). */
    public static synchronized void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** A relative url goes to the "Download" domain (ApiService.download) instead of the default one. */
    public R setDomainToDownloadIfAbsent() {
        url = addDomainIfAbsent(url, ApiService.download);
        return (R) this;
    }

    /** asResponse then runs the request on the subscribing thread instead of an io thread. */
    public R setSync() {
        sync = true;
        return (R) this;
    }

    /** No parameter assembly (common parameters added to every request) is registered in this app: nothing to switch. */
    public R setAssemblyEnabled(boolean enabled) {
        return (R) this;
    }

    /** Asks for the bytes from start on (an append download). */
    public R setRangeHeader(long start) {
        rangeStart = start;
        return (R) this;
    }

    protected R addQueryParam(String key, Object value) {
        queries.add(new String[]{key, String.valueOf(value)});
        return (R) this;
    }

    /** Parses the answer with the project's ResponseParser: the Response envelope's data, or a ParseException. */
    public <T> Observable<T> asResponse(Class<T> type) {
        ResponseParser<T> parser = new ResponseParser<>(type);
        Observable<T> observable = Observable.fromCallable(() -> parser.onParse(execute()));
        return sync ? observable : observable.subscribeOn(Schedulers.io());
    }

    /** The request's body, null for none. */
    protected abstract RequestBody body();

    public Response execute() throws IOException {
        HttpUrl.Builder builder = HttpUrl.get(addDomainIfAbsent(url, ApiService.baseUrl)).newBuilder();
        for (String[] query : queries) {
            builder.addQueryParameter(query[0], query[1]);
        }
        Request.Builder request = new Request.Builder().url(builder.build()).method(method, body());
        if (rangeStart > 0) {
            request.header("Range", "bytes=" + rangeStart + "-");
        }
        return client().newCall(request.build()).execute();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static String addDomainIfAbsent(String url, String domain) {
        if (url.startsWith("http")) {
            return url;
        }
        return domain.endsWith("/") && url.startsWith("/") ? domain + url.substring(1) : domain + url;
    }
}
