/*
 * Holds string keys that name ad placements and splash events. The groups are interstitials shown
 * around connect, disconnect and failure, interstitials for background flows, native ads tied to
 * each screen, and two splash cases. Each value equals its constant's name in lowercase, and
 * nothing else is defined here.
 */
package app.vpn;

public class EventKeys {


    /**********插屏*********/
    public static final String INT_FIRST = "int_first";//第一次显示插屏
    /**
     * Like the other interstitial keys, this one pairs with a background key or a native key for
     * the same moment, such as connected, failed or disconnected.
     */
    public static final String INT_CONNECTED = "int_connected";//显示了连接完成之后的插屏
    public static final String INT_DISCONNECTED = "int_disconnected";//显示了断开连接之后的插屏
    public static final String INT_VIP_CONNECT = "int_vip_connect";//显示了点击vip节点的插屏
    public static final String INT_ORDINARY_CONNECT = "int_ordinary_connect";//显示了任意点击连接的插屏
    public static final String INT_CONNECT_FAIL = "int_connect_fail";//连接失败之后的插屏

    /**********后台插屏*********/
    public static final String BACK_INT_VIP_SERVICE = "back_int_vip_service";//点击后台VIP的节点显示后台插屏
    /**
     * This one and BACK_INT_VIP_SERVICE split the background case by node type, as
     * INT_ORDINARY_CONNECT and INT_VIP_CONNECT do for the foreground.
     */
    public static final String BACK_INT_SERVICE = "back_int_service";//点击后台普通的节点显示后台插屏
    public static final String BACK_INT_CONNECTED = "back_int_connected";//连接成功显示后台插屏
    public static final String BACK_INT_FAIL = "back_int_fail";//连接失败显示后台插屏
    public static final String BACK_INT_DISCONNECT = "back_int_disconnect";//断开成功显示后台插屏
    public static final String BACK_INT_ADDRESS = "back_int_address";//地址转换页面显示后台插屏
    public static final String BACK_INT_EXIT = "back_int_exit";//后台选择退出
    public static final String BACK_INT_SET = "back_int_set";//设置的后台弹窗

    /***********原生**********/
    public static final String NATIVE_MAIN = "native_main";//主页原生
    /**
     * The native keys name the screen or state the ad belongs to, such as main, settings, address
     * conversion, server list and exit.
     */
    public static final String NATIVE_CONNECTED = "native_connected";//连接成功的原生
    public static final String NATIVE_CONNECT_FAIL = "native_connect_fail";//连接失败的原生
    public static final String NATIVE_DISCONNECT = "native_disconnect";//断开原生
    public static final String NATIVE_ADDRESS = "native_address";//地址转换原生
    public static final String NATIVE_SET = "native_set";//设置原生
    public static final String NATIVE_SERVICE_LIST = "native_service_list";//服务列表原生
    public static final String NATIVE_SERVICE_LIST_VIP = "native_service_list_vip";//点击vip节点的原生
    public static final String NATIVE_EXIT = "native_exit";//退出原生

    /**
     * These two keys are not placement names but name the two splash flows: cold start and the
     * return from background.
     */
    public static final String SPLASH = "splash";//开屏的逻辑
    public static final String WAKE_SPLASH = "wake_splash";//后台回前台的开屏
}
