/*
 * Parses one page of the user's voucher list from a JSON response and passes the result, or an
 * error message, to a LoginApi.Callback. onResultParser builds the page, and onHandleResult passes
 * it to onSuccess. onHandleError picks a message for onFailed, and onHandleFinish forwards
 * onFinish.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.mbi.account.bean.MyVoucher;
import com.ixraro.mgp.sdk.mbi.account.bean.MyVoucherData;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的代金券-列表
 */
class MyVoucherCallback extends OnNetworkCallBack<List<MyVoucherData>> {

    final LoginApi owner;
    final LoginApi.Callback callback;

    MyVoucherCallback(LoginApi owner, LoginApi.Callback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object tag, List<MyVoucherData> result) {
        callback.onSuccess(result);
    }

    @Override
    public void onHandleError(Object tag, int statusCode,
                                 String responseBody) {
        // A 400 body is parsed as an ErrorResult so that its client message can be passed on. If
        // that parse throws, the raw body is sent instead, so onFailed still runs once.
        if (statusCode == 400) {
            try {
                ErrorResult errorResult = ErrorResult.toJson(responseBody);
                callback.onFailed(errorResult.getClient_message());
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        callback.onFailed(responseBody);
    }

    @Override
    public void onHandleFinish(Object tag) {
        callback.onFinish();
    }

    @Override
    public List<MyVoucherData> onResultParser(Object tag, String responseBody)
            throws JSONException {
        // The result is always a one-element list whose single MyVoucherData carries the paging
        // fields and the vouchers of this page.
        List<MyVoucherData> list = new ArrayList<>();

        MyVoucherData bean = new MyVoucherData();

        JSONObject json = new JSONObject(responseBody);
        int status = json.optInt("status");
        String message = json.optString("message");

        // The "data" object, its "firstPage" and "lastPage" booleans and its "list" array are
        // required, and a missing one throws JSONException out of the parser. "pages" and "total"
        // fall back to 0 when absent.
        JSONObject jsonData = json.getJSONObject("data");

        boolean firstPage = jsonData.getBoolean("firstPage");
        boolean lastPage = jsonData.getBoolean("lastPage");
        int pages = jsonData.optInt("pages");
        int total = jsonData.optInt("total");

        JSONArray jsonArray = jsonData.getJSONArray("list");
        List<MyVoucher> vouchers = new ArrayList<>();
        MyVoucher voucher;
        // Each array entry becomes one MyVoucher, kept in array order. The fields use opt readers,
        // so a missing field becomes false, 0, NaN for doubles or an empty string instead of
        // failing the parse.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject voucherJson = jsonArray.getJSONObject(i);

            voucher = new MyVoucher();
            voucher.setAboutTo(voucherJson.optBoolean("aboutTo"));
            voucher.setAboutToTag(voucherJson.optString("aboutToTag"));
            voucher.setBatchName(voucherJson.optString("batchName"));
            voucher.setBatchType(voucherJson.optInt("batchType"));
            voucher.setCode(voucherJson.optString("code"));
            voucher.setConfine(voucherJson.optDouble("confine"));
            voucher.setDescription(voucherJson.optString("description"));
            voucher.setDisabledType(voucherJson.optInt("disabledType"));
            voucher.setEndTime(voucherJson.optString("endTime"));
            voucher.setStartTime(voucherJson.optString("startTime"));
            voucher.setValue(voucherJson.optDouble("value"));
            voucher.setValueTag(voucherJson.optString("valueTag"));
            voucher.setExplain(voucherJson.optString("explain"));

            vouchers.add(voucher);
        }
        bean.setFirstPage(firstPage);
        bean.setLastPage(lastPage);
        bean.setPages(pages);
        bean.setTotal(total);
        bean.setList(vouchers);

        list.add(bean);

        return list;
    }
}
