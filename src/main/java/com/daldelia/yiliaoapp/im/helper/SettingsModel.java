package com.daldelia.yiliaoapp.im.helper;

/**
 * The chat settings of the worker account.
 */
public class SettingsModel {

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
