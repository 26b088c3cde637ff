/*
 * Resolves resource ids by name and type in the application's package with
 * Resources.getIdentifier, caching the package name and Resources in static fields. Only
 * getStyleId calls init itself; every other lookup reads the cached fields, so init or getStyleId
 * must run first or they throw NullPointerException. A name with no matching resource yields 0.
 */
package app.account.core;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtil {
    private static String packageName;
    private static Resources resources;

    public static int getStyleId(Context context, String value) {
        init(context);
        return resources.getIdentifier(value, "style", packageName);
    }


    public static int getAnimId(String value) {
        return resources.getIdentifier(value, "anim", packageName);
    }

    public static void init(Context context) {
        // Caches once, so later calls with another context keep the first values. Taking them from
        // the application context keeps no reference to a passed-in activity.
        if (packageName == null || resources == null) {
            packageName = context.getApplicationContext().getPackageName();
            resources = context.getApplicationContext().getResources();
        }
    }

    // 界面和悬浮窗调用的名字
    public static int getId(String value) { return getViewId(value); }
    /**
     * These aliases return resource ids, not values: getString and getColor give ids rather than
     * text or colors, and getResId looks up drawables.
     */
    public static int getIdRes(String value) { return getViewId(value); }
    public static int getIdentifier(String value) { return getViewId(value); }
    public static int getLayout(String value) { return getLayoutId(value); }
    public static int getLayoutRes(String value) { return getLayoutId(value); }
    public static int getString(String value) { return getStringId(value); }
    public static int getStringRes(String value) { return getStringId(value); }
    public static int getColor(String value) { return getColorId(value); }
    public static int getDrawable(String value) { return getDrawableId(value); }
    public static int getResId(String value) { return getDrawableId(value); }

    public static int getColorId(String value) {
        return resources.getIdentifier(value, "color", packageName);
    }

    public static int getDimenId(String value) {
        return resources.getIdentifier(value, "dimen", packageName);
    }

    public static int getDrawableId(String value) {
        return resources.getIdentifier(value, "drawable", packageName);
    }

    public static int getViewId(String value) {
        return resources.getIdentifier(value, "id", packageName);
    }

    public static int getLayoutId(String value) {
        return resources.getIdentifier(value, "layout", packageName);
    }

    public static int getStringId(String value) {
        return resources.getIdentifier(value, "string", packageName);
    }

    public static int getStringResId(String value) {
        return getStringId(value);
    }


}
