// Stand-in for the rxhttp library's AbstractParser (rxhttp is not on Maven Central): turns an OkHttp response into T.
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbstractParser<T> {

    protected Type mType;

    /** For an anonymous subclass such as {@code new ResponseParser<Bean>() {}}: T is read from the subclass's declaration. */
    protected AbstractParser() {
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected AbstractParser(Type type) {
        mType = type;
    }

    public abstract T onParse(okhttp3.Response response) throws IOException;
}
