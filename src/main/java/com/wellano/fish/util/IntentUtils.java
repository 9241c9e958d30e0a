/*
 * Overloads for starting an Activity that all lead to the four-argument toActivity, which runs the
 * start on the UI thread. A request code below zero means a plain startActivity, while zero or
 * more means startActivityForResult; overloads without a code pass -1. When animation is on, the
 * right_push_in and left_push_out transition is applied after the start. Overloads that take only
 * an Intent, or an Intent and a code, turn animation on.
 */
package com.wellano.fish.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wellano.fish.R;

public class IntentUtils {

    /**
     * 跳转到指定Activity
     * @param currentActivity 当前Activity
     * @param toActivity 要跳转的Activity
     * @param animation 是否需要动画
     */
    public static void toActivity(Activity currentActivity, Class<?> toActivity, Boolean animation){
        Intent intent=new Intent(currentActivity,toActivity);
        toActivity(currentActivity,intent,animation);
    }


    /**
     * 跳转到指定Activity，并且传值
     */
    public static void toActivity(Activity currentActivity, Class<?> toActivity,Bundle bundle,int requestCode, Boolean animation){
        Intent intent=new Intent(currentActivity,toActivity);
        // The bundle is stored as a single extra under the key "Bundle", so the target must read
        // it with getBundleExtra("Bundle") and not from the intent's top-level extras.
        intent.putExtra("Bundle",bundle);
        toActivity(currentActivity,intent,requestCode,animation);
    }

    /**
     * 跳转到指定intent
     */
    public static void toActivity(Activity currentActivity, Intent toIntent){
        toActivity(currentActivity,toIntent,true);
    }

    /**
     * 跳转到指定intent
     */
    public static void toActivity(Activity currentActivity, Intent toIntent, boolean animation){
        toActivity(currentActivity,toIntent,-1,animation);
    }

    public static void toActivity(Activity currentActivity, Class<?> toActivity, int requestCode, Boolean animation){
        Intent intent=new Intent(currentActivity,toActivity);
        toActivity(currentActivity,intent,requestCode,animation);
    }

    /**
     * 跳转到指定intent
     */
    public static void toActivity(Activity currentActivity, final Intent toIntent, final int requestCode, final boolean animation){
        // overridePendingTransition has to follow the start call, so both are kept in the same
        // Runnable.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(requestCode<0) {
                    currentActivity.startActivity(toIntent);
                }else{
                    currentActivity.startActivityForResult(toIntent,requestCode);
                }
                if(animation)
                    currentActivity.overridePendingTransition(R.anim.right_push_in,R.anim.left_push_out);
            }
        });
    }

    /**
     * 跳转到指定intent
     */
    public static void toActivity(Activity currentActivity, Intent toIntent,int requestCode){
        toActivity(currentActivity,toIntent,requestCode,true);
    }
}
