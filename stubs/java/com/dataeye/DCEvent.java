/*
 * Stand-in for DataEye's custom events (com.dataeye.DCEvent): records every event as "id|label".
 */
package com.dataeye;

import java.util.ArrayList;
import java.util.List;

public class DCEvent {
    public static final List<String> events = new ArrayList<String>();

    public static void onEvent(String eventId, String label) {
        events.add(eventId + "|" + label);
    }
}
