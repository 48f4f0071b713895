/*
 * Builds the game page URL from configured values, the stored account and token, and a serialized
 * HttpEntity; GameActivity loads the result on first load and on reload.
 */
package com.torderel.h5;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.torderel.sdk.utils.ApplicationPrefUtils;
import com.torderel.sdk.utils.CommonUtils;
import com.torderel.sdk.utils.HttpEntity;
import com.torderel.sdk.utils.Logger;
import com.torderel.sdk.utils.PhoneInfo;

public class GameConfig {
    public static final String NAME_JSBRIDGE = "JsCallNative";      //为window对象的JsBrigde的名字
    public static final String URL_DATA_REPORT_INIT = "https://collect.gamestats.example/controller/pt.php?";


    //获取游戏要加载的页面
    public static String getGameInURL(Context context){
        String sdkgameUrl = CommonUtils.GetValue("SDKGAME_URL");
        Uri.Builder builder = Uri.parse(sdkgameUrl).buildUpon();
        builder.appendQueryParameter("game_id", CommonUtils.GetValue("GAME_ID"));
        builder.appendQueryParameter("gamekey", CommonUtils.GetValue("GAME_KEY"));
        builder.appendQueryParameter("c_game_id", "android.game." + CommonUtils.GetValue("GAME_ID"));
        builder.appendQueryParameter("appstyle", "3");
        builder.appendQueryParameter("pagestyle", "1");
        builder.appendQueryParameter("h5version",PhoneInfo.getInstance().getVersionCode());
        String account = ApplicationPrefUtils.getString(context, "63DATA", "account", "");
        builder.appendQueryParameter("account", account);
        String token = ApplicationPrefUtils.getString(context, "63DATA", "token", "");
        builder.appendQueryParameter("passport", token);
        // An HttpEntity built from an empty Bundle is serialized with toString and sent as the
        // data parameter, the same string sdkGetAppInfo returns.
        HttpEntity httpRequestEntity = new HttpEntity(new Bundle());
        String data = httpRequestEntity.toString();
        builder.appendQueryParameter("data", data);
        Logger.i("sdkgameUrl:"+sdkgameUrl);
        return builder.toString();
    }
}
