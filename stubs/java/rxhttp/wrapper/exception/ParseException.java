// Stand-in for the rxhttp library's ParseException (rxhttp is not on Maven Central): a refused answer, with the
// server's error code as the localized message and its text as the message.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class ParseException extends IOException {

    private final String errorCode;

    public ParseException(String code, String message, Response response) {
        super(message);
        errorCode = code;
    }

    @Override
    public String getLocalizedMessage() {
        return errorCode;
    }
}
