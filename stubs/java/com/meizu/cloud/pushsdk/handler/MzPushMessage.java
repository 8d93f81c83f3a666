// Stand-in for the Meizu push message.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
}
