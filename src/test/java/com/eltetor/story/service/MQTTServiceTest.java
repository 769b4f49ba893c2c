package com.eltetor.story.service;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.eltetor.story.Wait;
import com.eltetor.story.base.push.mqtt.MQTTService;
import com.eltetor.story.base.utils.DeviceUtil;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MQTTServiceTest {

    /**
     * This must be the gateway the service connects to. Otherwise the test's publishes and the
     * session takeover never reach the service's session.
     */
    private static final String GATEWAY = "tcp://push-gateway.example:18080";
    private ServiceController<MQTTService> service;

    @Before
    public void setUp() {
        StubServer.start();
        // The log counts below must start at zero in each test.
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        if (service == null) return;
        service.destroy();
        // Destroying the service is confirmed by its own disconnect log. This keeps its connection
        // from leaking into the next test.
        Wait.until(() -> count("vtrip_android", "push mqtt 主动断开连接") == 1);
    }

    /**
     * The device's registration sets up its session on the gateway, subscribed to its topic; the service that
     * the registration starts takes that session, parses what is published there, and after the connection is taken from it reconnects and receives again.
     */
    @Test
    public void receivesPushesAndReconnects() throws Exception {
        String device = DeviceUtil.getPushDeviceToken(), topic = "device/" + device;
        service = Robolectric.buildService(MQTTService.class, TravelServiceTest.startPush()).create().startCommand(0, 1);
        Wait.until(() -> count("vtrip_android", "push mqtt 连接成功") == 1);
        // A generated id keeps the publisher from colliding with the device's session.
        MqttClient publisher = connect(MqttClient.generateClientId());
        publish(publisher, topic, "[{\"push_id\":\"1\",\"title\":\"新品\",\"content\":\"上架了\"}]");
        Wait.until(() -> count("push_success", "success") == 1);

        // A second client with the device's id makes the broker drop the service's connection. The
        // service should log connectionLost and then connect again.
        MqttClient thief = connect(device);
        thief.disconnect();
        thief.close();
        Wait.until(() -> count("vtrip_android", "push mqtt connectionLost") == 1);
        // A count of 2 connections means the reconnect happened.
        Wait.until(() -> count("vtrip_android", "push mqtt 连接成功") == 2);
        publish(publisher, topic, "[{\"push_id\":\"2\",\"title\":\"活动\"}]");
        Wait.until(() -> count("push_success", "success") == 2);
        publisher.disconnect();
        publisher.close();
    }

    /** The service connects to the gateway off the main thread, so a slow network cannot hold the screens. */
    @Test
    public void connectsOffTheMainThread() throws Exception {
        Thread main = Looper.getMainLooper().getThread();
        List<String> onMain = new CopyOnWriteArrayList<>();
        PrintStream was = ShadowLog.stream;
        // Only lines logged on the main thread are kept. Lines from other threads are dropped.
        ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
            @Override
            public void println(String line) {
                if (Thread.currentThread() == main) onMain.add(line);
            }
        };
        try {
            service = Robolectric.buildService(MQTTService.class, TravelServiceTest.startPush()).create().startCommand(0, 1);
            Wait.until(() -> count("vtrip_android", "push mqtt 连接成功") == 1);
        } finally {
            // The stream is restored in finally so later tests log normally even if the wait
            // fails.
            ShadowLog.stream = was;
        }
        assertTrue(onMain.stream().noneMatch(l -> l.contains("push mqtt 开始连接")));
    }

    private static MqttClient connect(String id) throws Exception {
        MqttClient c = new MqttClient(GATEWAY, id, new MemoryPersistence());
        MqttConnectOptions o = new MqttConnectOptions();
        // With a kept session, the takeover's connect and disconnect leave the device's
        // subscription on the broker for the service to resume.
        o.setCleanSession(false);
        c.connect(o);
        return c;
    }

    private static void publish(MqttClient c, String topic, String json) throws Exception {
        // QoS 0 and not retained: a message sent while the service is not subscribed is lost. For
        // that reason each publish comes only after a connect success is logged.
        c.publish(topic, json.getBytes(StandardCharsets.UTF_8), 0, false);
    }

    private static long count(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
    }
}
