/*
 * Declares static HTTP-related entry points whose bodies are all native and implemented in the
 * shared library loaded by the static initializer. Java keeps no state here and only supplies the
 * signatures. The four public overloads each take a URL string, return a String and can throw
 * IOException. The private ones work with byte arrays, header or parameter maps and java.net.URL.
 */
package com.mobile.auth.gatewayauth.monitor;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

public class HttpUtils {

    static {
        // The library must be loaded before any native method below is called, and class
        // initialization guarantees that order; if loading fails, an UnsatisfiedLinkError leaves
        // the class unusable.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    private static native String a();

    private static native String b();

    private static native String c();

    private static native String d();


    public static native String a(String url) throws IOException;

    public static native String b(String url) throws IOException;

    public static native String c(String url) throws IOException;

    private static native boolean g(String url);

    private static native byte[] a(String url, String data) throws IOException;

    public native static String d(String url) throws IOException;


    private static native byte[] b(byte[] data) throws IOException;

    private static native String a(byte[] data);

    private native static byte[] f(String url) throws IOException;

    private native static String a(Map<String, String> params, String urlPath, String method)
            throws IOException;

    private native static String a(URL url, Map<String, String> headers) throws IOException;

    private native static Map<String, String> e(String url) throws IOException;

    private native static String a(Map<String, String> params, String url) throws IOException;

}
