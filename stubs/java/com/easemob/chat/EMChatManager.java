// Stand-in for the Easemob chat SDK's chat manager: sign-in held in memory (login records the current user,
// logout clears it); outcomes reach the EMCallBack on the main thread.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(String user, String password, EMCallBack callback) {
        currentUser = user;
        success(callback);
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        currentUser = null;
        success(callback);
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Conversations live nowhere but in memory here, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    private void success(final EMCallBack callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
