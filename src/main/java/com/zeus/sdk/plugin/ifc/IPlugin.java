package com.zeus.sdk.plugin.ifc;

/**
 * 该接口是所有Plugin扩展的基类
 */
public interface IPlugin {

    /**
     * 是否支持某个方法
     */
    boolean isSupportMethod(String methodName);
}
