package com.daldelia.yiliaoapp.im.helper;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.im.receiver.InMessageReceiver;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * The app's side of the chat service: who is signed in, the settings, and the message-change
 * broadcast.
 */
public class ChatManager {

    private static ChatManager instance;

    private final SettingsModel settingsModel = new SettingsModel();
    private final SyncListener syncListener = new SyncListener();
    private String currentUserName;

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * True while the chat service has a signed-in user.
     */
    public boolean isLogin() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    public void saveUserId(String userId) {
        currentUserName = userId;
    }

    /**
     * Called once the chat sign-in has succeeded.
     */
    public void connect() {
        EMChatManager.getInstance().loadAllConversations();
    }

    public SyncListener getSyncListener() {
        return syncListener;
    }

    public SettingsModel getSettingsModel() {
        return settingsModel;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMChatManager.getInstance().logout(unbindDeviceToken, callback);
    }

    public static class SyncListener {

        /**
         * Tells the registered InMessageReceiver listeners that the messages changed.
         */
        public void notifyChange() {
            LocalBroadcastManager.getInstance(GlobalApplication.instance)
                    .sendBroadcast(new Intent(InMessageReceiver.ACTION));
        }
    }
}
