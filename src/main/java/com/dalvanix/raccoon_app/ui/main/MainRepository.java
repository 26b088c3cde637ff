/*
 * Builds the network requests and calendar data behind the main screen. Each request method reads
 * the channel id, phone number or token from the helpers, parses the server response with
 * asResponse, and binds the stream to the given MainViewModel through RxLife, so results arrive on
 * the main thread and stop with the view model. The calendar methods turn date strings from
 * AppIndexBean and from sign-in records into CalendarView scheme entries. getSchemeCalendar builds
 * each entry, and the entries are collected into maps keyed by their toString. writeCalendar
 * separately builds a system calendar insert Intent from the download time.
 */
package com.dalvanix.raccoon_app.ui.main;

import android.content.Intent;
import android.provider.CalendarContract;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dalvanix.common_sdk.base.BaseRepository;
import com.dalvanix.raccoon_app.R;
import com.dalvanix.raccoon_app.bean.AppIndexBean;
import com.dalvanix.raccoon_app.bean.CovertBean;
import com.dalvanix.raccoon_app.bean.SignBean;
import com.dalvanix.raccoon_app.helper.CyouPlatformHelper;
import com.dalvanix.raccoon_app.helper.MmkvHelper;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class MainRepository extends BaseRepository {

    protected MainViewModel viewModel;

    public MainRepository(MainViewModel model) {
        this.viewModel = model;
    }

    /**
     * 注册设备到服务器 deviceToken
     * 获取主页数据 预约状态
     */
    @Deprecated
    public ObservableLife<AppIndexBean> registerDevicesToken(MainViewModel model) {
        // Registers the device and saves the returned token, then chains the index request inside
        // flatMap. The index request therefore runs only after registration succeeds, and the
        // phone number is read at that moment.
        return RxHttp.postForm("/api/rest/device/register")
                     .addQuery("channalId", CyouPlatformHelper.Companion.getInstance().getCmbiChannelId())
                     .asResponse(String.class)
                     .flatMap(s -> {
                         LogUtils.e("设备码：" + s);
                         MmkvHelper.saveDevicesToken(s);

                         // setSync makes the chained request run synchronously on the thread that
                         // delivered the registration response, instead of scheduling it
                         // separately.
                         return RxHttp.get("/api/rest/device")
                                      .add("channalId", CyouPlatformHelper.Companion.getInstance().getCmbiChannelId())
                                      .add("phone", MmkvHelper.getPhoneNumber())
                                      .setSync()
                                      .asResponse(AppIndexBean.class);
                     }).as(RxLife.asOnMain(model));
    }

    /**
     * 注册设备到服务器 deviceToken
     */
    public ObservableLife<String> registerDevicesToken2(MainViewModel model) {
        // Same registration call as the deprecated method, but the stream ends at the token string
        // and nothing is saved here.
        return RxHttp.postForm("/api/rest/device/register")
                     .addQuery("channalId", CyouPlatformHelper.Companion.getInstance().getCmbiChannelId())
                     .asResponse(String.class)
                     .as(RxLife.asOnMain(model));
    }

    /**
     * 获取主页数据 预约状态
     */
    public ObservableLife<AppIndexBean> getIndexData(MainViewModel model) {
        // retry(3L) resubscribes up to three more times after an error, so a failing index request
        // is sent at most four times before the error reaches the subscriber.
        return RxHttp.get("/api/rest/device")
                     .add("channalId", CyouPlatformHelper.Companion.getInstance().getCmbiChannelId())
                     .add("phone", MmkvHelper.getPhoneNumber())
                     .asResponse(AppIndexBean.class)
                     .retry(3L)
                     .as(RxLife.asOnMain(model));
    }

    /**
     * 通过 Token 获取手机号
     */
    public ObservableLife<String> getPhone(MainViewModel model) {
        // Needs a saved token. MainViewModel calls this only when the token is non-empty, and
        // stores the returned string as the phone number.
        return RxHttp.get("/api/rest/session")
                     .add("token", MmkvHelper.getToken())
                     .asResponse(String.class)
                     .as(RxLife.asOnMain(model));
    }

    /**
     * 签到
     */
    public ObservableLife<SignBean> sign(MainViewModel model) {
        // The SignBean result carries the sign-in date and the iscover flag, which MainViewModel
        // uses to switch between signing in and exchanging prizes.
        return RxHttp.postForm("/api/rest/device/signin")
                     .addQuery("token", MmkvHelper.getToken())
                     .asResponse(SignBean.class)
                     .as(RxLife.asOnMain(model));
    }

    /**
     * 兑换奖品码
     */
    public ObservableLife<CovertBean> getExchangePrizeCode(MainViewModel model) {
        // Used in place of sign once conversion is open; the CovertBean is passed straight into
        // ExchangePrizeDialog.
        return RxHttp.get("/api/rest/device/signin/record")
                     .add("token", MmkvHelper.getToken())
                     .asResponse(CovertBean.class)
                     .as(RxLife.asOnMain(model));
    }

    /**
     * 抢先预约
     */
    public ObservableLife<String> subscribe(MainViewModel model) {
        // Keyed by the stored phone number rather than the token, so it depends on a phone number
        // having been saved first.
        return RxHttp.postForm("/api/rest/device/sub")
                     .addQuery("phone", MmkvHelper.getPhoneNumber())
                     .asResponse(String.class)
                     .as(RxLife.asOnMain(model));
    }

    /**
     * 写日历,生成日历intent
     */
    public Intent writeCalendar(AppIndexBean bean) {
        //bean 为空时返回 null
        if (bean == null) {
            return null;
        }

        // Parsed with TimeUtils' default pattern. The end calendar starts from the same instant
        // and only its hour is replaced below.
        long startTime = TimeUtils.string2Millis(bean.getDownLoadTime());
        //开始事件和结束事件
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startTime);
        endCalendar.setTimeInMillis(startTime);
        // Only HOUR_OF_DAY changes, so the minutes and seconds of the download time carry over: a
        // start at 09:30 gives an end at 11:30 on the same day.
        endCalendar.set(Calendar.HOUR_OF_DAY, 11);
        LogUtils.e(endCalendar.get(Calendar.HOUR_OF_DAY) + "--" + endCalendar.get(Calendar.ERA));

        // Only builds the insert Intent, with begin, end, title and description prefilled. The
        // caller has to start it for the system calendar app to open.
        return new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                                               .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startCalendar.getTimeInMillis())
                                               .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endCalendar.getTimeInMillis())
                                               .putExtra(CalendarContract.Events.TITLE, StringUtils.getString(R.string.text_calendar_title))
                                               .putExtra(CalendarContract.Events.DESCRIPTION, StringUtils.getString(R.string.text_calendar_content));
    }

    /**
     * 公测日期日历显示
     */
    public Map<String, com.haibin.calendarview.Calendar> getDefaultSchemeDate(AppIndexBean bean) {
        // Requires a non-null bean. Key 1 is the public test date and key 2 the draw target date,
        // and the overload parses both strings with TimeUtils' default pattern.
        HashMap<Integer, String> timeMap = new HashMap<>();
        //公测时间 1 和抽卡目标 2
        timeMap.put(1, bean.getObTime());
        timeMap.put(2, bean.getSignInDate());
        return getDefaultSchemeDate(timeMap);
    }

    /**
     * 重载
     * 1 公测 2 抽卡
     */
    public Map<String, com.haibin.calendarview.Calendar> getDefaultSchemeDate(HashMap<Integer, String> timeMap) {
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        for (Map.Entry<Integer, String> entry : timeMap.entrySet()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtils.string2Date(entry.getValue()));
            // Entries are keyed by the scheme calendar's toString. If both dates print the same,
            // one replaces the other, and HashMap iteration order decides which one survives.
            map.put(getSchemeCalendar(calendar, entry.getKey()).toString(), getSchemeCalendar(calendar, entry.getKey()));
        }

        return map;
    }

    /**
     * 签到日历显示
     */
    public Map<String, com.haibin.calendarview.Calendar> getSignSchemeDate(List<String> timeStringList) {
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        // Null or empty input yields an empty map rather than null, so callers can post the result
        // directly.
        if (timeStringList == null || timeStringList.size() == 0) {
            return map;
        }
        for (String signDate : timeStringList) {
            Calendar signCalendar = Calendar.getInstance();
            // Sign-in dates use an explicit yyyy-MM-dd pattern, unlike the index dates.
            signCalendar.setTime(TimeUtils.string2Date(signDate, "yyyy-MM-dd"));
            LogUtils.e("已签到日期：", signCalendar.get(Calendar.YEAR) + "---" + signCalendar.get(Calendar.MONTH) + "---" + signCalendar.get(Calendar.DAY_OF_MONTH));
            // Type 3 takes the sign-in branch of getSchemeCalendar. A date that appears twice in
            // the list collapses into one map entry.
            map.put(getSchemeCalendar(signCalendar, 3).toString(), getSchemeCalendar(signCalendar, 3));
        }
        return map;
    }

    /**
     * 整理日历
     *
     * @param calendar 日期
     * @param schemeType    日期类型 1公测日 2抓卡
     * @return 整理后的日历
     */
    public com.haibin.calendarview.Calendar getSchemeCalendar(java.util.Calendar calendar, int schemeType) {
        String text;
        // Any schemeType other than 1 or 2 falls back to the sign-in label.
        if (schemeType == 1) {
            text = "公测日";
        } else if (schemeType == 2) {
            text = "送十连抽";
        } else {
            text = "签到";
        }

        // java.util.Calendar months are zero-based, so adding 1 gives a 1-12 month: a March date
        // reads MONTH 2 and is stored as 3.
        return getSchemeCalendar(calendar.get(java.util.Calendar.YEAR),
                                 calendar.get(java.util.Calendar.MONTH) + 1,
                                 calendar.get(java.util.Calendar.DAY_OF_MONTH),
                                 schemeType,
                                 text);
    }

    /**
     * @param year  年
     * @param month 月
     * @param day   日
     * @param schemeType 日期类型 1公测日 2抓卡
     * @param text  文本
     * @return Calendar
     */
    public com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int schemeType, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);

        // Types 1 and 2 get opaque white (0xFFFFFFFF as ARGB). Every other type, including sign-in
        // type 3, gets the second color.
        calendar.addScheme(schemeType, schemeType == 1 || schemeType == 2 ? 0xFFFFFFFF : 0xFFACB9FB, text);
        return calendar;
    }
}
