/*
 * The application: keeps the application context, the current main screen (App.instance, set by
 * MainActivity) and the greenDAO session over the local database. initConfig finishes set-up once
 * the user has agreed to the privacy terms; exitAPP closes every screen and ends the process.
 */
package com.wellano.fish;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.wellano.fish.Entity.dao.DaoMaster;
import com.wellano.fish.Entity.dao.DaoSession;

public class App extends Application {
    /** The application context, for helpers that have no activity at hand. */
    public static Context context;
    /** The MainActivity that most recently started or resumed. */
    public static Activity instance;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // SPUtils and the other utilcode helpers read the application from Utils.
        Utils.init(this);
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "fish.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /** Session over the app's tables (collects, downloads, watch history). */
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /** Set-up that waits for the user's consent: the logger. */
    public static void initConfig() {
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    /** Finishes every open screen and ends the process. */
    public static void exitAPP() {
        ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
