/*
 * Stand-in for the Pangle (bytedance) ad SDK: the ad loader type. The code only declares a field
 * of it, so it has no members.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
}
