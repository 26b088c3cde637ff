/*
 * Builds request objects through the same-named static factories on RxHttp and, before handing
 * each one back, runs it through one shared step that calls setDomainToDownloadIfAbsent on it.
 * Every public method takes the same path: delegate with the caller's url and formatArgs, pass the
 * result to wrapper, and return that same instance so the caller can keep chaining. The class
 * holds no state of its own, so calls are independent and can come in any order.
 */
package rxhttp;

/**
 * Factories fall into groups by body kind: get and head return the no-body type, and the raw body,
 * form, JSON object and JSON array groups each offer post, put, patch and delete.
 */
public class RxDownloadHttp {

    /**
     * Generic over any RxHttp subtype, so this one helper serves all five returned builder types;
     * it works on the passed instance itself rather than producing a new one.
     */
    private static <R extends RxHttp> void wrapper(R http) {
        http.setDomainToDownloadIfAbsent();
    }

    public static RxHttpNoBodyParam get(String url, Object... formatArgs) {
        RxHttpNoBodyParam get = RxHttp.get(url, formatArgs);
        // wrapper runs before the return, so any setter the caller chains afterwards is applied
        // after setDomainToDownloadIfAbsent has already been called.
        wrapper(get);
        return get;
    }

    public static RxHttpNoBodyParam head(String url, Object... formatArgs) {
        RxHttpNoBodyParam head = RxHttp.head(url, formatArgs);
        wrapper(head);
        return head;
    }

    public static RxHttpBodyParam postBody(String url, Object... formatArgs) {
        RxHttpBodyParam postBody = RxHttp.postBody(url, formatArgs);
        wrapper(postBody);
        return postBody;
    }

    public static RxHttpBodyParam putBody(String url, Object... formatArgs) {
        RxHttpBodyParam putBody = RxHttp.putBody(url, formatArgs);
        wrapper(putBody);
        return putBody;
    }

    public static RxHttpBodyParam patchBody(String url, Object... formatArgs) {
        RxHttpBodyParam patchBody = RxHttp.patchBody(url, formatArgs);
        wrapper(patchBody);
        return patchBody;
    }

    public static RxHttpBodyParam deleteBody(String url, Object... formatArgs) {
        RxHttpBodyParam deleteBody = RxHttp.deleteBody(url, formatArgs);
        wrapper(deleteBody);
        return deleteBody;
    }

    /**
     * Form variants keep the same delegate-then-wrap order; url and formatArgs go to
     * RxHttp.postForm unchanged, so null or malformed input is left to that method.
     */
    public static RxHttpFormParam postForm(String url, Object... formatArgs) {
        RxHttpFormParam postForm = RxHttp.postForm(url, formatArgs);
        wrapper(postForm);
        return postForm;
    }

    public static RxHttpFormParam putForm(String url, Object... formatArgs) {
        RxHttpFormParam putForm = RxHttp.putForm(url, formatArgs);
        wrapper(putForm);
        return putForm;
    }

    public static RxHttpFormParam patchForm(String url, Object... formatArgs) {
        RxHttpFormParam patchForm = RxHttp.patchForm(url, formatArgs);
        wrapper(patchForm);
        return patchForm;
    }

    public static RxHttpFormParam deleteForm(String url, Object... formatArgs) {
        RxHttpFormParam deleteForm = RxHttp.deleteForm(url, formatArgs);
        wrapper(deleteForm);
        return deleteForm;
    }

    public static RxHttpJsonParam postJson(String url, Object... formatArgs) {
        RxHttpJsonParam postJson = RxHttp.postJson(url, formatArgs);
        wrapper(postJson);
        return postJson;
    }

    public static RxHttpJsonParam putJson(String url, Object... formatArgs) {
        RxHttpJsonParam putJson = RxHttp.putJson(url, formatArgs);
        wrapper(putJson);
        return putJson;
    }

    public static RxHttpJsonParam patchJson(String url, Object... formatArgs) {
        RxHttpJsonParam patchJson = RxHttp.patchJson(url, formatArgs);
        wrapper(patchJson);
        return patchJson;
    }

    public static RxHttpJsonParam deleteJson(String url, Object... formatArgs) {
        RxHttpJsonParam deleteJson = RxHttp.deleteJson(url, formatArgs);
        wrapper(deleteJson);
        return deleteJson;
    }

    public static RxHttpJsonArrayParam postJsonArray(String url, Object... formatArgs) {
        RxHttpJsonArrayParam postJsonArray = RxHttp.postJsonArray(url, formatArgs);
        wrapper(postJsonArray);
        return postJsonArray;
    }

    public static RxHttpJsonArrayParam putJsonArray(String url, Object... formatArgs) {
        RxHttpJsonArrayParam putJsonArray = RxHttp.putJsonArray(url, formatArgs);
        wrapper(putJsonArray);
        return putJsonArray;
    }

    public static RxHttpJsonArrayParam patchJsonArray(String url, Object... formatArgs) {
        RxHttpJsonArrayParam patchJsonArray = RxHttp.patchJsonArray(url, formatArgs);
        wrapper(patchJsonArray);
        return patchJsonArray;
    }

    /**
     * Last of the JSON array group; like every factory here it returns the very object RxHttp
     * created, after wrapper has acted on it.
     */
    public static RxHttpJsonArrayParam deleteJsonArray(String url, Object... formatArgs) {
        RxHttpJsonArrayParam deleteJsonArray = RxHttp.deleteJsonArray(url, formatArgs);
        wrapper(deleteJsonArray);
        return deleteJsonArray;
    }
}
