/*
 * Checks that HdcSdk forwards each of its calls to HDCCenter. initData must run first: it starts
 * the center and stores the game id, key and channel id as settings. loginSuccess and serverChoice
 * also write only to settings, while every other call appends one or more HDCEvent objects. Each
 * event's field map is compared through its toString, so both the field names and their insertion
 * order are fixed.
 */
package com.aldelix.jumpw.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;
import java.util.stream.Collectors;

import org.jar.hdc.HDCCenter;
import org.jar.hdc.HDCEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HdcSdkTest {

    @Test
    public void everyEventReachesHdcCenterWithItsFields() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HdcSdk hdc = HdcSdk.getInstance();
        hdc.initData(activity);
        assertTrue(HDCCenter.started);
        assertEquals(3027, HDCCenter.settings.get("gameId"));
        assertEquals("hdc5e1a9c7f3b2d64", HDCCenter.settings.get("key"));
        // channelId is stored as the string "14", while gameId is stored as an int.
        assertEquals("14", HDCCenter.settings.get("channelId"));

        // Cleared so that the indexes below count from the first event call.
        HDCCenter.events.clear();
        // These two calls add settings only, which is why the event list starts with "custom".
        hdc.loginSuccess("third1", "game1");
        hdc.serverChoice(5);
        assertEquals("third1", HDCCenter.settings.get("thirdUserId"));
        assertEquals("game1", HDCCenter.settings.get("gameUserId"));
        assertEquals(5, HDCCenter.settings.get("gameServerId"));

        hdc.customEvent(activity, "shop", "buy", "ok", "item", "sword");
        hdc.enterGame(activity);
        hdc.fightFinish(activity, 1, "pvp", "map1", "bgm", 9);
        hdc.goldObtain(activity, 50, 2, "quest", 10, 20, 30, 100, 200, 300, "hero", 12, 3);
        hdc.roleRegister(activity, "game1", "r1", "hero");
        hdc.roleLogin(activity, "game1", "r1", "hero", "2024-01-01", 12, 3);
        hdc.stageStart(activity, 1, "s1", "s1-2", 1, 0);
        hdc.stageFinish(activity, 1, "s1", "s1-2", 1, 1);
        hdc.taskStart(activity, 2, "t1", 3, "0/5");
        hdc.taskFinish(activity, 2, "t1", 3, "5/5");
        hdc.orderBefore(activity, "cp1", 600, "CNY", "normal", "hero", 12, 3);
        hdc.payFinishCancel("cp1");
        hdc.payFinishFailed("cp2");
        hdc.payFinishSuccess("cp3", "ch3", 60, 6, 1);
        hdc.logoutAndExit(activity, "80", "hero", 12, 3);

        // 15 calls give 16 events: each payFinish call adds an orderComplete, and logoutAndExit
        // adds both playerLogout and quitGame.
        List<String> names = HDCCenter.events.stream().map(e -> e.name).collect(Collectors.toList());
        assertEquals(List.of("custom", "enterGame", "finishFight", "goldObtain", "playerRegister", "playerLogin",
                "startStage", "passStage", "startTask", "passTask", "orderStart", "orderComplete", "orderComplete",
                "orderComplete", "playerLogout", "quitGame"), names);
        List<HDCEvent> e = HDCCenter.events;
        // The extra key-value pair ("item", "sword") is stored under the "property." prefix.
        assertEquals("{eventType=shop, eventSubType=buy, eventState=ok, property.item=sword}", e.get(0).fields.toString());
        assertEquals("{fightType=1, fightMode=pvp, fightMap=map1, fightMusic=bgm, fightLevel=9}", e.get(2).fields.toString());
        // The 300 passed to goldObtain comes back as a Long.
        assertEquals(300L, e.get(3).fields.get("goldCurrentCharge"));
        assertEquals("{gameUserId=game1, roleId=r1, roleName=hero, registerTime=2024-01-01, level=12, vipLevel=3}",
                e.get(5).fields.toString());
        assertEquals("{stageType=1, stageId=s1, subStageId=s1-2, stageCount=1, resultType=1}", e.get(7).fields.toString());
        assertEquals("{taskType=2, taskId=t1, subTask=3, taskProgress=5/5}", e.get(9).fields.toString());
        assertEquals("{orderId=cp1, orderAmount=600, currency=CNY, orderType=normal, roleName=hero, level=12, vipLevel=3}",
                e.get(10).fields.toString());
        // Status 1 for a cancel, 2 for a failure and 0 for a success, as the cp3 event below
        // shows.
        assertEquals(1, e.get(11).fields.get("status"));
        assertEquals(2, e.get(12).fields.get("status"));
        assertEquals("{orderId=cp3, status=0, thirdOrderId=ch3, charge=60, donate=6, goldType=1}", e.get(13).fields.toString());
        assertEquals("{phyRemain=80, roleName=hero, level=12, vipLevel=3}", e.get(14).fields.toString());
    }
}
