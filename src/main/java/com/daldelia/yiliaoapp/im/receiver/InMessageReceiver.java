/*
 * Keeps a static list of listeners and one static receiver for ACTION on the app's
 * LocalBroadcastManager; ChatManager.SyncListener sends that broadcast. unregister only takes a
 * listener off the list, and the receiver stays registered.
 */
package com.daldelia.yiliaoapp.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.daldelia.yiliaoapp.application.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the local message-change broadcast to every registered listener. The receiver itself is
 * registered once, with the first listener.
 */
public class InMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.daldelia.yiliaoapp.im.MESSAGE_CHANGE";

    /**
     * The list is shared by all callers; equals decides both duplicates and removal.
     */
    private static final List<MessageReceiveListener> listeners = new ArrayList<MessageReceiveListener>();
    private static InMessageReceiver receiver;

    public interface MessageReceiveListener {
        void msgChangeReceive(Intent intent);
    }

    public static void register(MessageReceiveListener listener) {
        if (receiver == null) {
            receiver = new InMessageReceiver();
            LocalBroadcastManager.getInstance(GlobalApplication.instance)
                    .registerReceiver(receiver, new IntentFilter(ACTION));
        }
        // Registering the same listener twice keeps a single entry, so it is told once per
        // broadcast.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(MessageReceiveListener listener) {
        // Removing a listener that is not in the list does nothing, and the receiver stays
        // registered even when the list is empty.
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A copy, so that a listener may unregister while being told.
        for (MessageReceiveListener listener : new ArrayList<MessageReceiveListener>(listeners)) {
            listener.msgChangeReceive(intent);
        }
    }
}
