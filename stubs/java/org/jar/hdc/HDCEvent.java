/*
 * Stand-in for the HDC analytics event builders: each setter keeps its field, commit(Context)
 * hands the event to HDCCenter.events.
 */
package org.jar.hdc;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class HDCEvent {
    public final String name;
    public final Map<String, Object> fields = new LinkedHashMap<>();

    HDCEvent(String name) {
        this.name = name;
    }

    HDCEvent put(String field, Object value) {
        fields.put(field, value);
        return this;
    }

    public void commit(Context context) {
        HDCCenter.events.add(this);
    }

    public HDCEvent setEventType(String v) { return put("eventType", v); }
    public HDCEvent setEventSubType(String v) { return put("eventSubType", v); }
    public HDCEvent setEventState(String v) { return put("eventState", v); }
    public HDCEvent setEventProperty(String key, String value) { return put("property." + key, value); }
    public HDCEvent setFightType(int v) { return put("fightType", v); }
    public HDCEvent setFightMode(String v) { return put("fightMode", v); }
    public HDCEvent setFightMap(String v) { return put("fightMap", v); }
    public HDCEvent setFightMusic(String v) { return put("fightMusic", v); }
    public HDCEvent setFightLevel(int v) { return put("fightLevel", v); }
    public HDCEvent setAmount(long v) { return put("amount", v); }
    public HDCEvent setReason(int v) { return put("reason", v); }
    public HDCEvent setSubReason(String v) { return put("subReason", v); }
    public HDCEvent setGoldDetailFree(long v) { return put("goldDetailFree", v); }
    public HDCEvent setGoldDetailDonate(long v) { return put("goldDetailDonate", v); }
    public HDCEvent setGoldDetailCharge(long v) { return put("goldDetailCharge", v); }
    public HDCEvent setGoldCurrentFree(long v) { return put("goldCurrentFree", v); }
    public HDCEvent setGoldCurrentDonate(long v) { return put("goldCurrentDonate", v); }
    public HDCEvent setGoldCurrentCharge(long v) { return put("goldCurrentCharge", v); }
    public HDCEvent setRoleName(String v) { return put("roleName", v); }
    public HDCEvent setLevel(int v) { return put("level", v); }
    public HDCEvent setVipLevel(int v) { return put("vipLevel", v); }
    public HDCEvent setPhyRemain(String v) { return put("phyRemain", v); }
    public HDCEvent setOrderAmount(long v) { return put("orderAmount", v); }
    public HDCEvent setCurrency(String v) { return put("currency", v); }
    public HDCEvent setOrderType(String v) { return put("orderType", v); }
    public HDCEvent setThirdOrderId(String v) { return put("thirdOrderId", v); }
    public HDCEvent setCharge(int v) { return put("charge", v); }
    public HDCEvent setDonate(int v) { return put("donate", v); }
    public HDCEvent setGoldType(int v) { return put("goldType", v); }
    public HDCEvent setGameUserId(String v) { return put("gameUserId", v); }
    public HDCEvent setRole(String roleId, String roleName) { return put("roleId", roleId).put("roleName", roleName); }
    public HDCEvent setRegisterTime(String v) { return put("registerTime", v); }
    public HDCEvent setStageType(int v) { return put("stageType", v); }
    public HDCEvent setStageId(String v) { return put("stageId", v); }
    public HDCEvent setSubStageId(String v) { return put("subStageId", v); }
    public HDCEvent setStageCount(int v) { return put("stageCount", v); }
    public HDCEvent setResultType(int v) { return put("resultType", v); }
    public HDCEvent setTaskType(int v) { return put("taskType", v); }
    public HDCEvent setTaskId(String v) { return put("taskId", v); }
    public HDCEvent setSubTask(int v) { return put("subTask", v); }
    public HDCEvent setTaskProgr(String v) { return put("taskProgress", v); }
}
