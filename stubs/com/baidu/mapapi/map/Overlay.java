/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): a thing drawn on the map.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
