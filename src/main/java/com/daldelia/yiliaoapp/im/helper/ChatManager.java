package com.daldelia.yiliaoapp.im.helper;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.im.receiver.InMessageReceiver;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * The app's side of the chat service: who is signed in (kept in the login preferences under "userId",
 * so that it outlasts a restart), the settings, and the message-change broadcast.
 */
public class ChatManager {

    private static ChatManager instance;

    private final SettingsModel settingsModel = new SettingsModel();
    private final SyncListener syncListener = new SyncListener();
    private static final String KEY_USER_ID = "userId";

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
        PreferenceUtil.getPreferences(GlobalApplication.instance).edit().putString(KEY_USER_ID, userId).commit();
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
        return PreferenceUtil.getPreferences(GlobalApplication.instance).getString(KEY_USER_ID, null);
    }

    public void setCurrentUserName(String currentUserName) {
        saveUserId(currentUserName);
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
