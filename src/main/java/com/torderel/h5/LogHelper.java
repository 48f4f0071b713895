/*
 * Logs through Logger at info level as "tag: msg".
 */
package com.torderel.h5;

import com.torderel.sdk.utils.Logger;

public class LogHelper {

    public static void i(String tag, String msg) {
        Logger.i(tag + ": " + msg);
    }
}
