/*
 * Hosts a two-tab pager of voucher lists. onCreate builds the two tab titles from string resources
 * and reads the token from the launching intent. initData then creates one MyVoucherFragment per
 * title, and initView attaches the adapter and indicator. initData must run first, because
 * initView hands the adapter that initData creates to the ViewPager. The left title maps to view
 * type 0 and the right title to 1, and both fragments get the same token.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import app.account.core.ResourceUtil;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseActivity;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.MGPViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyVoucherActivity extends BaseActivity {
    private ViewPager mViewPager;
    private TextView mTitleTv;
    private ImageButton mBackIm;
    private List<String> mTitles;
    private MGPViewPagerIndicator mViewPagerIndicator;
    private List<Fragment> mContentFragments = new ArrayList<>();
    private ContentFragmentAdapter mAdapter;
    private View titleView;
    /**
     * Replaced in onCreate by the intent's "token" extra, which getStringExtra returns as null
     * when the extra is absent.
     */
    private String mToken = "";


    private void initData() {
        int viewtype = 0;
        for (int i = 0; i < mTitles.size(); i++) {
            // Titles are compared against the same resource strings that built mTitles, so index 0
            // gets type 0 and index 1 gets type 1.
            if (mTitles.get(i).equals(getString(ResourceUtil.getStringId("mgp_sdk_3_0_voucher_left_title")))) {
                viewtype = 0;
            } else if ((mTitles.get(i).equals(getString(ResourceUtil.getStringId("mgp_sdk_3_0_voucher_right_title"))))) {
                viewtype = 1;
            }

            MyVoucherFragment fragment = MyVoucherFragment.newInstance(mToken, viewtype);
            mContentFragments.add(fragment);
        }
        // The adapter reads mTitles and mContentFragments directly, so both must be filled before
        // it is created and attached.
        mAdapter = new ContentFragmentAdapter(getSupportFragmentManager());
    }


    private void initView() {
        mViewPager = findViewById(ResourceUtil.getViewId("mgp_sdk_3_0_myvoucher_viewpager"));
        mViewPagerIndicator = findViewById(ResourceUtil.getViewId("mgp_sdk_3_0_myvoucher_viewpager_indicator"));
        mViewPager.setAdapter(mAdapter);
        // With only two pages, a limit of 1 keeps the other tab's fragment alive while one is
        // shown.
        mViewPager.setOffscreenPageLimit(1);
        mViewPagerIndicator.setTabItemTitles(mTitles);
        // Binds the indicator to the pager and starts on the first tab, index 0.
        mViewPagerIndicator.setViewPager(mViewPager, 0);

        titleView = findViewById(ResourceUtil.getViewId("mgp_sdk_3_0_myvoucher_title"));
        mTitleTv = titleView.findViewById(ResourceUtil.getViewId("mgp_title_tv"));
        mBackIm = titleView.findViewById(ResourceUtil.getViewId("mgp_title_left_ibtn"));
        mTitleTv.setText(getResources().getString(ResourceUtil.getStringId("mgp_sdk_3_0_voucher_title")));
        mBackIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("mgp_sdk_3_0_activity_myvoucher"));
        // The order of this fixed-size list sets the tab order and the page count.
        mTitles = Arrays.asList(getString(ResourceUtil.getStringId("mgp_sdk_3_0_voucher_left_title")), getString(ResourceUtil.getStringId("mgp_sdk_3_0_voucher_right_title")));
        mToken = getIntent().getStringExtra("token");
        initData();

        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    /**
     * Serves the prebuilt fragments by position. getCount uses mTitles.size(), which matches
     * mContentFragments because initData adds one fragment per title.
     */
    class ContentFragmentAdapter extends FragmentPagerAdapter {

        public ContentFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mContentFragments.get(position);
        }
    }
}
