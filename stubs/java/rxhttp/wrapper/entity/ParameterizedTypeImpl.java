// Stand-in for the rxhttp library's ParameterizedTypeImpl (rxhttp is not on Maven Central): the type raw<argument>.
package rxhttp.wrapper.entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> rawType;
    private final Type argument;

    public ParameterizedTypeImpl(Class<?> rawType, Type argument) {
        this.rawType = rawType;
        this.argument = argument;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{argument};
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
