package com.zeus.sdk;

import com.zeus.sdk.plugin.AnalyticsPluginHub;
import com.zeus.sdk.tools.LogUtils;

import java.util.Map;

/**
 * <p>
 * 用于统计数据
 */

public class AresAnalyticsAgent {

    private static final String TAG = AresAnalyticsAgent.class.getName();

    /**
     * This is a static facade and is never instantiated. Each method forwards to
     * AnalyticsPluginHub first and logs afterwards, so a call that throws is not logged.
     */
    private AresAnalyticsAgent() {
    }

    /**
     * 玩家当前等级
     *
     * @param level - 当前等级
     */
    public static void onPlayerLevel(int level) {
        AnalyticsPluginHub.getInstance().onPlayerLevel(level);
        LogUtils.d(TAG, "onPlayerLevel:" + level);
    }

    /**
     * 进入关卡事件
     *
     * @param level - 关卡名称
     */
    public static void startLevel(String level) {
        AnalyticsPluginHub.getInstance().startLevel(level);
        LogUtils.d(TAG, "startLevel:" + level);
    }

    /**
     * 任务失败事件,与startLevel和finishLevel配合使用
     *
     * @param level - 任务名称
     */
    public static void failLevel(String level) {
        AnalyticsPluginHub.getInstance().failLevel(level);
        LogUtils.d(TAG, "failLevel:" + level);
    }

    /**
     * 任务完成事件,与startLevel配对使用
     *
     * @param level - 任务名称
     */
    public static void finishLevel(String level) {
        AnalyticsPluginHub.getInstance().finishLevel(level);
        LogUtils.d(TAG, "finishLevel:" + level);
    }

    /**
     * 真实充值事件,记录玩家充值的真实金额
     *
     * @param cash - 总金额
     * @param coin - 虚拟币值
     */
    public static void pay(double cash, double coin) {
        // Overloads without a source always send source 1.
        pay(cash, coin, 1);
    }

    /**
     * 真实充值事件,记录玩家充值的真实金额
     *
     * @param cash   - 总金额
     * @param coin   - 虚拟币值
     * @param source - 来源
     * @deprecated use {@link #pay(double, String, double, String)} instead
     */
    @Deprecated
    public static void pay(double cash, double coin, int source) {
        AnalyticsPluginHub.getInstance().pay(cash, coin, source);
        // The log labels source as "channel", and the log text is the same across the pay
        // overloads.
        LogUtils.d(TAG, "pay:money=" + cash + ",coin=" + coin + ",channel=" + source);
    }

    /**
     * 真实充值事件,记录玩家充值的真实金额
     *
     * @param cash         - 总金额
     * @param currencyType - 货币类型
     * @param coin         - 虚拟币数量
     * @param orderId      - 订单号
     */
    public static void pay(double cash, String currencyType, double coin, String orderId) {
        // Sends source 1. In the Umeng plugin this overload reports through exchange, with orderId
        // as the order id.
        pay(cash, currencyType, coin, 1, orderId);
    }

    /**
     * 真实充值事件,记录玩家充值的真实金额
     *
     * @param cash         - 总金额
     * @param currencyType - 货币类型
     * @param coin         - 虚拟币数量
     * @param source       - 来源
     * @param orderId      - 订单号
     * @deprecated use {@link #pay(double, String, double, String)} instead
     */
    @Deprecated
    public static void pay(double cash, String currencyType, double coin, int source, String orderId) {
        // Argument order differs from the short form: source comes before orderId.
        AnalyticsPluginHub.getInstance().pay(cash, currencyType, coin, source, orderId);
        LogUtils.d(TAG, "pay:money=" + cash + ",currencyType=" + currencyType + ",coin=" + coin + ",channel=" + source
                + ",orderId=" + orderId);
    }

    /**
     * 真实充值事件,记录玩家充值的真实金额
     *
     * @param cash      - 总金额
     * @param item      - 虚拟币名称
     * @param count     - 虚拟币数量
     * @param unitPrice - 虚拟币单价
     */
    public static void pay(double cash, String item, int count, double unitPrice) {
        // Sends source 1 for an item-based recharge.
        pay(cash, item, count, unitPrice, 1);
    }

    /**
     * 真实充值事件,记录玩家充值的真实金额
     *
     * @param cash      - 总金额
     * @param item      - 虚拟币名称
     * @param count     - 虚拟币数量
     * @param unitPrice - 虚拟币单价
     * @param source    - 来源
     * @deprecated use {@link #pay(double, String, int, double)} instead
     */
    @Deprecated
    public static void pay(double cash, String item, int count, double unitPrice, int source) {
        AnalyticsPluginHub.getInstance().pay(cash, item, count, unitPrice, source);
        // The log calls item "productId" and unitPrice "coin". These are only labels; the values
        // are passed unchanged.
        LogUtils.d(TAG, "pay:money=" + cash + ",productId=" + item + ",number=" + count + ",coin=" + unitPrice + ",channel=" + source);
    }

    /**
     * 虚拟币赠送事件
     *
     * @param coin    - 虚拟币数量
     * @param trigger - 触发器
     */
    public static void bonus(double coin, int trigger) {
        AnalyticsPluginHub.getInstance().bonus(coin, trigger);
        LogUtils.d(TAG, "bonus:coin=" + coin + ",trigger=" + trigger);
    }

    /**
     * 道具赠送事件
     *
     * @param item    - 道具名称
     * @param count   - 道具赠送数量
     * @param price   - 道具单价
     * @param trigger - 触发器
     */
    public static void bonus(String item, int count, double price, int trigger) {
        AnalyticsPluginHub.getInstance().bonus(item, count, price, trigger);
        LogUtils.d(TAG, "bonus:id=" + item + ",number=" + count + ",price=" + price + ",trigger=" + trigger);
    }

    /**
     * 游戏币购买道具事件,当玩家用虚拟币购买道具时触发.
     *
     * @param item  - 道具名称
     * @param count - 道具数量
     * @param price - 道具单价
     */
    public static void buy(String item, int count, double price) {
        AnalyticsPluginHub.getInstance().buy(item, count, price);
        LogUtils.d(TAG, "buy:id=" + item + ",number=" + count + ",price=" + price);
    }

    /**
     * 玩家使用某种道具时调用.
     * 如果一次性消费多个，要记录此次使用的数量.
     *
     * @param item  - 虚拟道具名称
     * @param count - 道具数量
     * @param price - 道具单价
     */
    public static void use(String item, int count, double price) {
        AnalyticsPluginHub.getInstance().use(item, count, price);
        LogUtils.d(TAG, "use:id=" + item + ",number=" + count + ",price=" + price);
    }

    /**
     * 当需要将帐户登录信息传递给统计服务器的时候调用
     *
     * @param puid     - 玩家帐号
     * @param provider - 登录服务提供商
     */
    public static void onAccountSignIn(String puid, String provider) {
        AnalyticsPluginHub.getInstance().onAccountSignIn(puid, provider);
        // Neither the account id nor the provider is written to the log.
        LogUtils.d(TAG, "onAccountSignIn");
    }

    /**
     * 当需要将帐户退出登陆状态的时候调用，例如切换账号或注销账号
     */
    public static void onAccountSignOff() {
        AnalyticsPluginHub.getInstance().onAccountSignOff();
        LogUtils.d(TAG, "onAccountSignOff");
    }

    /**
     * 自定义事件,数量统计.
     *
     * @param eventId - 事件ID
     */
    public static void onEvent(String eventId) {
        AnalyticsPluginHub.getInstance().onEvent(eventId);
        LogUtils.d(TAG, "onEvent:" + eventId);
    }

    /**
     * 自定义事件,数量统计.
     *
     * @param eventId    - 事件ID
     * @param attributes - 事件属性
     */
    public static void onEvent(String eventId, Map<String, String> attributes) {
        AnalyticsPluginHub.getInstance().onEvent(eventId, attributes);
        // Attributes are passed on but not logged.
        LogUtils.d(TAG, "onEvent:" + eventId);
    }

    /**
     * 自定义事件,数值统计.
     *
     * @param eventId    - 事件ID
     * @param attributes - 事件属性
     * @param duration   - 数值
     */
    public static void onEventValue(String eventId, Map<String, String> attributes, int duration) {
        AnalyticsPluginHub.getInstance().onEventValue(eventId, attributes, duration);
        // Only the event id is logged. Attributes and duration go to the plugins only.
        LogUtils.d(TAG, "onEventValue:" + eventId);
    }

    /**
     * 进程结束前调用，保存统计数据
     */
    public static void onKillProcess() {
        // Uses the application rather than an activity, so this can run when no activity is in the
        // foreground.
        AnalyticsPluginHub.getInstance().onKillProcess(AresSDK.getInstance().getApplication());
        LogUtils.d(TAG, "onKillProcess");
    }

}
