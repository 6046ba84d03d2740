package com.zalsatra.feifan.page;

/**
 * Declares no fields or methods.
 */
public class Map_Availability {
}
