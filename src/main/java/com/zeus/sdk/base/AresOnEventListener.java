package com.zeus.sdk.base;

/**
 * 渠道SDK事件监听器
 * <p/>
 * 游戏可以从监听器中获取渠道SDK的某些事件:
 */
public interface AresOnEventListener {

    /**
     * 退出游戏事件。
     */
    int EVENT_GAME_EXIT = 2;

    /**
     * 登录成功事件，返回登录成功信息。
     */
    int EVENT_LOGIN_SUCCESS = 1;

    /**
     * 支付事件，在发起支付时通知。
     */
    int EVENT_PAY = 3;

    /**
     * 事件回调接口，可以通过此接口获取Ares SDK的事件通知。
     *
     * @param eventId          事件ID，具体参考EVENT_XX
     * @param extraMsg          事件额外传递的参数
     */
    void onEvent(int eventId, String extraMsg);
}
