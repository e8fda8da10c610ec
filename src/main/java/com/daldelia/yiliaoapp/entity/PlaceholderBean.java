package com.daldelia.yiliaoapp.entity;

/**
 * Stands for one row whose text the adapter fixes itself.
 */
public class PlaceholderBean {
}
