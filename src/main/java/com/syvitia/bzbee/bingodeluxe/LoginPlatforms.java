/*
 * Integer codes for the account platforms a player can log in with, numbered contiguously from 0
 * to 11, where 0 stands for an unknown platform.
 */
package com.syvitia.bzbee.bingodeluxe;

/**
 * Define the login platforms.
 */
public class LoginPlatforms {
    /**
     * Plain int constants, so a code can be stored or passed wherever an int is accepted.
     */
    public static final int LOGIN_PLATFORM_UNKNOWN = 0;
    public static final int LOGIN_PLATFORM_FACEBOOK = 1;
    public static final int LOGIN_PLATFORM_GOOGLE = 2;
    public static final int LOGIN_PLATFORM_IGG = 3;
    public static final int LOGIN_PLATFORM_MSN = 4;
    public static final int LOGIN_PLATFORM_TWITTER = 5;
    public static final int LOGIN_PLATFORM_YAHOO = 6;
    public static final int LOGIN_PLATFORM_GUEST = 7;
    public static final int LOGIN_PLATFORM_MAILRU = 8;
    public static final int LOGIN_PLATFORM_KONGREGATE = 9;
    public static final int LOGIN_PLATFORM_LINKIN = 10;
    public static final int LOGIN_PLATFORM_OPENID = 11;
}
