package com.daldelia.yiliaoapp.im.entity;

/**
 * Reply of worker_info.htm.
 */
public class IMUserInfoResult {

    public UserInfoEntity data;
}
