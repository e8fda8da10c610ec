package com.daldelia.yiliaoapp.im.entity;

/**
 * One hospital notification of the worker account.
 */
public class HosiptalNotificationEntity {
}
