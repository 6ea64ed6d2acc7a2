/*
 * Stand-in for the HDC analytics centre: keeps the settings it is given and every event that is
 * committed (name and fields), in order, where a caller can read them.
 */
package org.jar.hdc;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HDCCenter {
    /** setDebug, setDebugToken, setGameId, setKey, setChannelId, setThirdUserId, setGameUserId, setGameServerId. */
    public static final Map<String, Object> settings = new HashMap<>();
    public static final List<HDCEvent> events = new ArrayList<>();
    public static boolean started;

    private HDCCenter() {
    }

    public static void setDebug(boolean debug) {
        settings.put("debug", debug);
    }

    public static void setDebugToken(String token) {
        settings.put("debugToken", token);
    }

    public static void setGameId(int gameId) {
        settings.put("gameId", gameId);
    }

    public static void setKey(String key) {
        settings.put("key", key);
    }

    public static void setChannelId(String channelId) {
        settings.put("channelId", channelId);
    }

    public static void setThirdUserId(String thirdUserId) {
        settings.put("thirdUserId", thirdUserId);
    }

    public static void setGameUserId(String gameUserId) {
        settings.put("gameUserId", gameUserId);
    }

    public static void setGameServerId(int serverId) {
        settings.put("gameServerId", serverId);
    }

    public static void init(Activity activity) {
        started = true;
    }

    public static void enterGame(Activity activity) {
        new HDCEvent("enterGame").commit(activity);
    }

    public static void quitGame(Context context) {
        new HDCEvent("quitGame").commit(context);
    }

    public static HDCEvent newCustom() {
        return new HDCEvent("custom");
    }

    public static HDCEvent finishFight() {
        return new HDCEvent("finishFight");
    }

    public static HDCEvent goldObtain() {
        return new HDCEvent("goldObtain");
    }

    public static HDCEvent playerLogin() {
        return new HDCEvent("playerLogin");
    }

    public static HDCEvent playerLogout() {
        return new HDCEvent("playerLogout");
    }

    public static HDCEvent playerRegister() {
        return new HDCEvent("playerRegister");
    }

    public static HDCEvent orderStart(String orderId) {
        return new HDCEvent("orderStart").put("orderId", orderId);
    }

    public static HDCEvent orderComplete(String orderId, int status) {
        return new HDCEvent("orderComplete").put("orderId", orderId).put("status", status);
    }

    public static HDCEvent startStage() {
        return new HDCEvent("startStage");
    }

    public static HDCEvent passStage() {
        return new HDCEvent("passStage");
    }

    public static HDCEvent startTask() {
        return new HDCEvent("startTask");
    }

    public static HDCEvent passTask() {
        return new HDCEvent("passTask");
    }
}
