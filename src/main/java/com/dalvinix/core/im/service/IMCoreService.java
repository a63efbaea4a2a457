/*
 * Keeps an XMPP messaging session running as a background Android service. onCreate registers a
 * receiver for connectivity changes and an offline action, takes the MessageManager singleton, and
 * schedules a repeating alarm that starts this service again. startConnectIfReady starts a
 * ConnectThread when the user is logged in, the network flag is set, the connection is not
 * authenticated and no offline dialog is showing. Otherwise it may broadcast that receiving is
 * complete. onDestroy unregisters the receiver, detaches the listeners, disconnects and cancels
 * the timer.
 */
package com.dalvinix.core.im.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.MainActivity;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.im.messaging.MessageManager;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.Tool;

import java.util.Timer;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;

public class IMCoreService extends Service {
    static final String logTag = IMCoreService.class.getSimpleName();
    Context context;
    ConnectivityManager connectivityManager;
    XMPPConnection connection;
    boolean networkAvailable, tokenValid;
    int reconnectCount;
    NetworkInfo networkInfo;
    MessageManager messageRouter;
    Timer timer;
    /**
     * Each listener and the receiver is constructed with this service instance.
     */
    ConnectionListener connectionListener = new ConnectionStateListener(this);
    PacketListener normalMessageListener = new SystemMessageListener(this);
    PacketListener chatMessageListener = new ChatMessageListener(this);
    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

    private ConnectThread connectThread;

    private PendingIntent alarmIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(logTag, "onCreate");
        context = this;
        IntentFilter connectFilter = new IntentFilter();
        connectFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectFilter.addAction("android.intent.action.SYSTEM_OFFLINE_ACTION");
        registerReceiver(this.networkReceiver, connectFilter);
        this.messageRouter = MessageManager.getInstance();
        int currentapiVersion = Build.VERSION.SDK_INT;
        LogUtils.i(logTag, "currentapiVersion = " + currentapiVersion);
        // Below API 18 the service is put in the foreground with an empty Notification; onDestroy
        // calls stopForeground(true) on every API level.
        if (currentapiVersion < 18) {
            startForeground(100, new Notification());
        }
        timer = new Timer();
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        alarmIntent = PendingIntent.getService(context, 0, new Intent(context,
                IMCoreService.class), 0);
        // The first alarm fires 10 * 60 * 1000 = 600000 ms after now, and then every 600000 ms;
        // each one delivers alarmIntent, which starts this service and reaches onStartCommand.
        am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 10 * 60 * 1000, 10 * 60 * 1000, alarmIntent);
    }

    @Override
    public void onDestroy() {
        stopForeground(true);//取消前台进程设置
        unregisterReceiver(this.networkReceiver);
        // The connection may still be null if no connection was ever made, so the listeners are
        // only removed when it exists.
        if (this.connection != null) {
            removeMessageListeners();
            if (this.connection.isConnected()) {
                this.connection.disconnect();
            }
        }
        timer.cancel();
        timer = null;
        LogUtils.i(logTag, "onDestroy");
        super.onDestroy();
    }

    /**
     * Synchronized so two concurrent callers cannot both find no live thread and start two
     * ConnectThreads. For example, with the user logged out, the network up, a null connection and
     * no offline dialog, the first test fails and the second passes, so the broadcast is sent.
     */
    final synchronized void startConnectIfReady() {
        if (UserSession.getInstance().isLoggedIn() && networkAvailable && (connection == null || !connection.isAuthenticated()) && !DialogHelper.offLineIsShow()) {
            // A new thread is created only when none exists or the previous one has finished.
            if (connectThread == null || !connectThread.isAlive()) {
                connectThread = new ConnectThread(this);
                connectThread.start();
            }
        } else if (networkAvailable && (connection == null || connection.isAuthenticated()) && !DialogHelper.offLineIsShow()) {
            //网络可用连接ok后发送数据给相应Activity
            sendBroadcast(new Intent("android.intent.action.RECEIVE_MESSAGE_COMPLETE_ACTION"));
        }
    }

    /**
     * Requires a non-null connection; callers must check it first.
     */
    final void removeMessageListeners() {
        connection.removePacketListener(this.normalMessageListener);
        connection.removePacketListener(this.chatMessageListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i(logTag, "onStartCommand");
        // The intent can be null when the system restarts a START_STICKY service, hence the null
        // check before reading the push extra.
        if (intent != null && intent.getBooleanExtra("push", false)) {
            SysApplication.startActivity(context, MainActivity.class);
        }
        // For a live user a login on another device forces a logout; with no live user the service
        // stops itself.
        if (Tool.isAliveUser(context)) {
            if (MessageDBOperator.getInstance().isOtherDeviceLogin()) {
                SysApplication.logout();
            }
        } else {
            stopSelf();
        }
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        //以下代码的作用是当任务从最新任务列表（长按HOME那里，在小米上面叫最新任务）中划掉的时候，也就是onTaskRemoved，服务将重新启动
        Intent localIntent = new Intent(this, IMCoreService.class);
        localIntent.setPackage(getPackageName());
        // Request code 1 and FLAG_ONE_SHOT give a single-use restart that fires one second of
        // elapsed time after the task is removed.
        PendingIntent pi = PendingIntent.getService(getApplicationContext(), 1, localIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, pi);
        LogUtils.e(logTag, "onTaskRemoved");
    }

}
