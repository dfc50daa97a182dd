/*
 * Compile-time switches for debug mode and for using the test server instead of the production
 * server.
 */
package com.obravia.cars.http;

public final class DebugConfig {
    /**
     * 是否开启debug模式
     */
    public static final boolean DEBUG = true;

    /**
     * 是否使用测试的服务器，true使用测试的，false使用正式地址
     */
    public static final boolean USE_DEBUG_SERVER =  true ;
}
