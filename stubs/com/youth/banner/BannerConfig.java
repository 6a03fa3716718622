/*
 * Stand-in for com.youth.banner.BannerConfig (the youth banner library is not served):
 * the indicator styles a Banner can show.
 */
package com.youth.banner;

public class BannerConfig {
    /** No indicator. */
    public static final int NOT_INDICATOR = 0;
    /** One dot per image, the current one filled. */
    public static final int CIRCLE_INDICATOR = 1;
    /** "current/total" text. */
    public static final int NUM_INDICATOR = 2;

    static final int TIME = 2000;
}
