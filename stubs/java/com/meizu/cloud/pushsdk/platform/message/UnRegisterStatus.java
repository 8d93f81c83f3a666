// Stand-in for the Meizu push UnRegisterStatus result.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
