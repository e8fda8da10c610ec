package com.daldelia.yiliaoapp.im.entity;

/**
 * Reply of worker_msg_no_list.htm: how many notifications there are.
 */
public class HosiptalNotificationResult {

    public int totalRow;
}
