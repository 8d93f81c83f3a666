// Stand-in for the Meizu push SubTagsStatus result.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
