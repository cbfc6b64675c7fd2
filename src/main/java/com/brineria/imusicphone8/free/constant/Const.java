/*
 * Shared string keys and action names, plus one integer, used across the app. They are plain
 * literals, so both the sender and the receiver of a key or action must use the same constant.
 */
package com.brineria.imusicphone8.free.constant;

public class Const {
    public final static String KEY_PLAYLIST = "key_playlist";
    public final static String DRU_SONG = "dru_song";
    public final static String KEY_FAVORITE = "key_favorite";
    public final static String START = "start";
    public final static String PLAY = "play";
    public final static String PRE = "pre";
    public final static String NEXT = "next";
    public final static String CLOSE = "close";
    public final static String SEEK_TO = "seek_to";
    public static final String ACTION_UPDATE = "action_update";
    public final static String SHARE = "share";
    public static final int N_ID = 5657;
}
