/*
 * Stand-in for the maker's commons library (cn.wandersnail.commons.base.AppHolder): holds the
 * application and a registry of the activities that are alive, so callers can ask whether a screen
 * is already open. Written from the app's calls only.
 */
package cn.wandersnail.commons.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class AppHolder {
    private static final AppHolder instance = new AppHolder();
    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    private AppHolder() {
    }

    /**
     * The holder follows the running application. The app may call initialize() in onCreate;
     * otherwise the application is looked up the first time it is needed.
     */
    public static AppHolder getInstance() {
        Application current = currentApplication();
        if (current != null && current != instance.application) {
            instance.initialize(current);
        }
        return instance;
    }

    public synchronized void initialize(Application app) {
        if (app == application) {
            return;
        }
        application = app;
        activities.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (AppHolder.this) {
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (AppHolder.this) {
                    activities.remove(activity);
                }
            }
        });
    }

    public Context getContext() {
        return application;
    }

    /**
     * The live activity whose class has this name, or null if none is open.
     */
    public synchronized Activity getActivity(String className) {
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
