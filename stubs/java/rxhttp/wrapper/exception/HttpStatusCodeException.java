// Stand-in for the rxhttp library's HttpStatusCodeException (rxhttp is not on Maven Central): an answer whose HTTP status
// is not 2xx, with the status as a string and the body.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class HttpStatusCodeException extends IOException {

    private final String statusCode;
    private final String result;

    public HttpStatusCodeException(Response response, String result) {
        super(response.code() + " " + response.message() + " " + response.request().url());
        statusCode = String.valueOf(response.code());
        this.result = result;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getResult() {
        return result;
    }
}
