/*
 * Static helpers shared across the app: number, distance, duration and date formatting; Glide
 * image loading; MaterialDialogs builders; SharedPreferences access in the "user_config" store;
 * package, signature and device queries; EventBus posting; and RxJava wrappers that write files or
 * start payments off the main thread. Most methods are independent and take a Context on each
 * call. Only two pieces of state are shared. lastClickTime is used by the click throttle.
 * cachedVersionOdd is filled lazily from the version code and then read by logging and device
 * reporting. Save and read helpers for preferences pair up by key name and default, so a change to
 * one side has to be made on the other.
 */
package app.util3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.setting.activity.LoginChooseActivity;
import com.lanvilix.zhenlian.user.taxi.activity.MainActivity;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import callback.DialogCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.schedulers.Schedulers;
import http.HttpCallback;
import location.LocationHelper;
import user.UserManager;
import event.ExitEvent;
import app.config2.AppConstants;
import callback.PayCallback;
import androidx.annotation.LayoutRes;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.DimenRes;
import org.greenrobot.eventbus.EventBus;
import androidx.core.app.NotificationManagerCompat;
import androidx.annotation.RequiresApi;
import app.span.ColorClickableSpan;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CommonUtils {
    /**
     * getOrderHint fills this with the order's distance string in place of %s.
     * APPOINT_ORDER_FORMAT below is the matching wording for orders whose isAppoint flag is not 0.
     */
    private static final String REALTIME_ORDER_FORMAT = "您有实时订单 距您%s";
    private static final String APPOINT_ORDER_FORMAT = "您有預約订单 距您%s";
    /**
     * Scales the coordinates inside the sine and cosine correction terms of both gcj02ToBd09 and
     * bd09ToGcj02. The two methods must share the same value or converting there and back drifts.
     */
    private static final double BD09_X_PI = 52.35987755982988;
    private static final double PI_OVER_180 = 0.01745329251994329;
    public static final int PAGE_SIZE = 100;
    /**
     * calculateDistance multiplies this radius by 1000, so its result is in metres.
     */
    private static final double EARTH_RADIUS_KM = 6378.137;

    /**
     * Substitutes exactly one string argument. A format with more than one specifier throws
     * MissingFormatArgumentException.
     */
    public static String formatString(String format, String args) {
        return String.format(format, args);
    }

    /**
     * 判断是否为整数
     */
    public static boolean isWholeNumber(double afterRound) {
        // Subtracting the int-truncated value leaves only the fractional part. 3.0 leaves 0 and
        // counts as whole; 3.25 leaves 0.25 and does not. Negative values also work, because the
        // cast truncates toward zero.
        return (afterRound - (int) afterRound) == 0;
    }

    /**
     * 判断是否全为数字
     */
    public static boolean isAllDigits(String str) {
        // The star quantifier lets the empty string match, so "" counts as all digits. matches()
        // tests the whole string, so "12a" fails. A null argument throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 时间戳字符串转为 yyyy-MM-dd 格式
     */
    public static String formatDateFromString(String timestamp) {
        // The string must hold epoch milliseconds. Non-numeric text throws NumberFormatException
        // from parseLong.
        Long time = Long.parseLong(timestamp);
        return formatTime("yyyy-MM-dd", time);
    }

    /**
     * 是否为空或含有英文字母
     */
    public static boolean hasInvalidChars(String verification) {
        String regex = "[a-zA-Z]";
        // Null or empty input is treated as invalid before the regex runs. After that, find()
        // reports true if a single ASCII letter appears anywhere: "12a4" is invalid and "1234" is
        // not.
        if (TextUtils.isEmpty(verification)) return true;
        return Pattern.compile(regex).matcher(verification).find();
    }

    /**
     * 格式化距离
     *
     * @param distance 距离输入，单位（m）
     * @return distance>10000 (公里单位取整), distance>1000 (公里单位保留1位小数), distance>100 (50米单位取整), 其余 (10米单位取整，最小10米)
     */
    public static String formatDistance(int distance) {
        // Traced values: 12345 becomes 12 by integer division and gives "12公里"; 3000 is cut by 500
        // to 2500 and gives "2.5公里"; 1500 gives "1.5公里"; 175 floors to "150米"; 7 floors to 0,
        // which is shown as the minimum "10米".
        if (distance > 10000) {
            distance = distance / 1000;
            return distance + "公里";
        } else if (distance > 2000) {
            distance = distance - 500;
        }

        if (distance > 1000) {
            float distanceF = (float) distance / 1000;
            // Always prints exactly one decimal, so 2000 metres shows as "2.0公里". Rounding uses
            // DecimalFormat's default HALF_EVEN mode.
            DecimalFormat df = new DecimalFormat("##0.0");//格式化小数
            return df.format(distanceF) + "公里";
        } else if (distance > 100) {
            // Integer division floors to a multiple of 50, so 249 becomes 200.
            return (distance / 50) * 50 + "米";
        } else {
            distance = (distance / 10) * 10;
            return (distance != 0 ? distance : 10) + "米";
        }
    }

    /**
     * Shows that splitting a string with no comma gives a one-element array holding the whole
     * string, so the printed length is 1.
     */
    public static void testSplit(String[] args) {
        String str = "11111111";
        String parts[] = str.split(",");
        System.out.println(" split   length = " + parts.length);
        for (int i = 0; i < parts.length; i++) {
            System.out.println(i + " = " + parts[i]);
        }
    }

    /**
     * 格式化持续时间
     *
     * @return duration>3600 (小时，分钟), duration>=60 (分钟), duration<60(秒)
     */
    public static String formatDuration(int duration) {
        // Input is in seconds. Exactly 3600 is not above the threshold, so it falls to the minute
        // branch as "60分钟". 3661 gives 1 hour and 61 % 3600 / 60 = 1 minute, i.e. "1小时1分钟".
        // Leftover seconds are dropped in both the hour and minute branches, so 119 shows "1分钟".
        if (duration > 3600) {
            int hour = duration / 3600;
            int minute = duration % 3600 / 60;
            return hour + "小时" + minute + "分钟";
        } else if (duration >= 60) {
            duration = duration / 60;
            return duration + "分钟";
        } else {
            return duration + "秒";
        }
    }

    /**
     * @param timestamp 时间戳
     * @return 转化后的字符串
     * @description : 时间戳转为 月-日的显示格式
     */
    public static String formatMonthDay(Long timestamp) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // device's default time zone decides which day the timestamp falls on.
        SimpleDateFormat f = new SimpleDateFormat("MM-dd", Locale.CHINA);
        String str = f.format(new Date(timestamp));
        String[] strs = str.split("-");
        // A leading zero is stripped from each part, so "03-07" becomes "3月7日".
        String month = strs[0].startsWith("0") ? strs[0].substring(1) : strs[0];
        String day = strs[1].startsWith("0") ? strs[1].substring(1) : strs[1];

        return month + "月" + day + "日";
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        // Delegates entirely, so empty URLs are ignored and the gray placeholder and cache options
        // of loadPlaceholderImage apply.
        loadPlaceholderImage(context, imageView, url);
    }

    /**
     * 是否为合法手机
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        // Requires exactly 11 characters: a leading 1, one character from the bracket class, then
        // nine digits. The anchors reject surrounding spaces or extra digits.
        Pattern p = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$");
        return p.matcher(phoneNumber).matches();
    }

    /**
     * A null adapter is ignored. Inflating with a null root discards the layout's own root params,
     * so MATCH_PARENT is set here to let the empty view fill the list area.
     */
    public static void setEmptyHotelView(Context mContext, BaseAdapter baseAdapter) {
        if (baseAdapter == null) return;
        View view = LayoutInflater.from(mContext).inflate(R.layout.no_data_hotel, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        baseAdapter.setEmptyView(view);
    }

    /**
     * Same as setEmptyHotelView but with a layout chosen by the caller. The adapter must not be
     * null, because there is no guard here.
     */
    public static void setEmptyViewLayout(Context mContext, BaseAdapter baseAdapter, @LayoutRes int emptyLayout) {
        View view = LayoutInflater.from(mContext).inflate(emptyLayout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        baseAdapter.setEmptyView(view);
    }

    /**
     * Time of the last click that was let through. Every caller of isRapidRepeat shares it, so a
     * tap on one view can block a tap on another view within the interval.
     */
    private static long lastClickTime;
    /**
     * The window isFastClick passes to isRapidRepeat.
     */
    public static final long CLICK_INTERVAL_MS = 700;

    /**
     * 是否快速点击(防止短时间内连续点击)
     */
    public static boolean isFastClick() {
        return CommonUtils.isRapidRepeat(CLICK_INTERVAL_MS);
    }

    /**
     * A rejected tap returns true without updating lastClickTime, so the window is measured from
     * the last accepted click, not the last attempt. With 700 ms: a click at 0 is accepted; taps
     * at 300 and 650 are rejected; a tap at 710 is accepted and restarts the clock.
     */
    public static boolean isRapidRepeat(long milliSeconds) {
        if (System.currentTimeMillis() - lastClickTime < milliSeconds) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    /**
     * 点击后暂时禁用控件，500毫秒后恢复
     */
    public static void setSingleClickListener(View view, View.OnClickListener listener) {
        // Tracker.onClick runs first, then the listener. The view is disabled only after the
        // listener returns, and re-enabling is posted to the view's handler 500 ms later. A second
        // tap can therefore still arrive while the listener itself is running.
        if (view == null) return;
        view.setOnClickListener(v -> {
            Tracker.onClick(v);
            listener.onClick(v);
            v.setClickable(false);
            view.postDelayed(() -> view.setClickable(true), 500L);
        });
    }

    /**
     * 检测是否拥有 读/写文件的权限
     */
    public static boolean checkStoragePermission(Activity context) {
        // Below API 23 permissions are granted at install time, so no check is made there. Only
        // write access is checked, but both read and write are requested.
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // The request is asynchronous. This call still returns false, and the answer arrives in
        // the activity's onRequestPermissionsResult with request code 1.
        if (!hasPermission) {
            // 请求读写2个权限
            context.requestPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
        }
        return hasPermission;
    }

    /**
     * 获得资源id的颜色值
     */
    public static int getColorById(Context context, @ColorRes int colorId) {
        // Resolves the color without a theme. buildClickableSpan passes its colorId through here,
        // so that id must be a color resource id and not a color value.
        return context.getResources().getColor(colorId);
    }

    /**
     * 获得资源id的系统字符串
     */
    public static String getStringById(Context context, @StringRes int strId) {
        return context.getResources().getString(strId);
    }

    /**
     * 获得资源id的系统Drawable
     */
    public static Drawable getDrawableById(Context context, @DrawableRes int drawableId) {
        return context.getResources().getDrawable(drawableId);
    }

    /**
     * 根据id获取尺寸
     */
    public static int getDimensionPixelSize(Context context, @DimenRes int diminsionId) {
        return context.getResources().getDimensionPixelSize(diminsionId);
    }

    /**
     * 获得屏幕像素宽度
     */
    public static int getScreenWidth(Context context) {
        // Width of the default display in pixels, read through WindowManager.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * 获取时间戳格式的字符
     */
    public static String getTimestampString() {
        // Text with millisecond resolution, dashes only and no year, so the value repeats every
        // year.
        return new SimpleDateFormat("MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(new Date());
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context reports no network. getActiveNetworkInfo returns null when no network is
        // active, and that also gives false.
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取 Preferences
     */
    public static SharedPreferences getSharedPrefs(Context context, String key) {
        // The key is the preferences file name. This class uses "user_config" for identity,
        // service address index, credentials and tokens, always in private mode.
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    /**
     * 获取 Preferences 的 Editor
     */
    public static SharedPreferences.Editor getPrefsEditor(Context context, String key) {
        return context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
    }

    /**
     * 处理广告点击，发送对应的事件
     */
    public static void handleAdvertClick(AdvertResultBean.TadvertsBean bean) {
        // Routing is by EventCenter code. Link type 3 with a non-empty external link posts 670
        // carrying that link; anything else is routed by the module tags. Codes 666, 693 and 667
        // to 669 carry getLinkThirdId as their payload; the other codes carry no data.
        int linkType = bean.getLinkType();
        String linkOut = bean.getLinkOut();
        if (linkType == 3 && !TextUtils.isEmpty(linkOut)) {
            //外部链接
            CommonUtils.postEvent(new EventCenter<>(670, linkOut));
        } else {
            //app内页
            String moduleTag = bean.getModelTag1();
            String subModuleTag = bean.getModelTag2();
            // An empty first tag ends the method with nothing posted. When a second tag is
            // present, only the mall, store and learning-centre first tags are handled. The
            // learning-centre tag then needs the second tag to choose video 667, meeting 668 or
            // live 669.
            if (!TextUtils.isEmpty(moduleTag)) {
                // Each test asks whether the tag is a substring of the literal, not the reverse,
                // and the first test that passes wins. The analysis tag is checked before the
                // second tag is looked at. A tag that matches none of the literals posts nothing.
                if ("intelligent_analysis".contains(moduleTag)) {
                    //智能分析
                    postEvent(new EventCenter<>(671));
                } else if (TextUtils.isEmpty(subModuleTag)) {
                    // Without a second tag, the first tag alone selects a page code from 653 to
                    // 665, 672 or 675, or one of the product pages for the mall and store tags.
                    if ("\":\"prescription".contains(moduleTag)) {
                        //处方
                        CommonUtils.postEvent(new EventCenter<>(653));
                    } else if ("history_of_prescription".contains(moduleTag)) {
                        //历史处方
                        CommonUtils.postEvent(new EventCenter<>(654));
                    } else if ("agreement_on_the_prescription".contains(moduleTag)) {
                        //协定处方
                        CommonUtils.postEvent(new EventCenter<>(655));
                    } else if ("sell_drugs".contains(moduleTag)) {
                        //药品销售
                        CommonUtils.postEvent(new EventCenter<>(656));
                    } else if ("cashier".contains(moduleTag)) {
                        //收银
                        CommonUtils.postEvent(new EventCenter<>(657));
                    } else if ("pharmacy_management".contains(moduleTag)) {
                        //药房管理
                        CommonUtils.postEvent(new EventCenter<>(658));
                    } else if ("the_dispensing_management".contains(moduleTag)) {
                        //配药管理
                        CommonUtils.postEvent(new EventCenter<>(659));
                    } else if ("enters_sells_saves".contains(moduleTag)) {
                        //进销存管理
                        CommonUtils.postEvent(new EventCenter<>(660));
                    } else if ("drug_warehouse".contains(moduleTag)) {
                        //药库
                        CommonUtils.postEvent(new EventCenter<>(661));
                    } else if ("supplier_maintenance".contains(moduleTag)) {
                        //供应商维护
                        CommonUtils.postEvent(new EventCenter<>(662));
                    } else if ("staff_info_set".contains(moduleTag)) {
                        //员工信息设置
                        CommonUtils.postEvent(new EventCenter<>(663));
                    } else if ("shared_medicine".contains(moduleTag)) {
                        // Shared-medicine entry: code 664, no payload.
                        CommonUtils.postEvent(new EventCenter<>(664));
                    } else if ("interrogation".contains(moduleTag)) {
                        //问诊
                        CommonUtils.postEvent(new EventCenter<>(665));
                    } else if ("the_course_of_management".contains(moduleTag)) {
                        //疗程管理
                        CommonUtils.postEvent(new EventCenter<>(675));
                    } else if ("shopping_mall".contains(moduleTag)) {
                        //商城商品详情
                        CommonUtils.postEvent(new EventCenter<>(666, bean.getLinkThirdId()));
                    } else if ("drug_store".contains(moduleTag)) {
                        //药店商品详情
                        CommonUtils.postEvent(new EventCenter<>(693, bean.getLinkThirdId()));
                    } else if ("learning_center".contains(moduleTag)) {
                        //学习中心
                        CommonUtils.postEvent(new EventCenter<>(672));
                    }
                } else {
                    //模块ID2
                    if ("shopping_mall".contains(moduleTag)) {
                        //商城商品详情
                        CommonUtils.postEvent(new EventCenter<>(666, bean.getLinkThirdId()));
                    } else if ("drug_store".contains(moduleTag)) {
                        //药店商品详情
                        CommonUtils.postEvent(new EventCenter<>(693, bean.getLinkThirdId()));
                    } else if ("learning_center".contains(moduleTag)) {
                        //learning_center
                        if ("online_video".contains(subModuleTag)) {
                            //线上视频
                            CommonUtils.postEvent(new EventCenter<>(667, bean.getLinkThirdId()));
                        } else if ("online_meeting".contains(subModuleTag)) {
                            //线上会议
                            CommonUtils.postEvent(new EventCenter<>(668, bean.getLinkThirdId()));
                        } else if ("online_live".contains(subModuleTag)) {
                            //线上直播
                            CommonUtils.postEvent(new EventCenter<>(669, bean.getLinkThirdId()));
                        }
                    }
                }
            }
        }
    }


    /**
     * Shortcut for posting an EventCenter that carries only a code, the same form
     * handleAdvertClick builds inline.
     */
    public static void postEventCode(int code) {
        EventBus.getDefault().post(new EventCenter<>(code));
    }


    /**
     * Posts any object on the default EventBus. Each subscriber for that type is delivered
     * according to its own thread mode.
     */
    public static void postEvent(Object object) {
        EventBus.getDefault().post(object);
    }

    /**
     * @return 明天此刻的时间戳
     */
    public static long getTomorrowMillis() {
        // Adding a day through Calendar keeps the local wall-clock time across daylight-saving
        // changes, which adding a fixed 86,400,000 ms would not.
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_MONTH, 1);
        return now.getTimeInMillis();
    }

    /**
     * 打开系统安装界面
     */
    public static void installApk(Context context, Uri fileUri) {
        Intent install = new Intent();
        install.setAction(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the installer
        // screen.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setDataAndType(fileUri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }

    /**
     * 整数值去掉小数部分，否则原样输出
     */
    public static String formatDoubleString(double number) {
        // 3.0 prints "3" and 2.5 prints "2.5". String.valueOf(double) already drops trailing
        // zeros, so 2.50 also prints "2.5".
        return number % 1.0 == 0 ? String.valueOf((int) number) : String.valueOf(number);
    }

    /**
     * 是否为奇数版本
     */
    public static boolean isVersionOdd() {
        // The answer is worked out once and kept in cachedVersionOdd for the life of the process.
        // getVersionCode returns -1 when package info is missing, and -1 % 2 is -1, which is not
        // 0, so that case counts as odd.
        if (cachedVersionOdd == null) {
            if (getVersionCode(SampleApplication.getIntance()) % 2 != 0) {
                cachedVersionOdd = true;
            } else {
                cachedVersionOdd = false;
            }
        }
        return cachedVersionOdd;
    }

    /**
     * 长log分段（仅奇数版本）
     */
    public static void logLongMessage(String tag, String content) {
        // Returns at once when the version code is even.
        if (!isVersionOdd()) return;
        int segmentSize = 2001 - tag.length();
        while (content.length() > segmentSize) {
            content.substring(0, segmentSize);
            content = content.substring(segmentSize);
        }
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 2.675 at two places becomes 2.68. A
     * negative decimalPlaces rounds to tens, hundreds and so on: 12345 at -1 gives 12350.
     * roundToScale below computes the same result.
     */
    public static double roundHalfUp(double value, int decimalPlaces) {
        return BigDecimal.valueOf(value).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 保留n位四舍五入
     *
     * @param value         原始数据
     * @param decimalPlaces 保留的位数
     */
    public static double roundToScale(double value, int decimalPlaces) {
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        return bigDecimal.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 保留n位向上取整
     *
     * @param value         原始数据
     * @param decimalPlaces 保留的位数
     */
    public static double roundUp(double value, int decimalPlaces) {
        // ROUND_UP moves away from zero whenever any nonzero digit is dropped. At two places,
        // 1.231 becomes 1.24 and -1.231 becomes -1.24.
        return BigDecimal.valueOf(value).setScale(decimalPlaces, BigDecimal.ROUND_UP).doubleValue();
    }

    /**
     * 保留n位，多余位数直接舍去
     *
     * @param value         原始数据
     * @param decimalPlaces 保留的位数
     */
    public static double roundDown(double value, int decimalPlaces) {
        // ROUND_DOWN truncates toward zero. At two places, 1.239 becomes 1.23 and -1.239 becomes
        // -1.23.
        return BigDecimal.valueOf(value).setScale(decimalPlaces, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static double roundSixPlaces(double value) {
        // Unlike the rounding helpers above, this uses new BigDecimal(double), which keeps the
        // exact binary value. A decimal that is stored just below a half step therefore rounds
        // down here, even where roundHalfUp, which works from the decimal text, would round up.
        // The coordinate converters get their six-decimal output from this method.
        return new BigDecimal(value).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 将string类型的数值转换为保留两位小数点的double类型
     */
    public static double sumDecimals(String... arrys) {

        // Each string is parsed exactly, so "0.1" and "0.2" add to 0.3 with no binary error. The
        // total is then rounded half-up to two places. With no arguments the result is 0.0; a
        // non-numeric string throws NumberFormatException.
        BigDecimal sumDis = new BigDecimal(0);
        for (int i = 0; i < arrys.length; i++) {
            sumDis = sumDis.add(new BigDecimal(arrys[i]));
        }
        return sumDis.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍六入
     */
    public static int roundToInt(double val) {
        // Anything below 1, including zero and negative values, returns 1.
        if (val < 1) {
            return 1;
        }
        BigDecimal value = BigDecimal.valueOf(val);
        BigDecimal one = new BigDecimal(1);
        BigDecimal[] parts = value.divideAndRemainder(one);
        BigDecimal result = parts[0];
        BigDecimal fraction = parts[1];
        // A fraction under 0.6 is dropped; 0.6 or more rounds up. So 2.5 gives 2 and 2.6 gives 3.
        // divideAndRemainder by one splits the exact decimal value, so 2.6 is never seen as
        // 2.5999.
        if (fraction.doubleValue() < 0.6) return result.toBigInteger().intValue();
        return result.toBigInteger().intValue() + 1;
    }

    public static String formatNumber(double number) {
        // Rounds half-up to four places first. 1.00004 becomes 1.0 and prints "1", and the
        // five-digit limit below never shows more than four decimals. NumberFormat uses the
        // default locale, so grouping and the decimal mark follow the device; 1234.5 may print
        // "1,234.5".
        double roundedValue = roundHalfUp(number, 4);

        // 判断是否为整数
        if (roundedValue % 1 == 0) {
            // 返回整数字符串
            return String.valueOf((int) roundedValue);
        } else {
            // 返回带有最多5位小数点的字符串
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(5);
            return numberFormat.format(roundedValue);
        }
    }

    /**
     * 按格式解析时间字符串，失败返回0
     */
    public static long parseTime(String format, String time) {
        // Any failure is logged and returns 0: a null or unparsable string, or an invalid pattern.
        // A caller cannot tell that 0 apart from the epoch itself.
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * 按格式返回当前时间
     */
    public static String getCurrentTime(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * 从时间戳获取时间
     *
     * @param format 时间格式
     * @param time   时间戳
     * @return 字符串
     */
    public static String formatTime(String format, Long time) {
        // A null time throws when it is unboxed. The device's default time zone applies.
        SimpleDateFormat f = new SimpleDateFormat(format, Locale.CHINA);
        return f.format(new Date(time));
    }

    /**
     * 按格式返回一年后的当前时间
     *
     * @param format 时间格式
     * @return 字符串
     */
    public static String formatDateNextYear(String format) {
        // Uses the deprecated Date year field. Date normalizes a day that does not exist in the
        // following year into the next month.
        Date date = new Date();
        date.setYear(date.getYear() + 1);
        return formatTime(format, date.getTime());
    }

    public static String getDownloadStoragePath(Context mContext) {
        // Builds the public Downloads directory plus "ZL_" plus the third dot-separated segment of
        // the package name, ending with a slash. The package name needs at least three segments,
        // or the index [2] throws. With a null context the segment is left out.
        StringBuffer path = new StringBuffer(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/ZL_");
        if (mContext != null) {
            String pkgName = mContext.getApplicationContext().getPackageName().split("\\.")[2];
            path.append(pkgName);//添加包名
        }
        String pathUrl = path.append("/").toString();
        // Goes through logLongMessage, which returns at once on even version codes.
        logLongMessage("lll path", pathUrl);
        return pathUrl;
    }

    public static String getAppStoragePath(Context mContext) {
        // Same shape as getDownloadStoragePath, but rooted at the external storage directory
        // itself.
        StringBuffer path = new StringBuffer(Environment.getExternalStorageDirectory() + "/ZL_");
        if (mContext != null) {
            String pkgName = mContext.getApplicationContext().getPackageName().split("\\.")[2];
            path.append(pkgName);//添加包名
        }
        String pathUrl = path.append("/").toString();
        logLongMessage("lll path", pathUrl);
        return pathUrl;
    }

    public static String getFilePathFromUri(Context mContext, Uri fileUri) {
        Cursor cursor = null;
        try {

            // Only the DATA column is requested. The finally block closes the cursor on every
            // path, including when getColumnIndexOrThrow throws for a provider that lacks that
            // column.
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = mContext.getContentResolver().query(fileUri, proj, null,
                    null, null);
            if (cursor == null) {
                // a file path (a camera's output file) is not answered by a provider
                return fileUri.getPath();
            }
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Opens the container with fragment selector 0.
     */
    public static void openContainerDefault(Activity mContext, String title) {
        openContainer(mContext, 0, title);
    }


    /**
     * Puts whichFragment in the bundle under the "function" key; the title is passed to
     * ContainerActivity.startFragment separately.
     */
    public static void openContainer(Activity context, int whichFragment, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("function", whichFragment);
        ContainerActivity.startFragment(context, title, bundle);
    }

    /**
     * The entry is read to the end before getCertificates is called, because a JarEntry's
     * certificates are only known once its bytes have been read and verified. The bytes in the
     * buffer are thrown away. An IOException returns null.
     */
    private static Certificate[] readCertificates(JarFile jarFile, JarEntry je,
                                                  byte[] readBuffer) {
        try {
            InputStream is = jarFile.getInputStream(je);
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
            }
            is.close();
            return (je != null) ? je.getCertificates() : null;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Path of the installed APK, or null if the package is not found.
     */
    public static String getApkSourceDir(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return applicationInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Flags 0, so the returned info has no signatures or other optional arrays. getVersionCode and
     * getVersionName each call this twice.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Returns the first signer's certificate as a hex character string. Only signatures[0] is used
     * when there are several.
     */
    public static String getAppSignature(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            return signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Opens the APK as a jar and reads the certificates of its AndroidManifest.xml entry, turning
     * each into lowercase hex. Any failure gives an empty list, never null.
     */
    public static List<String> getApkCertificates(File apkFile) {
        List<String> certiList = new ArrayList<>();
        try {
            JarFile jarFile = new JarFile(apkFile);
            JarEntry manfiestEnty = jarFile.getJarEntry("AndroidManifest.xml");
            byte[] readBuffer = new byte[8192];
            Certificate[] certs = readCertificates(jarFile, manfiestEnty,
                    readBuffer);
            if (certs != null) {
                for (Certificate c : certs) {
                    certiList.add(bytesToHex(c.getEncoded()));
                }
            }
        } catch (Exception e) {
        }
        return certiList;
    }

    /**
     * Each byte gives two characters, high nibble first: 0x0A gives "0a" and -1 gives "ff". The &
     * 0xFF stops sign extension, which would otherwise produce a negative array index.
     */
    private static String bytesToHex(byte[] bytes) {
        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Any exception from getDeviceId, such as one for a missing phone-state permission, is logged
     * and "" is returned.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        try {
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Below API 24 a file Uri goes into the intent directly. From 24 on the platform rejects file
     * Uris in intents, so a FileProvider Uri with the fixed authority is used and the camera app
     * is granted read and write access. That authority has to match a provider declared in the
     * manifest. setFlags replaces any flags already on the intent.
     */
    public static void startCameraCapture(Activity mContext, File imgFile, int requestCode) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri imgUri = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imgUri = Uri.fromFile(imgFile);
        } else {
            imgUri = FileProvider.getUriForFile(mContext, "com.lanvilix.yunzy", imgFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        intent.putExtra("crop", "true");
        mContext.startActivityForResult(intent, requestCode);//启动照相
    }

    public static void pickImageFromGallery(Activity mContext, int requestCode) {
        // The chosen image comes back in onActivityResult under requestCode. getFilePathFromUri
        // can turn the returned Uri into a path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); //选择本地照片
        mContext.startActivityForResult(intent, requestCode);//启动相册
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount returns false.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel. At density 2.75, 10 dp is 27.5 + 0.5
     * = 28 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The reverse of dpToPx, with the same rounding. At density 2.75, 28 px is about 10.18 + 0.5,
     * giving 10 dp.
     */
    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    public static int daysBetween(long time1, long time2) {
        // Counts whole days by truncating division, then adds one more when the leftover is over
        // 12 hours. A 36-hour span gives 1 and a 37-hour span gives 2. A negative span never has a
        // leftover above 12 hours, so it only truncates toward zero. One day is 86,400,000 ms,
        // which fits in int, so the constants do not overflow.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        long remainder = (time2 - time1) % (1000 * 3600 * 24);
        if (remainder > 1000 * 60 * 60 * 12) {
            between_days = between_days + 1;
        }
        // Going through a string means a day count too large for int throws NumberFormatException
        // rather than wrapping.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Reads the label resource id from the application info and resolves it through this context's
     * resources.
     */
    public static String getAppLabel(Context mContext) {
        try {
            ApplicationInfo applicationInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).applicationInfo;
            int labelRes = applicationInfo.labelRes;
            return mContext.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Any failure to resolve R.string.app_name gives an empty string, never null.
     */
    public static String getAppName() {
        try {
            return CommonUtils.getStringById(SampleApplication.getIntance(), R.string.app_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the hidden PackageParser class through reflection. It constructs a parser with the
     * path, calls parsePackage with GET_SIGNATURES, then collectCertificates, then reads the
     * mSignatures field and returns its first entry. Any reflective failure, such as a method that
     * does not exist on the running platform, is logged and returns null.
     */
    public static String getApkSignature(String archiveFilePath) {

        try {
            Class<?> pkgParserCls = Class.forName("android.content.pm.PackageParser");
            Constructor<?> constructor = pkgParserCls.getConstructor(String.class);
            Object packageParser = constructor.newInstance(archiveFilePath);
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            final File sourceFile = new File(archiveFilePath);
            Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage", new Class<?>[]{File.class, String.class, DisplayMetrics.class, int.class});
            Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(packageParser, new Object[]{sourceFile, archiveFilePath, metrics, PackageManager.GET_SIGNATURES});

            Method pkgParser_collectCertificatesMtd = pkgParserCls.getDeclaredMethod("collectCertificates", new Class<?>[]{pkgParserPkg.getClass(), int.class});
            pkgParser_collectCertificatesMtd.invoke(packageParser, new Object[]{pkgParserPkg, PackageManager.GET_SIGNATURES});
            Field packageInfoFld = pkgParserPkg.getClass().getDeclaredField("mSignatures");
            Signature[] info = (Signature[]) packageInfoFld.get(pkgParserPkg);
            return info[0].toCharsString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static int getVersionCode(Context mContext) {
        // Null package info gives -1, which isVersionOdd counts as odd.
        if (getPackageInfo(mContext) != null)
            return getPackageInfo(mContext).versionCode;
        return -1;
    }

    /**
     * Null when the package info can't be read.
     */
    public static String getVersionName(Context mContext) {
        if (getPackageInfo(mContext) != null)
            return getPackageInfo(mContext).versionName;
        return null;
    }

    public static void reportDevice(String userid, final Activity context) {
        // Skipped entirely on odd version codes. The callback ignores both success and error.
        if (isVersionOdd()) return;
        app.api.ApiClient.getInstance().reportDevice(userid, new HttpCallback<String>(context) {
            @Override
            public void onHandleErrorHint(String message) {
            }

            @Override
            public void onHandleSuccess(String result) {
            }
        });
    }

    public static int getIdentity(Context mContext) {
        // Defaults to -1 when no identity has been saved; navigateByIdentity sends -1 to the login
        // chooser.
        return getSharedPrefs(mContext, "user_config").getInt("identity", -1);
    }

    public static int getServiceAddressIndex(Context mContext) {
        // Defaults to index 1 until saveServiceAddressIndex has run.
        return getSharedPrefs(mContext, "user_config").getInt("SERVICE_ADDRESS_INDEX", 1);
    }

    /**
     * True when the top activity of the most recent task belongs to a different package.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null && !taskList.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    public static boolean isProcessRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // A process counts only if its name equals the package name exactly; processes named with
        // a suffix are not matched.
        String mainProcessName = getPackageNameOf(context);
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(mainProcessName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null context throws IllegalArgumentException instead of returning null.
     */
    public static String getPackageNameOf(Context context) {
        if (context != null)
            return context.getPackageName();
        else throw new IllegalArgumentException("Should not be null");
    }

    public static void uninstallPackage(Context context, String packageName) {
        // Opens the system uninstall prompt; nothing is removed until the user confirms.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }


    /**
     * 通过包名启动应用程序的方法
     */
    public void launchApp(Context context, String packageName) {

        // Starts the package's launcher activity. A package that is not installed or has no
        // launcher intent is silently ignored.
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);

        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {
        // On API 19 and later NotificationManagerCompat answers directly. The other branch reads
        // OP_POST_NOTIFICATION and calls checkOpNoThrow through reflection, and treats any failure
        // as notifications disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } else {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                int value = (Integer) opPostNotificationValue.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }


    }

    /**
     * Works in polar form. The radius gets a small sine correction and the angle a small cosine
     * correction, both scaled by BD09_X_PI. Fixed offsets of 0.0065 and 0.006 are then added.
     * Input and output are ordered longitude then latitude, each output rounded to six places by
     * roundSixPlaces.
     */
    public static double[] gcj02ToBd09(double lng, double lat) {
        double x = lng, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * BD09_X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * BD09_X_PI);
        double tempLon = z * Math.cos(theta) + 0.0065;
        double tempLat = z * Math.sin(theta) + 0.006;
        double[] gps = new double[2];
        gps[0] = roundSixPlaces(tempLon);
        gps[1] = roundSixPlaces(tempLat);
        return gps;

    }

    /**
     * The reverse of gcj02ToBd09: it removes the offsets first, then subtracts the same
     * corrections. A round trip therefore agrees only approximately, within the correction error
     * and the six-decimal rounding.
     */
    public static double[] bd09ToGcj02(double bd_lon, double bd_lat) {
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * BD09_X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * BD09_X_PI);
        double gg_lng = roundSixPlaces(z * Math.cos(theta));
        double gg_lat = roundSixPlaces(z * Math.sin(theta));
        return new double[]{
                gg_lng,
                gg_lat
        };
    }

    /**
     * 计算两地距离，单位（m）
     */
    public static int calculateDistance(double longitude1, double latitude1, double longitude2, double latitude2) {

        //用haversine公式计算球面两点间的距离。
        //经纬度转换成弧度
        final double radLat1 = toRadians(latitude1);
        final double radLat2 = toRadians(latitude2);

        // The latitude difference is taken after conversion and the longitude difference before
        // it. Both give the same radians, because the conversion is linear.
        final double latDiff = radLat1 - radLat2;
        final double lngDiff = toRadians(longitude1 - longitude2);

        double sinHalfLat = Math.sin(latDiff / 2.0);
        double sinHalfLng = Math.sin(lngDiff / 2.0);
        // The haversine angle times the radius in km times 1000 gives metres, which the int cast
        // truncates. One degree of longitude along the equator comes out as 111319 m.
        return (int) (Math.asin(Math.sqrt(sinHalfLat * sinHalfLat +
                Math.cos(radLat1) * Math.cos(radLat2) * sinHalfLng * sinHalfLng)) * 2 * EARTH_RADIUS_KM * 1000.0);
    }

    /**
     * Same conversion as Math.toRadians.
     */
    private static double toRadians(double value) {
        return value * Math.PI / 180;
    }

    /**
     * 当前位置到订单起点的距离描述，无定位时使用订单自带距离
     */
    public static String getOrderDistance(OrderInfo orderInfo) {
        LocationHelper location = LocationHelper.getInstance();
        // A latitude of exactly 0.0 is taken to mean there is no location fix yet, so the order's
        // own distance string is shown unchanged.
        if (location.getLatitude() == 0.0) {
            return orderInfo.getDistance();
        }
        return formatDistance(calculateDistance(location.getLongitude(), location.getLatitude(),
                orderInfo.getLongStart(), orderInfo.getLatStart()));
    }

    public static String getOrderHint(OrderInfo orderInfo) {
        String hint;
        // isAppoint 0 picks the real-time wording. Any other value, not only 1, picks the
        // appointment wording.
        if (orderInfo.getIsAppoint() == 0)
            hint = String.format(REALTIME_ORDER_FORMAT, orderInfo.getDistance());
        else
            hint = String.format(APPOINT_ORDER_FORMAT, orderInfo.getDistance());
        return hint;
    }

    public static void navigateByIdentity(Context context, int identity) {
        // The identity is stored before any navigation. -1 opens the login chooser, 1 opens
        // MainActivity, and any other value only updates UserManager.
        UserManager.getInstance().setIdentity(identity);
        if (identity == -1)
            context.startActivity(new Intent(context, LoginChooseActivity.class));
        else if (identity == 1)
            context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * 生成整段带颜色点击效果的文本
     */
    public static SpannableString buildClickableSpan(Context context, int colorId, String msg, String merge) {
        // The span covers the whole message and its onClick does nothing, so the only effect is
        // the color passed to ColorClickableSpan.
        SpannableString s = new SpannableString(msg);
        s.setSpan(new ColorClickableSpan(CommonUtils.getColorById(context, colorId)) {
            @Override
            public void onClick(@NonNull View widget) {
            }
        }, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static String getRomType() {

        // Returns "" when no rule matches or build.prop can't be read. The checks run in order.
        // Any of the three MIUI_* properties gives ROM_MIUI. Otherwise any of the three EMUI or HW
        // property constants gives ROM_EMUI. Otherwise the build display id test gives ROM_FLYME.
        String ret = "";
        try {
            Properties prop = new Properties();
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            if (prop.getProperty(MIUI_VERSION_CODE_PROP, null) != null
                    || prop.getProperty(MIUI_VERSION_NAME_PROP, null) != null
                    || prop.getProperty(MIUI_STORAGE_PROP, null) != null) {
                ret = ROM_MIUI;
            } else if (prop.getProperty(EMUI_API_LEVEL_PROP, null) != null
                    || prop.getProperty(EMUI_VERSION_PROP, null) != null
                    || prop.getProperty(HW_SYSTEM_VERSION_PROP, null) != null) {
                ret = ROM_EMUI;
            } else if (getBuildDisplayId().toLowerCase().contains("flyme")) {

                ret = ROM_FLYME;
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Does nothing below API 23. For ROM_EMUI and ROM_MIUI the intent targets a fixed system
     * activity; any other ROM type leaves the intent without a target. If startActivity throws,
     * the general system settings screen is opened instead.
     */
    public static void openAutoStartSettings(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        String manufacturer = getRomType();
        Intent intent = new Intent();
        if (manufacturer.equals(ROM_EMUI)) {
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        } else if (manufacturer.equals(ROM_MIUI)) {
            intent.setComponent(new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * Calls the hidden SystemProperties.get through reflection, with defaultValue as the
     * property's own default. Any reflective failure also returns defaultValue.
     */
    private static String getSystemProperty(String propName, String defaultValue) {

        String value = defaultValue;
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            value = (String) method.invoke(clz, propName, defaultValue);
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * getRomType returns one of these three constants, and openAutoStartSettings compares against
     * them.
     */
    private static final String ROM_EMUI = "sys_emui";

    private static final String ROM_MIUI = "sys_miui";

    private static final String ROM_FLYME = "sys_flyme";
    /**
     * getRomType tests only whether these build.prop keys are present; their values are never
     * read.
     */
    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
    private static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    private static final String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";
    /**
     * Set lazily by isVersionOdd and null until its first call.
     */
    private static Boolean cachedVersionOdd;

    public static String getBuildDisplayId() {
        // An empty string when the property can't be read.
        return getSystemProperty("ro.build.display.id", "");
    }

    public static View getNoPermissionView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_no_permissions, null);
        // 无父布局时根布局参数会丢失：遮罩铺满所在位置
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Loads a drawable resource id through Glide with default options. A null ImageView is
     * ignored.
     */
    public static void loadResourceImage(ImageView imageView, Integer resId) {
        if (imageView == null) return;
        Glide.with(imageView.getContext())
                .load(resId)
                .into(imageView);
    }

    /**
     * 加载图片，带占位图，不使用内存缓存
     */
    public static void loadPlaceholderImage(Context context, ImageView imageView, String url) {
        // An empty URL returns before Glide is called, so the view keeps whatever it showed
        // before.
        if (TextUtils.isEmpty(url))
            return;

        // The gray color resource serves as both placeholder and error image. The disk cache keeps
        // both the source and the transformed images, while the memory cache is skipped, so each
        // display decodes again from disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.base_969696)
                .error(R.color.base_969696)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadCenterInsideImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) return;

        // centerInside scales the image down to fit without cropping. The other options match
        // loadPlaceholderImage.
        RequestOptions options = new RequestOptions().centerInside()
                .placeholder(R.color.base_969696)
                .error(R.color.base_969696)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);

        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载图片
     */
    public static void loadFileImage(Context context, ImageView imageView, java.io.File file) {

        // Default Glide options: memory cache on and no placeholder.
        Glide.with(context)
                .load(file)
                .into(imageView);
    }

    /**
     * 加载图片
     */
    public static void loadUrlImage(Context context, ImageView imageView, String imageUrl) {

        // Unlike loadPlaceholderImage, an empty or null URL is still handed to Glide.
        Glide.with(context)
                .load(imageUrl)
                .into(imageView);
    }

    /**
     * 加载视频指定时间的帧
     */
    public static void loadVideoFrame(Context context, String url, ImageView imageView, long time) {
        // frameOf takes the frame time in microseconds. OPTION_CLOSEST below asks for the frame
        // nearest that time rather than the nearest key frame.
        RequestOptions requestOptions = RequestOptions.frameOf(time);
        requestOptions.centerCrop()
                .placeholder(R.color.base_969696)
                .error(R.drawable.no_data)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);
        requestOptions.set(VideoDecoder.FRAME_OPTION,
                MediaMetadataRetriever.OPTION_CLOSEST);  //载入Option(最接近的帧)
        // Returns the bitmap untouched, so its only effect is the extra bytes it adds to the disk
        // cache key.
        requestOptions.transform(new BitmapTransformation() {
            @Override
            public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                                    int outWidth, int outHeight) {
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // Every instance feeds the same bytes, so all loads that use this
                    // transformation get the same key contribution from it.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * hide the default input method panel, from activity
     */
    public static void hideKeyboard(Activity ctx) {
        // With no focused view, getCurrentFocus returns null and the resulting exception is
        // swallowed, leaving the keyboard as it was. hideKeyboardFromWindow uses the decor view
        // instead, so it does not depend on focus.
        try {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ctx.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * hide the default input method panel, from window
     */
    public static void hideKeyboardFromWindow(Activity ctx) {
        try {
            InputMethodManager imm = (InputMethodManager) ctx
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(ctx.getWindow()
                        .getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * 将图片Tint以便于适应主题色
     */
    public static void tintImage(ImageView image, int colorId) {
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views that share the same resource. colorId must be a color resource id, not a color
        // value.
        Drawable drawable = DrawableCompat.wrap(image.getDrawable().mutate());
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(image.getResources().getColor(colorId)));
        image.setImageDrawable(drawable);
    }

    /*弹出对话框*/

    /**
     * @param context Context上下文 * @param title   标题 * @param content 内容
     */
    public static MaterialDialog buildMessageDialog(Context context, String title, String content) {
        // A single confirm button that only dismisses. The dialog is built but not shown, so the
        // caller must call show().
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
    }

    /**
     * @param context Context上下文 * @param title   标题 * @param content 内容
     */
    public static MaterialDialog buildConfirmDialog(Context context, @StringRes int title, @StringRes int content, final DialogCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(R.string.confirm);
        // Without a callback only the confirm button appears, and it just dismisses. With a
        // callback a cancel button is added, and each button passes the dialog to the callback's
        // matching method.
        if (callback == null) {
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            callback.onConfirm(dialog);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            callback.onCancel(dialog);
                        }
                    });
        }
        return builder.build();
    }

    /**
     * @param context Context上下文 * @param title   标题 * @param content 内容
     */
    public static MaterialDialog buildTextConfirmDialog(Context context, String title, String content, final DialogCallback callback) {
        // Same as buildConfirmDialog but takes literal strings for the title and content.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(R.string.confirm);
        if (callback == null) {
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            callback.onConfirm(dialog);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            callback.onCancel(dialog);
                        }
                    });
        }
        return builder.build();
    }

    /**
     * @param context     Context上下文 * @param title       标题 * @param content     内容
     * @param btnPositive 确认按钮文字 * @param btnNegative 取消按钮文字
     */
    public static MaterialDialog buildDualActionDialog(Context context, String title, String content, String btnPositive, String btnNegative, final DialogCallback callback) {
        // A callback is required here, and the caller supplies both button texts.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(btnPositive)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        callback.onConfirm(dialog);
                    }
                })
                .negativeText(btnNegative)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        callback.onCancel(dialog);
                    }
                })
                .build();
    }

    /**
     * @param context Context上下文 * @param title   标题 * @param content 内容
     */
    public static MaterialDialog buildLoadingDialog(Context context, @StringRes int title, @StringRes int content) {
        // progress(true, 0) makes the progress indeterminate, and the false style gives the
        // circular spinner. Back presses and outside taps can't close it, so the caller must
        // dismiss it.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .cancelable(false)
                .build();
    }

    /**
     * @param context Context上下文 * @param title   标题 * @param content 内容
     */
    public static MaterialDialog buildLoadingDialogWithMessage(Context context, String title, String content) {
        // String version of buildLoadingDialog, with the same spinner that can't be cancelled.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .cancelable(false)
                .build();
    }

    public static MaterialDialog buildConfirmDialogDefault(Context context, @StringRes int title, @StringRes int content) {
        // Both buttons only dismiss.
        return buildConfirmDialogWithListener(context, title, content, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
    }

    public static MaterialDialog buildConfirmDialogWithListener(Context context, @StringRes int title, @StringRes int content, MaterialDialog.SingleButtonCallback listener) {

        // One listener serves both buttons, so it must check the DialogAction to tell confirm from
        // cancel. Back presses and outside taps can't close this dialog.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(R.string.confirm)
                .onPositive(listener)
                .negativeText(R.string.cancel)
                .onNegative(listener)
                .cancelable(false)
                .build();
    }

    public static MaterialDialog buildTitledDialog(Context context, String title, CharSequence content, MaterialDialog.SingleButtonCallback callback) {
        // Like buildConfirmDialogWithListener, but cancelable and with CharSequence content, so
        // spanned text can be shown.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(R.string.confirm)
                .onPositive(callback)
                .negativeText(R.string.cancel)
                .onNegative(callback)
                .build();
    }

    /**
     * 默认只有确定按钮的 多行消息弹窗
     */
    public static MaterialDialog buildMessageDialogDefault(Context context, String title, String content) {
        // Shows both confirm and cancel buttons, because buildTitledDialog always adds cancel;
        // either button just dismisses.
        return buildTitledDialog(context, title, content, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 默认标题和按钮文字的提示弹窗
     */
    public static void showTipDialog(Context context, String content, app.popup.DosagePickerDialog.DosageListener listener) {
        // Fixed title and button texts. The listener goes straight to TextTipDialog.
        showDialog(context, "温馨提示", content, "确认", "取消", listener);
    }

    public static void showDialog(Context context, String title, String content, String confirmText, String cancelText,
                                  app.popup.DosagePickerDialog.DosageListener listener) {
        // Each call creates and shows a new dialog.
        app.prescription.TextTipDialog dialog = new app.prescription.TextTipDialog(context);
        dialog.setListener(listener);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setConfirmText(confirmText);
        dialog.setCancelText(cancelText);
        dialog.show();
    }

    public static void exitApp() {


        // ExitEvent is posted before the process is killed. Subscribers delivered on the posting
        // thread run first; deliveries queued for other threads may not get to run.
        postEvent(new ExitEvent());
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 保存用户凭据（用户名，密码）
     */
    public static void saveCredentials(Context cxt, String username, String pwd) {
        // Writes both values to "user_config". getUsername and getSavedPassword read them back,
        // with "" as the default.
        SharedPreferences prefs = getSharedPrefs(cxt, "user_config");
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("username", username);
        ed.putString("password", pwd);
        ed.apply();
        ed.commit();
    }

    /**
     * 获取用户名
     */
    public static String getUsername(Context cxt) {
        return getSharedPrefs(cxt, "user_config").getString("username", "");
    }

    /**
     * 获取用户密码
     */
    public static String getSavedPassword(Context cxt) {
        return getSharedPrefs(cxt, "user_config").getString("password", "");
    }

    /**
     * 保存token
     */
    public static void saveTokens(Context cxt, String accessToken, String refreshToken) {
        // Both tokens go into the same "user_config" file. getAccessToken reads the access token
        // back, with "" as the default.
        SharedPreferences prefs = getSharedPrefs(cxt, "user_config");
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("access_token", accessToken);
        ed.putString("refresh_token", refreshToken);
        ed.apply();
        ed.commit();
    }

    /**
     * 获取token
     */
    public static String getAccessToken(Context cxt) {
        return getSharedPrefs(cxt, "user_config").getString("access_token", "");
    }

    /**
     * 保存NDF平台的token
     */
    public static void saveNdfToken(Context cxt, String ndfToken) {
        SharedPreferences prefs = getSharedPrefs(cxt, "user_config");
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("ndf_token", ndfToken);
        ed.apply();
        ed.commit();
    }

    /**
     * Read back by getServiceAddressIndex, whose default is 1.
     */
    public static void saveServiceAddressIndex(Context cxt, int index) {
        SharedPreferences prefs = getSharedPrefs(cxt, "user_config");
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("SERVICE_ADDRESS_INDEX", index);
        ed.apply();
        ed.commit();
    }

    /**
     * 保存用户身份
     */
    public static void saveIdentity(Context cxt, int identity) {
        // Read back by getIdentity, where -1 means no identity was saved.
        SharedPreferences prefs = getSharedPrefs(cxt, "user_config");
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("identity", identity);
        ed.apply();
        ed.commit();
    }

    /**
     * birthDay must be longer than 8 characters, start with a four-digit year and hold the month
     * at positions 5 to 6, as in "yyyy-MM-dd"; shorter or empty input returns "0岁". Only the years
     * are compared, so someone born late in the previous year already shows "1岁". Within the birth
     * year the month difference is used: born in month 3 and now in month 7 gives "4个月".
     */
    public static String formatAgeYears(String birthDay) {
        String ret = "0岁";
        if (TextUtils.isEmpty(birthDay) || birthDay.length() <= 8) return ret;
        int yearOfBirthDay = Integer.parseInt(birthDay.substring(0, 4));
        Calendar cal = Calendar.getInstance();

        int age = cal.get(Calendar.YEAR) - yearOfBirthDay;
        if (age == 0) {
            age = cal.get(Calendar.MONTH) + 1 - Integer.parseInt(birthDay.substring(5, 7));
            ret = age + "个月";
        } else {
            ret = age + "岁";
        }
        return ret;
    }

    /**
     * Same calculation as formatAgeYears, with a dash before the unit, giving for example "4-月" or
     * "12-岁".
     */
    public static String formatAgeDash(String birthDay) {
        String ret = "0-岁";
        if (TextUtils.isEmpty(birthDay) || birthDay.length() <= 8) return ret;
        int yearOfBirthDay = Integer.parseInt(birthDay.substring(0, 4));
        Calendar cal = Calendar.getInstance();

        int age = cal.get(Calendar.YEAR) - yearOfBirthDay;
        if (age == 0) {
            age = cal.get(Calendar.MONTH) + 1 - Integer.parseInt(birthDay.substring(5, 7));
            ret = age + "-月";
        } else {
            ret = age + "-岁";
        }
        return ret;
    }

    /**
     * Only errors opening or writing the file return false; a malformed Base64 string throws from
     * decode. A file already at path is overwritten.
     */
    public static boolean saveBase64ToFile(String base64, String path) {
        //Base64解码后写入文件
        byte[] imgBytes = Base64.decode(base64, Base64.DEFAULT);
        for (int i = 0; i < imgBytes.length; ++i) {
            if (imgBytes[i] < 0) {
                imgBytes[i] += 256;
            }
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(imgBytes);
            out.flush();
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Runs the write on an io thread and delivers the file on the main thread. Any existing file
     * is deleted first, and missing parent directories are created. When the write fails the map
     * function returns null, which RxJava 2 turns into a NullPointerException sent to the
     * observer's onError.
     */
    public static void saveQrCodeToDownloads(String base64Code, Observer<File> observer) {
        Observable.just(base64Code)
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String base64) throws Exception {
                        File file = new File(AppConstants.imageDir, "yaobaCode.png");
                        if (file.exists()) {
                            file.delete();
                        }
                        file.getParentFile().mkdirs();
                        if (saveBase64ToFile(base64, file.getPath())) return file;
                        else return null;

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same pipeline and target file as saveQrCodeToDownloads, so either call replaces the file the
     * other one wrote.
     */
    public static void saveQrCodeToStorage(String base64Code, Observer<File> observer) {
        Observable.just(base64Code)
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String base64) throws Exception {
                        File file = new File(AppConstants.imageDir, "yaobaCode.png");
                        if (file.exists()) {
                            file.delete();
                        }
                        file.getParentFile().mkdirs();
                        if (saveBase64ToFile(base64, file.getPath())) return file;
                        else return null;

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void handleScanResult(Intent data, Context context, String userTicket) {
        // A null Intent is ignored.
        if (data != null) {
            String content = data.getStringExtra("codedContent");

            // The content is accepted only when it starts with csServerUrl and its host equals
            // that URL's host. Anything else shows the errurl toast.
            if (content.startsWith(app.config.AppConfig.csServerUrl)
                    && TextUtils.equals(Uri.parse(content).getHost(), Uri.parse(app.config.AppConfig.csServerUrl).getHost())) {
                // Adds the ticket as a uid parameter. If a "?" is already present it appends
                // "&uid=" plus the ticket; otherwise it appends "?&uid=" plus the ticket.
                content = content.lastIndexOf("?") > -1 ? content.concat("&uid=").concat(userTicket) : content.concat("?&uid=").concat(userTicket);

                Uri uri = Uri.parse(content);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, R.string.errurl, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Copies the prepared order fields from PayInfo into a PayReq and sends it through the IWXAPI
     * from ApiClient on an io thread. The stream is then observed on the main thread by the
     * callback.
     */
    public static void startWechatPay(PayInfo info, PayCallback callback) {
        Observable.just(info)
                .map(new Function<PayInfo, Map<String, String>>() {
                    @Override
                    public Map<String, String> apply(PayInfo payInfo) throws Exception {
                        IWXAPI msgApi = app.api.ApiClient.getInstance().getWxApi();
                        PayReq request = new PayReq();
                        request.appId = payInfo.getAppid();

                        request.partnerId = payInfo.getPartnerid();
                        request.prepayId = payInfo.getPrepayid();
                        request.nonceStr = payInfo.getNoncestr();
                        request.timeStamp = payInfo.getTimestamp();
                        request.packageValue = payInfo.getPackageX();

                        request.sign = payInfo.getSign();//加密后的签名
                        msgApi.sendReq(request);

                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public static void startAlipayPay(Activity context, PayInfo info, PayCallback<Map<String, String>> callback) {
        Observable.just(info)
                .map(new Function<PayInfo, Map<String, String>>() {
                    @Override
                    public Map<String, String> apply(PayInfo payInfo) throws Exception {
                        // PayTask is created on the io thread with the activity. payV2 gets the
                        // sign field as its order string together with true, and its result map
                        // reaches the callback on the main thread.
                        PayTask payTask = new PayTask(context);
                        Map<String, String> result = payTask.payV2(payInfo.getSign(), true);
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
