/*
 * Forwards a Volley-loaded Bitmap to a LoginApi.Callback, calling onSuccess with it and then
 * onFinish; only the success path is handled here.
 */
package account.request;

import android.graphics.Bitmap;

import com.android.volley.Response;

class BitmapLoadListener implements Response.Listener<Bitmap> {

    final LoginApi owner;

    final LoginApi.Callback listener;

    BitmapLoadListener(LoginApi 外部类, LoginApi.Callback listener) {
        this.owner = 外部类;
        this.listener = listener;
    }

    @Override
    public void onResponse(Bitmap response) {
        this.listener.onSuccess(response);
        this.listener.onFinish();
    }
}
