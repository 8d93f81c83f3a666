// Stand-in for the Meizu push SubAliasStatus result.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
