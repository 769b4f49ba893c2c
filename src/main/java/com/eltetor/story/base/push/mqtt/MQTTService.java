/*
 * Background service that keeps one MQTT connection to a push gateway, using the device's push
 * token as client id and file persistence on external storage. Start commands queue a connect on a
 * single worker thread when not connected, and a lost connection triggers a delayed reconnect.
 * Arriving messages are decoded as UTF-8 JSON into PushModel objects.
 */
package com.eltetor.story.base.push.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.eltetor.story.base.push.PushModel;
import com.eltetor.story.base.utils.DeviceUtil;
import com.eltetor.story.base.utils.JsonUtils;
import com.eltetor.story.base.utils.LogUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

public class MQTTService extends Service implements MqttCallback {
    public static String deviceToken;
    /**
     * Built once at class load from the external storage root.
     */
    private static final String FILE_PERSISTENCE = Environment.getExternalStorageDirectory() + "/viptravel/mqtt";
    private MqttClient mqtt;
    private MqttClientPersistence persistence;
    private boolean connected = false;
    /**
     * A single thread keeps connect and disconnect tasks in submission order.
     */
    private final ExecutorService connector = Executors.newSingleThreadExecutor();

    public MQTTService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.debug("vtrip_android", "push mqtt 服务creat");
        File f = new File(FILE_PERSISTENCE);
        // The persistence directory is created up front, with any parents, if it is missing.
        if (!f.exists()) {
            f.mkdirs();
        }
        persistence = new MqttDefaultFilePersistence(FILE_PERSISTENCE);
        // The token read here is reused as the client id for every connect.
        deviceToken = DeviceUtil.getPushDeviceToken();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.debug("vtrip_android", "push mqtt 服务onStartCommand");
        // Connecting runs on the worker because it blocks on network I/O. A failure is only
        // logged, so a later start command can try again.
        connector.execute(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    try {
                        connect("tcp://push-gateway.example:18080", deviceToken, persistence);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.debug("vtrip_android", "push mqtt onStartCommand 内连接异常"+e.getMessage());
                    }
                }
            }
        });

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void connectionLost(Throwable throwable) {
        LogUtils.debug("vtrip_android", "push mqtt connectionLost");
        connected = false;

        // With i = 0 the wait is 2000 * 2^0 = 2000 ms, and the loop makes a single attempt.
        double baseWait = 1000 * 2;

        for (int i = 0; i < 1; i++) {
            try {
                long wait = (long) (baseWait * Math.pow(2, i));
                LogUtils.debug("vtrip_android", "push mqtt 重新连接前的等待," + wait + "毫秒");
                Thread.sleep(wait);
                LogUtils.debug("vtrip_android", "push mqtt 重新连接前的等待完成");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // If another path connected during the wait, the loop stops without reconnecting.
            if (!connected) {
                try {
                    connect("tcp://push-gateway.example:18080", deviceToken, persistence);
                } catch (Exception e) {
                    LogUtils.debug("vtrip_android", "push mqtt connectionLost 内连接异常"+e.getMessage());
                    e.printStackTrace();
                }
            } else {
                break;
            }

        }


    }

    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
        String messageString = new String(mqttMessage.getPayload(), "UTF-8");
        LogUtils.debug("vtrip_android", "push mqtt messageArrived:" + messageString);
        JsonUtils.parseJson2List(messageString, PushModel.class);
        LogUtils.debug("push_success", "success");

    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        LogUtils.debug("vtrip_android", "push mqtt deliveryComplete");

    }

    public void connect(String connStr, String clientId, MqttClientPersistence persistence) throws MqttException {
        LogUtils.debug("vtrip_android", "push mqtt 开始连接");
        // Each connect builds a new client, so a reconnect never reuses the earlier instance.
        mqtt = new MqttClient(connStr, clientId, persistence);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setKeepAliveInterval(300); // 5分钟
        // A persistent session keeps broker-side state for this client id across reconnects.
        options.setCleanSession(false);
        options.setConnectionTimeout(5);
        // The callback is set before connecting so no event from the new session is missed.
        mqtt.setCallback(this);
        mqtt.connect(options);
        // Reached only if connect did not throw, so the flag reflects a completed connection.
        connected = true;
        LogUtils.debug("vtrip_android", "push mqtt 连接成功");
    }

    /**
     * 主动断开连接
     */
    public void disconnect() {
        LogUtils.debug("vtrip_android", "push mqtt 主动断开连接");
        if (mqtt != null) {
            // The flag is cleared before disconnecting, and a failed disconnect is ignored, so the
            // flag ends up false either way.
            connected = false;
            try {
                mqtt.disconnect();
            } catch (MqttException e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        // Queued on the worker so it runs after any pending connect. It must be submitted before
        // shutdown, which lets queued tasks finish but rejects new ones.
        connector.execute(new Runnable() {
            @Override
            public void run() {
                disconnect();
            }
        });
        connector.shutdown();
        super.onDestroy();
    }


}
