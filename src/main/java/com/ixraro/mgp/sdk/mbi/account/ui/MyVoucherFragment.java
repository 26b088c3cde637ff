/*
 * Shows one page-by-page list of a user's vouchers, either view type 0 or view type 1, with
 * pull-down refresh and load-on-scroll paging. newInstance packs the token and view type into
 * arguments, and onCreate reads them back. onCreateView binds the views and listeners. The first
 * load runs through initData only once the view exists and the fragment is visible, tracked by
 * isInitUIed and isInitDataed. Every request goes through requestMyVouchersListDatas. It allows
 * one call at a time via mLoading, pages with mPageNo, and switches between the list, the empty
 * layout and the network error view depending on the result.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import account.request.LoginApi;
import app.account.core.AccountLogger;
import app.account.core.ResourceUtil;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.bean.MyVoucher;
import com.ixraro.mgp.sdk.mbi.account.bean.MyVoucherData;
import com.ixraro.mgp.sdk.mbi.account.ui.adapter.MyVoucherAdapter;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.NetErrorView;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.WaitingDialogTime;
import com.ixraro.mgp.sdk.platform.ui.widget.MGPDropDownListView;

import java.util.ArrayList;
import java.util.List;

public class MyVoucherFragment extends BaseDialogFragment {
    private static final String ARG_TOKEN = "token";
    private static final String ARG_VIEWTYPE = "viewType";


    private MGPDropDownListView mListView;
    private LinearLayout mEmptyLL;
    /**
     * Shown during a request only while the list is still empty; its timeout listener swaps in the
     * network error view.
     */
    private WaitingDialogTime mWaitingDialog;
    private TextView mEmptyTV;
    private List<MyVoucher> mList;
    private NetErrorView mNetErrorView;
    private Button mRefreshBtn;
    private String mToken = "";
    private int viewType = 0;
    /**
     * Next page to request, counting from 1. Pull-down and refresh results reset it to 1, and each
     * successful page increments it.
     */
    private int mPageNo = 1;
    private int pageSize = 10;
    private MyVoucherAdapter myVoucherAdapter;
    /**
     * True while a request is in flight; any request made meanwhile is dropped with a warning
     * rather than queued.
     */
    private boolean mLoading;
    private boolean isInitUIed = false;
    /**
     * Set only in onSuccess, so after a failed first load a later visibility change runs initData
     * again.
     */
    private boolean isInitDataed = false;


    private void initData() {
        if (viewType == 0) {
            mEmptyTV.setText(getString(ResourceUtil.getStringId("mgp_sdk_3_0_voucher_null")));
        } else if (viewType == 1) {
            mEmptyTV.setText(getString(ResourceUtil.getStringId("mgp_sdk_3_0_voucher_used_null")));
        }
        mList = new ArrayList<>();
        // The adapter shares mList, so the later clear and addAll on it, followed by
        // notifyDataSetChanged, update the visible rows.
        myVoucherAdapter = new MyVoucherAdapter(mActivity, mList, viewType);
        mListView.setAdapter(myVoucherAdapter);
        requestMyVouchersListDatas(true);
    }

    private void initEvent() {
        mListView.setOnBottomListener(new MGPDropDownListView.OnBottomListener() {
            @Override
            public void onBottomLoad() {
                requestMyVouchersListDatas(false);
            }
        });

        mListView.setOnDropDownListener(new MGPDropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                // Reset before the request so that page 1 is fetched; onSuccess resets it again
                // because refresh is true.
                mPageNo = 1;
                requestMyVouchersListDatas(true);
            }
        });

        // The dialog cannot be dismissed by the user, so it closes only through a dismiss call or
        // its timeout.
        mWaitingDialog.setCancelable(false);
        mWaitingDialog.setDismissListener(10, new WaitingDialogTime.MyDialogDismissListener() {
            @Override
            public void onTimeOutDismiss() {
                mListView.setVisibility(View.GONE);
                mEmptyLL.setVisibility(View.GONE);
                mNetErrorView.setVisibility(View.VISIBLE);
            }
        });


    }

    public static MyVoucherFragment newInstance(String token, int viewType) {
        MyVoucherFragment fragment = new MyVoucherFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TOKEN, token);
        args.putInt(ARG_VIEWTYPE, viewType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With refresh true, the list reloads from page 1 and the pull-down indicator is finished;
     * with false, the next page is appended.
     */
    private void requestMyVouchersListDatas(final boolean refresh) {
        if (mLoading) {
            AccountLogger.logWarn("requestVouchersListDatas ing");
            return;
        }
        AccountLogger.logInfo("requestVouchersListDatas");
        mLoading = true;
        // The blocking dialog appears only for an empty list; later pages rely on the list's own
        // footer instead.
        if (mList.size() == 0) {
            WaitingDialogTime.showWaitingDialog(mWaitingDialog);
        }
        LoginApi.getInstance().queryVouchers(viewType, mToken, mPageNo, pageSize, new LoginApi.Callback<List<MyVoucherData>>() {


            @Override
            public void onSuccess(List<MyVoucherData> result) {
                isInitDataed = true;
                mLoading = false;
                WaitingDialogTime.DismissWaitingDialog(mWaitingDialog);
                try {
                    mListView.setVisibility(View.VISIBLE);
                    mNetErrorView.setVisibility(View.GONE);
                    mEmptyLL.setVisibility(View.GONE);
                    // Only element 0 of result is read; if result is empty, get(0) throws and the
                    // catch below logs it.
                    if (null != result.get(0).getList()) {
                        if (mList != null) {
                            if (refresh) {
                                mPageNo = 1;
                            }
                            // Example: a refresh clears the list, adds 10 items and moves mPageNo
                            // to 2; a bottom load then requests page 2 and appends to those items.
                            if (mPageNo == 1) {
                                mList.clear();
                            }

                            mList.addAll(result.get(0).getList());
                            myVoucherAdapter.notifyDataSetChanged();


                            mPageNo++;

                            if (refresh) {
                                mListView.onDropDownComplete();
                            }

                            // On the last page the footer is removed so no further bottom loads
                            // are offered; otherwise the footer is reset for the next page.
                            if (result.get(0).isLastPage()) {
                                mListView.removeFootView();
                            } else {
                                mListView.onBottomComplete(result.get(0).getList());
                            }
                            // The "no more" text appears only when a load-more page came back
                            // empty while earlier items are still shown; every other case restores
                            // the default footer text.
                            if (result.get(0).getList().isEmpty() && !refresh && !mList.isEmpty()) {
                                mListView.setFooterBtnText(ResourceUtil.getStringId("mgp_drop_down_list_footer_no_more_text"));
                            } else {
                                mListView.setFooterBtnText(ResourceUtil.getStringId("mgp_drop_down_list_footer_default_text"));
                            }

                        } else {
                            AccountLogger.logWarn("mList is null");
                        }

                    } else {
                        AccountLogger.logWarn("result is null");
                    }
                    // This runs after every branch above, so an empty list always swaps the list
                    // view for the empty-state layout.
                    if (mList.isEmpty()) {

                        mListView.setVisibility(View.GONE);
                        mEmptyLL.setVisibility(View.VISIBLE);
                        mNetErrorView.setVisibility(View.GONE);
                        mListView.onBottomComplete(result.get(0).getList());
                    }

                } catch (Exception e) {
                    AccountLogger.logException(e);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                mLoading = false;
                AccountLogger.logWarn(errorMsg);
                WaitingDialogTime.DismissWaitingDialog(mWaitingDialog);
                // On failure, an empty list shows the error view with its refresh button, while a
                // non-empty list keeps its rows and only shows a toast.
                if (mList.isEmpty()) {
                    mListView.setVisibility(View.GONE);
                    mEmptyLL.setVisibility(View.GONE);
                    mNetErrorView.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_acc_net_error_hint"), Toast.LENGTH_LONG).show();
                }
                if (refresh) {
                    mListView.onDropDownComplete();
                }
                mListView.setFooterBtnText(ResourceUtil.getStringId("mgp_drop_down_list_footer_default_text"));
            }

            @Override
            public void onFinish() {
            }
        });

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mToken stays "" and viewType stays 0.
        if (getArguments() != null) {
            mToken = getArguments().getString(ARG_TOKEN);
            viewType = getArguments().getInt(ARG_VIEWTYPE);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_3_0_fragment_myvoucher"), container, false);
        mListView = (MGPDropDownListView) view.findViewById(ResourceUtil.getViewId("mgp_sdk_3_0_myvoucher_fragment_lv"));
        mEmptyLL = (LinearLayout) view.findViewById(ResourceUtil.getViewId("mgp_sdk_3_0_myvoucher_fragment_ll"));

        mWaitingDialog = new WaitingDialogTime(mActivity);
        mEmptyTV = (TextView) view.findViewById(ResourceUtil.getViewId("mgp_sdk_3_0_myvoucher_fragment_empty_tv"));
        mNetErrorView = (NetErrorView) view.findViewById(ResourceUtil.getViewId("mgp_sdk_3_0_myvoucher_fragment_net_error"));
        mRefreshBtn = (Button) mNetErrorView.findViewById(ResourceUtil.getViewId("mgp_net_error_refresh_btn_id"));
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMyVouchersListDatas(true);
            }
        });
        // Set before initEvent and the visibility check, so setUserVisibleHint may load data from
        // this point on.
        isInitUIed = true;

        initEvent();
        // Covers a fragment that is already visible when its view is created; setUserVisibleHint
        // covers visibility that arrives later.
        if(getUserVisibleHint() && !isInitDataed){
            initData();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isInitUIed is required because this can be called before onCreateView, while the views
        // that initData touches are still null.
        if(getUserVisibleHint() && !isInitDataed && isInitUIed){
            initData();
        }
    }
}
