// Stand-in for RongCloud CallKit's io.rong.callkit.util.RingingMode: which ring a call screen plays.
package io.rong.callkit.util;

public enum RingingMode {Incoming, Incoming_Custom, Outgoing}
