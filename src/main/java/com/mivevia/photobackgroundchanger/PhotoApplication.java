/*
 * Application class that installs MultiDex as soon as its base context is attached, before the
 * rest of the app starts.
 */
package com.mivevia.photobackgroundchanger;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class PhotoApplication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
