package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Mi game SDK's account of a logged-in player. */
public class MiAccountInfo {
}
