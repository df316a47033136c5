/*
 * Turns each incoming push into a local broadcast with the action "MyData". Every data key and
 * value is copied unchanged into the intent's string extras, so listeners read the fields under
 * the sender's key names.
 */
package com.ralviro.HRMSTAB.Connection;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the web service's attendance push and hands its data (Status, ShiftTime, Intime,
 * LateBy) on as the local "MyData" broadcast that EmployeeInfo listens for.
 */
public class PushReceiverService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent intent = new Intent("MyData");
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // Local broadcasts reach only receivers registered in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
