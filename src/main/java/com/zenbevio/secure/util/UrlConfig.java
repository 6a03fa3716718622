/*
 * Builds every gateway URL once, when the class loads, by joining a fixed path onto either the
 * test host or the online host.
 */
package com.zenbevio.secure.util;

/**
 * Gateway addresses. The system property car.pay.baseUrl, when set, replaces both hosts, so every
 * request goes to that one gateway.
 */
public final class UrlConfig {
    private static final String TEST_HOST = System.getProperty("car.pay.baseUrl", "http://test.payment.example/");
    private static final String ONLINE_HOST = System.getProperty("car.pay.baseUrl", "https://wap.payment.example/");

    /**
     * These fields use TEST_HOST and ONLINE_HOST, which are not compile-time constants. Static
     * initializers run in textual order, so the hosts must stay declared above, or join would be
     * handed null.
     */
    public static final String P_TEST_M_ZF = join(TEST_HOST, "payapi/");
    public static final String P_TEST_M_YZF = join(TEST_HOST, "prepayapi/");
    public static final String P_TEST_M_LEGACY = join(TEST_HOST, "mpayapi/");
    public static final String P_ONLINE_M_ZF = join(ONLINE_HOST, "payapi/");
    public static final String P_ONLINE_M_YZF = join(ONLINE_HOST, "prepayapi/");
    public static final String P_ONLINE_M_LEGACY = join(ONLINE_HOST, "mpayapi/");
    public static final String RQF_TEST_URL = join(TEST_HOST, "rqf/service.htm");
    public static final String RQF_ONLINE_URL = join(ONLINE_HOST, "rqf/service.htm");

    private UrlConfig() {
    }

    private static String join(String host, String path) {
        return host.endsWith("/") ? host + path : host + "/" + path;
    }
}
