/*
 * Feeds the messaging service a message with a notification body, a data-only message and a new
 * token. It then checks, in order, the exact lines logged under FMessagingService.
 */
package com.alrotor.wallpapers;

import static org.junit.Assert.*;

import com.alrotor.wallpapers.firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class MyFirebaseMessagingServiceTest extends AppTest {

    @Test
    public void logsMessageBodyAndDataAndRefreshedToken() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("id", "7"), "New wallpapers"));
        // With a null notification body, only the data line is logged for this message.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("only", "data"), null));
        service.onNewToken("token-1");

        List<String> lines = new ArrayList<>();
        // ShadowLog captures android.util.Log output, so the logged lines can be compared
        // directly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FMessagingService")) {
            lines.add(item.msg);
        }
        assertEquals(Arrays.asList(
                "onMessageReceived: notification body: New wallpapers",
                "onMessageReceived: data body: {id=7}",
                "onMessageReceived: data body: {only=data}",
                "Refreshed token: token-1"), lines);
    }
}
