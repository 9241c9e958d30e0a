/*
 * Stand-in for kongzue DialogV2: the global dialog style settings. The stand-in dialogs use the
 * platform's AlertDialog look, so these values are only kept.
 */
package com.kongzue.dialog.v2;

public class DialogSettings {
    public static boolean use_blur;
    public static int style;
    public static int tip_theme;
    public static int dialog_theme;
}
