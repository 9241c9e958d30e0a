/*
 * The app's name for the framework's empty checks.
 */
package com.wellano.fish.util;

public class EmptyUtils extends com.zsxf.framework.util.EmptyUtils {
}
