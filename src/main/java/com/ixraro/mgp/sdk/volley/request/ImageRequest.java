/*
 * Decodes a response body into a Bitmap with the chosen pixel config and resizes it to the given
 * bounds in parseNetworkResponse, then hands it to the listener. The caller's method, string or
 * JSON body, and label-based headers travel through the Request base.
 */
package com.ixraro.mgp.sdk.volley.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import org.json.JSONObject;

/**
 * Description: 可带请求方法、请求体和请求头的图片请求；FIT_XY 缩放到给定宽高，其余按比例缩小到给定宽高之内<br/>
 */
public class ImageRequest extends Request<Bitmap> {
    private final Response.Listener<Bitmap> listener;
    private final int maxWidth;
    private final int maxHeight;
    private final ImageView.ScaleType scaleType;
    private final Bitmap.Config decodeConfig;

    public ImageRequest(int method, String url, Object label, Response.Listener<Bitmap> listener, int maxWidth,
                        int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config decodeConfig,
                        Response.ErrorListener errorListener) {
        super(method, url, label, errorListener);
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
        this.decodeConfig = decodeConfig;
    }

    public void setRequestBody(String body) {
        requestBody = body;
    }

    public void setRequestBody(JSONObject body) {
        requestBody = body;
    }

    public void setRequestHeaders(RequestHeaders headers) {
        requestHeaders = headers;
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = decodeConfig;
        // Decodes the whole image at full size with no sampling; null means the bytes couldn't be
        // decoded.
        Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
        if (bitmap == null) {
            return Response.error(new ParseError(response));
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // FIT_XY with both bounds set stretches the image to exactly maxWidth × maxHeight,
        // ignoring aspect ratio, and can enlarge it.
        if (maxWidth > 0 && maxHeight > 0 && scaleType == ImageView.ScaleType.FIT_XY) {
            width = maxWidth;
            height = maxHeight;
        } else if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
            float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
            // Math.max keeps a very thin image from rounding to a zero dimension.
            width = Math.max(1, Math.round(width * scale));
            height = Math.max(1, Math.round(height * scale));
        }
        // A new bitmap is made only when the size changed.
        if (width != bitmap.getWidth() || height != bitmap.getHeight()) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return Response.success(bitmap, null);
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        listener.onResponse(response);
    }
}
