/*
 * Resolves resource ids by name and type through Resources.getIdentifier against the application's
 * package, so callers need no compiled R references. init must run before any getter except
 * getStyle, which calls init itself. init fills the two static fields only while either is null,
 * so later calls keep the values from the first context. getStyleableArray instead reads int
 * arrays reflectively from the package's nested R classes.
 */
package com.ixraro.mgp.sdk.mbi.floatview.utils;

import android.content.Context;
import android.content.res.Resources;

public class ResourcesUtil {
    public static String mPackageName;
    public static Resources mResources;

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, and each getter
     * passes that 0 through.
     */
    public static int getAnim(String res) {
        return mResources.getIdentifier(res, "anim", mPackageName);
    }

    public static int getArray(String res) {
        return mResources.getIdentifier(res, "array", mPackageName);
    }

    public static int getColor(String res) {
        return mResources.getIdentifier(res, "color", mPackageName);
    }

    public static int getDimen(String res) {
        return mResources.getIdentifier(res, "dimen", mPackageName);
    }

    public static int getDrawable(String res) {
        return mResources.getIdentifier(res, "drawable", mPackageName);
    }

    public static int getId(String res) {
        return mResources.getIdentifier(res, "id", mPackageName);
    }

    public static int getLayout(String res) {
        return mResources.getIdentifier(res, "layout", mPackageName);
    }

    public static int getRaw(String res) {
        return mResources.getIdentifier(res, "raw", mPackageName);
    }

    public static int getString(String res) {
        return mResources.getIdentifier(res, "string", mPackageName);
    }

    public static int getStyle(Context context, String resource) {
        init(context);
        return mResources.getIdentifier(resource, "style", mPackageName);
    }

    public static int getStyleable(String res) {
        return mResources.getIdentifier(res, "styleable", mPackageName);
    }

    public static int[] getStyleableArray(String res) {
        return getResourceIDsByName(res, "styleable", mPackageName);
    }

    public static int[] getResourceIDsByName(String objectName, String className, String packageName) {
        int[] resourceIDs = null;
        try {
            // Finds the nested class whose binary name after '$' equals className, e.g.
            // R$styleable for "styleable", then reads its static int[] field named objectName.
            Class<?> clazz = Class.forName(packageName + ".R");
            Class<?>[] classes = clazz.getClasses();
            Class<?> desireClass = null;

            for (Class<?> cls : classes) {
                String[] splitArr = cls.getName().split("\\$");
                if (splitArr.length >= 2) {
                    String name = splitArr[1];
                    if (name.equals(className)) {
                        desireClass = cls;
                        break;
                    }
                }
            }

            if (desireClass != null) {
                // For a static field, the object passed to get is ignored.
                resourceIDs = (int[]) desireClass.getField(objectName).get(objectName);
            }
        } catch (Exception e) {
        }
        // Any failure, such as a missing R class or field or a value that is not an int array,
        // leaves null.
        return resourceIDs;
    }

    public static void init(Context context) {
        // Values come from the application context, not from the context passed in.
        if (mPackageName == null || mResources == null) {
            mPackageName = context.getApplicationContext().getPackageName();
            mResources = context.getApplicationContext().getResources();
        }
    }
}
