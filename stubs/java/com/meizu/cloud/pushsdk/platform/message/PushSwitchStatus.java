// Stand-in for the Meizu push PushSwitchStatus result.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
