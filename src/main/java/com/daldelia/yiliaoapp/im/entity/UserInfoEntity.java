/*
 * Holds the worker's name, department, phone number and login id as plain strings.
 */
package com.daldelia.yiliaoapp.im.entity;

/**
 * The worker account's details.
 */
public class UserInfoEntity {

    public String userName;
    public String deptName;
    public String phoneNo;
    public String loginId;
}
