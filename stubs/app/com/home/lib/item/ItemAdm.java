/*
 * Stand-in for the ad-config library's item: the ad unit ids that the app's screens use; bn is
 * the banner's.
 */
package com.home.lib.item;

public class ItemAdm {
    public String bn;
}
