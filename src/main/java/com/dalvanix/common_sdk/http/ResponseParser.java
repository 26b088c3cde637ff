/*
 * Parses an OkHttp response body into a Response envelope typed by mType and returns only its
 * data, or throws a ParseException carrying the envelope's code and message, which ErrorInfo turns
 * into a toast.
 */
package com.dalvanix.common_sdk.http;

import java.io.IOException;
import java.lang.reflect.Type;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;
import rxhttp.wrapper.utils.Converter;

public class ResponseParser<T> extends AbstractParser<T> {

    protected ResponseParser() {
    }


    public ResponseParser(Type type) {
        super(type);
    }

    /**
     * 从Response中读取服务器返回的数据，解析特定的{@link Response< T >} .
     * 解析Response<T>成功后，提取其中的成员 T data( 服务器返回具体数据)，该data值即为成功通知调用者的结果对象，
     */
    @Override
    public T onParse(okhttp3.Response response) throws IOException {
        final Type type = new ParameterizedTypeImpl(Response.class, mType); //获取泛型类型
        Response<T> envelope;
        // For String results the body is converted to a raw Response, so data is read without a
        // declared type argument.
        if (mType == String.class && type != String.class) {
            envelope = Converter.convert(response, Response.class);
        } else {
            envelope = Converter.convertTo(response, Response.class, mType); //将响应体转换为自定义Response<T>类型
        }
        T data = envelope.getData(); //获取Response的成员data
        //如果data为空且泛型为String，则将msg的值赋给data
        if (data == null && mType == String.class) {
            data = (T) envelope.getMessage();
        }

        // Example: code 200 with null data and a non-String T fails here, as a ParseException with
        // code "200".
        if (envelope.getCode() == 200 && null != data && envelope.isSucceed()) {
            return data;
        } else { //请求失败，手动抛出异常
            throw new ParseException(String.valueOf(envelope.getCode()), envelope.getMessage(), response);
        }
    }


}
