// Stand-in for the rxhttp library's Converter (rxhttp is not on Maven Central): reads a response body as JSON with Gson,
// after refusing a response whose HTTP status is not 2xx.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public final class Converter {

    private static final Gson GSON = new Gson();

    private Converter() {
    }

    public static <T> T convert(Response response, Type type) throws IOException {
        try (ResponseBody body = response.body()) {
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new HttpStatusCodeException(response, text);
            }
            return GSON.fromJson(text, type);
        }
    }

    /** The body as rawType&lt;type&gt;, e.g. Response&lt;Bean&gt;. */
    public static <T> T convertTo(Response response, Type rawType, Type type) throws IOException {
        return convert(response, new ParameterizedTypeImpl((Class<?>) rawType, type));
    }
}
