/*
 * Queries the system ConnectivityManager and TelephonyManager to classify the active network as
 * wifi, mobile or none. It also tells whether any network is available and maps the SIM operator
 * code to a short numeric string. Each method is static and looks the service up again from the
 * given Context on every call.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络工具<br>
 * 功能：<br>
 * 判断网络状态分三种状态<br>
 *
 */
public class NetworkUtil {
    /**
     * wifi网络
     */
    public static final int TYPE_WIFI = 0;

    /**
     * 移动网络
     */
    public static final int TYPE_MOBILE = 1;

    /**
     * 无网络
     */
    public static final int TYPE_NONE = 2;


    /**
     * 获取当前网络状态类型
     *
     * @return int 类型值
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (cm != null) {
            info = cm.getActiveNetworkInfo();
            if (info != null) {
                // The type name is compared ignoring case. Any other type, such as ethernet, falls
                // through to TYPE_NONE, as does a missing service or no active network.
                String type = info.getTypeName();
                if (type.equalsIgnoreCase("MOBILE")) {
                    // mobile network
                    return TYPE_MOBILE;
                } else if (type.equalsIgnoreCase("WIFI")) {
                    // wifi
                    return TYPE_WIFI;
                }
            }
        }
        return TYPE_NONE;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        // Any exception while querying is printed and the method returns false, so a failure looks
        // the same as having no network.
        try {

            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {

                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取运营商
     */
    public static String getOperatorType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        // Stays 0 for an unrecognised or empty operator code; the codes checked below map to 1, 3
        // and 2.
        String OperatorType = "0";
        if ("46000".equals(operator) || "46002".equals(operator)) {//中国移动
            OperatorType = "1";
        } else if ("46001".equals(operator)) {//中国联通
            OperatorType = "3";
        } else if ("46003".equals(operator)) {//中国电信
            OperatorType = "2";
        }
        return OperatorType;
    }
}
