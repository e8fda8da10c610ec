// Stand-in for the Easemob chat SDK's chat manager: the signed-in user is kept in a preference file of its own,
// so that it outlasts a restart (login records it, logout clears it); outcomes reach the EMCallBack on the main thread.
package com.easemob.chat;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private static final String PREFS = "chat_stand_in";
    private static final String KEY_USER = "currentUser";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(String user, String password, EMCallBack callback) {
        prefs().edit().putString(KEY_USER, user).commit();
        success(callback);
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        prefs().edit().remove(KEY_USER).commit();
        success(callback);
    }

    public String getCurrentUser() {
        return prefs().getString(KEY_USER, null);
    }

    /** Conversations live nowhere but in memory here, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public boolean updateCurrentUserNick(String nick) {
        return getCurrentUser() != null;
    }

    /** The SDK is handed no context by the app, so the file is the running application's. */
    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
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
