package com.torderel.sdk.utils;

/**
 * 用户信息
 */
public class UserInfo {
}
