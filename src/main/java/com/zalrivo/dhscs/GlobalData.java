/*
 * Holds process-wide app constants and mutable static session state. Load fills that state from a
 * Context. It picks the service URL by AppConfig.debug and reads login status, user id and audit
 * status through PreferencesUtil, which MyApplication.onCreate initializes. It then fills device
 * fields through DeviceInfo and version fields through AppInfo. Until Load runs, the static
 * strings it sets stay null. Service holds the action codes sent to the server, and the nested
 * interfaces group the integer codes used across screens.
 */
package com.zalrivo.dhscs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.util.PreferencesUtil;

public class GlobalData {

    //数据库名称
    public static final String DB_NAME = "dhscs.db";

    //默认加载列表数量
    public static final int DEFAULT_PAGE_SIZE = 10;

    public static final int MAX_PICTURE_NUM = 4;

    //intent key value
    public static final String EXTRA_USER = "extra_user";

    //网络服务请求地址
    public static String mainServiceUrl;

    //图片资源请求地址
    public static final String RESOURCE_URL = "resource_url";
    public static String resourceUrl;

    //更新接口地址
    public static String updateUrl;

    //面板分享地址
    public static final String SITUATION_URL = "situation_url";

    //监控服务账号
    public static final String MOINTOR_ACCOUNT = "admin";
    public static final String MONITOR_SECRET = "MONITOR_SECRET_PLACEHOLDER";

    //审核模板地址
    public static final String AUDIT_TEMPLATE_URL = "audit_template_url";
    //操作系统类型(安卓:1   苹果:2)
    public static int osType = 1;
    /**
     * Filled by DeviceInfo.load from Build.VERSION.SDK.
     */
    public static String osVersion;

    //设备标识和型号
    public static String deviceId;
    public static String deviceModel;

    //用户登录标识
    public static final String LOGIN_STATUS = "login_status";
    /**
     * Read from preferences under LOGIN_STATUS; the meaningful values are listed in
     * UserLoginStatus.
     */
    public static int loginStatus;

    //用户id
    public static final String USER_ID = "user_id";
    public static String userId;

    //用户姓名
    public static final String USER_NAME = "user_name";
    public static String userName;
    public static String corporationName;

    //刷新分标志
    public static final String REFRESH_PARAMS = "daohe_refresh_params";

    //用户类型
    public static final String USER_TYPE = "user_type";
    public static int userType;

    //用户审核状态
    public static final String USER_AUDIT_STATUS = "user_audit_status";
    /**
     * Read from preferences under USER_AUDIT_STATUS; the values are listed in UserAuthStatus.
     */
    public static int userAuthStatus;

    //actionbar保留的key值
    public static final int USER_TYPE_KEY = 1002;
    public static final int CITY_KEY = 1005;
    public static final int SUPPLY_KEY = 1006;
    public static final int VARIETY_KEY = 1007;

    //刷新操作码
    public static final String REFRESH_ACTION = "com.zalrivo.haibeipay.REFRESH_SUCCESS";

    public static final String localTempImg = "local_temp_img";
    public static final String localTempImgDir = "/tempdaohe/";

    /**
     * Needs a Context that can reach resources, the telephony service and the package manager. The
     * order of steps does not matter, since each assigns separate fields.
     */
    public static void Load(Context context) {
        if (AppConfig.debug) {
            mainServiceUrl = context.getResources().getString(R.string.main_service_url_debug);
        } else {
            mainServiceUrl = context.getResources().getString(R.string.main_service_url);
        }

        loginStatus = PreferencesUtil.getInt(LOGIN_STATUS);
        userId = PreferencesUtil.getString(USER_ID);
        // The user type is not read from preferences; every Load resets it to TOURIST_USER, which
        // is 1, whatever was stored under USER_TYPE.
        userType = UserType.TOURIST_USER;
        userAuthStatus = PreferencesUtil.getInt(USER_AUDIT_STATUS);

        //加载设备信息
        DeviceInfo.load(context);
        //加载应用信息
        AppInfo.load(context);
    }

    /**
     * Reads device identity and OS fields into the outer static fields.
     */
    public static class DeviceInfo {
        static void load(Context context) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId requires the READ_PHONE_STATE permission.
            deviceId = tm.getDeviceId();
            // When TextUtil.isEmpty reports no telephony id, the hardware serial number is used
            // instead.
            if (TextUtil.isEmpty(deviceId)) {
                deviceId = Build.SERIAL;
            }
            // Build.VERSION.SDK holds the API level as text, for example "19", which the replace
            // leaves unchanged unless an "Android " prefix is present.
            osVersion = Build.VERSION.SDK.replace("Android ", "");
            deviceModel = Build.MODEL;
        }
    }

    public static class AppInfo {
        //应用标识
        public static String appId;
        //application包名
        public static String packageName;
        //版本号
        public static int verCode;
        //版本名称
        public static String verName;

        static void load(Context context) {
            PackageInfo info = null;
            PackageManager manager = context.getPackageManager();

            try {
                // Looks up this app's own package; flag 0 asks only for the basic fields read
                // below.
                info = manager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            verCode = info.versionCode;
            verName = info.versionName;
            packageName = info.packageName;
            // The app id comes from a string resource, not from the package info.
            appId = context.getResources().getString(R.string.app_id);
        }
    }

    public interface MessageType {
        int INSTORAGE = 1;
        int OUTSTORAGE = 2;
        int OUTOPERATION = 3;
    }

    /**
     * Action codes, as strings, that name each server operation. Several operations have an "_1"
     * code beside an _OLD constant holding the plain code, for example GET_HOME_SUPPLY_ACTION
     * "200_1" against GET_HOME_SUPPLY_ACTION_OLD "200".
     */
    public static class Service {

        public static final String TEMPLATE_ACTION = "000";//查询公告，上传客户端信息

        public static final String FIRST_LOGIN_ACTION = "001_1";//用户登录时进行app、device信息收集
        public static final String LOGIN_ACTION = "001";//用户登录
        public static final String SEND_AUTH_CODE_ACTION = "005";//请求身份认证码接口

        public static final String CHECK_UPDATE_ACTION = "006"; //检查软件版本更新信息
        public static final String ADD_DEMAND_ACTION = "110";  //添加客户需求信息
        public static final String ADD_FEED_BACK_ACTION = "007";
        public static final String ADD_SUPERVISE_ACTION = "113";  //添加监管需求信息

        public static final String GET_CONFIG_ACTION = "008";
        public static final String GET_CODE_ACTION = "009";    //客户端展示需要的各种代码项

        public static final String GET_MY_INFO_ACITON = "100";    //获取个人信息
        public static final String UPDATE_MY_INFO_ACTION = "103";    //修改或者补充客户个人信息
        public static final String GET_MY_INVENTORY_ACTION = "104";  //获取仓单列表
        public static final String GET_MY_COST_ACTION = "105";   //获得费用账户信息列表
        public static final String GET_MY_BILL_ACTION = "106";   //获得客户过往的操作流水
        public static final String GET_MY_SUPPLY_ACTION = "107";    //得到客户所有的留言板信息

        public static final String GET_DEMAND_INFO_ACTION = "109";    //查询货源或库存需求信息
        public static final String GET_MY_DEMAND_ACTION = "108";    //查询客户的有关留言板信息

        public static final String GET_MY_BANK_BILL_ACTION = "114";    //查询仓单的变化情况
        public static final String GET_MY_BANK_INVENTORY_ACTION = "115";    //查询年累计库存量
        public static final String GET_MY_EMPLOYEE_ACTION = "116";    //查询法人下员工信息
        public static final String REMOVE_EMPLOYEE_ACTION = "117";    //删除法人下员工
        public static final String UPDATE_AUDIT_ACTION = "101";    //修改审核状态（第二次审核接口）
        public static final String GET_AUDIT_ACTION = "102";    //查询审核状态
        public static final String GET_SUPERVISE_INFO_ACTION = "112";    //查询监管信息
        public static final String GET_MY_SUPERVISE_ACTION = "111";    //查询买家已发布的监管信息

        public static final String GET_SUPPLY_ACTION = "300";  //得到货源列表信息
        public static final String GET_SUPPLY_INFO_ACTION = "301"; //得到某条货源详细信息
        public static final String ADD_SUPPLY_ACTION = "302";  //添加货源信息
        public static final String EDIT_SUPPLY_ACTION = "303"; //编辑货源信息
        public static final String REMOVE_SUPPLY_ACTION = "304";   //删除货源信息
        public static final String REPLY_SUPPLY_ACTION = "305";    //对货源进行响应
        public static final String GET_PLEDGE_SUMMARY_ACTION = "306";    //获得质押仓单汇总信息（质押部分）
        public static final String GET_PLEDGE_ORDER_ACTION = "307";  //通过客户编码查询质押仓单列表
        public static final String GET_PLEDGE_FREE_ACTION = "308";    //查询正常仓单
        public static final String GET_MOVEMENT_ACTION = "309";   //移库货物查询

        public static final String GET_BANK_PLEDGE_SUMMARY_ACTION = "310";   //银行查询质押仓单汇总信息（质押部分）
        public static final String GET_BANK_PLEDGE_ITEM_ACTION = "311";    //银行查询质押物品汇总信息
        public static final String GET_BANK_PLEDGE_ORDER_ACTION = "312"; //银行的质押物信息
        public static final String GET_BANK_PLEDGE_FREE_SUMMARY = "315"; //查看可用仓单汇总
        public static final String GET_BANK_PLEDGE_FREE_ACTION = "316"; //查看可用仓单

        public static final String GET_HOME_SUPPLY_ACTION = "200_1";  //获得首页货源列表实数信息
        public static final String GET_HOME_SUPPLY_ACTION_OLD = "200";  //获得首页货源列表信息
        public static final String GET_INVENTORY_SUMMARY_ACTION = "202";    //获得首页仓单概览（客户方不显示实数）
        public static final String GET_BILL_INFO_ACTION = "208";    //获取最新的两条（账户结算信息）
        public static final String GET_LOCATION_ACTION = "209"; //获取部分实时车辆位置信息

        public static final String GET_INVENTORY_INFO_ACTION_OLD = "210";   //通过仓单编号或日期时间段，查询仓单或物品信息
        public static final String GET_INVENTORY_INFO_ACTION = "210_1";   //通过仓单编号或日期时间段，查询仓单或物品信息

        public static final String GET_INVENTORY_ITEM_ACTION_OLD = "213";   //仓单物流信息查询接口
        public static final String GET_INVENTORY_ITEM_ACTION = "213_1";   //仓单物流信息查询接口

        public static final String GET_COST_DETAIL_ACTION = "212";   //查询账户结算，费用明细
        public static final String GET_BANK_BILL_INFO_ACTION = "214";   //银行结算对账查询
        public static final String GET_BANK_INVENTORY_ITEM_ACTION = "215";   //银行客户仓单明细表

        public static final String GET_MESSAGE_LIST_ACTION = "402";   //消息接口
        public static final String GET_MESSGAE_COUNT_ACTION = "401";   //消息数量
        public static final String REMOVE_MESSAGE_ACTION  = "403";   //消息删除


        public static final String GET_CUSTOM_VIDEO = "500";
        public static final String GET_BANK_VIDEO = "501";
        public static final String GET_BANK_VIDEO_INFO = "502";


    }

    /**
     * Same numbers as the private request codes in PopupWindows, so results launched from that
     * popup can be matched against these.
     */
    public interface RequestCodeCamera {
        int REQUEST_CODE_CAMERA = 1101;
        int REQUEST_CODE_ALBUM = 1102;
        int REQUEST_CODE_CUT = 1103;
    }

    /**
     * Values for userType; Load always starts from TOURIST_USER.
     */
    public interface UserType {
        int TOURIST_USER = 1;// 游客
        int NORMAL_USER = 2;//普通客户
        int BANK_USER = 3;// 银行
    }

    public interface DialogStringType {
        int STRING_TYPE = 0;
        int STRING_VARIETY = 1;
        int STRING_CITY = 2;
    }

    /**
     * Values for userAuthStatus: 0 not audited, 1 audited, 2 failed.
     */
    public interface UserAuthStatus {
        int NOT_AUTH = 0;
        int AUTHED = 1;
        int AUTH_FAILED = 2;
    }

    public interface UserPicture {
        String MARERIAL_ICON = "material";
        String FACE_ICON = "face";
    }

    public interface RefreshType {
        int REFRESH_ADD_SUPPLY = 1;
        int REFRESH_AUTH_SUBMIT = 2;
        int REFRESH_DOWNLOAD_UPDATE = 3;
    }

    public interface UserDemandType {
        int DEMAND_CARGO = 1;
        int DEMAND_INSPECTION = 2;
    }

    /**
     * Values for loginStatus, with -1 set apart for a first login.
     */
    public interface UserLoginStatus {
        int LOGIN_FIRST = -1;
        int LOGIN_IN = 1;
        int LOGIN_OUT = 2;
    }

    public interface UserAuthType {
        int USER_PERSONAL = 1;
        int USER_ADMIN = 2;
    }

    public interface Resource {
        int TYPE_CTRL_UNIT = 1;
        int TYPE_REGION = 2;
        int TYPE_UNKNOWN = 3;
    }

    public interface TitleType {
        int USER = 0;

        int MY = 1;
    }

    public interface LoginStatusFirst {
        int LOGIN = 0;

        int FIRST_LOGIN = 1;

    }
}
