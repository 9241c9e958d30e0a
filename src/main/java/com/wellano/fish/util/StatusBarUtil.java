/*
 * The util package's name for the status bar helpers of base.system.
 */
package com.wellano.fish.util;

public class StatusBarUtil extends com.wellano.fish.base.system.StatusBarUtil {
}
