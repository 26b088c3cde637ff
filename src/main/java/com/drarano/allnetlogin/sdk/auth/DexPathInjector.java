/*
 * Opens the file with a DexClassLoader whose parent is the app loader, then uses reflection to
 * read both loaders' pathList.dexElements arrays and write a merged array back into the app's
 * pathList.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.DexClassLoader;

/**
 * 把 jar/dex 文件加入应用 ClassLoader 的 dexElements 之前，使其中的类可被直接加载
 */
class DexPathInjector {

    void installDex(Context context, File dexFile) throws Exception {
        ClassLoader appLoader = context.getClassLoader();
        // The private "dex" app directory receives the optimised output.
        File optimizedDir = context.getDir("dex", Context.MODE_PRIVATE);
        DexClassLoader dexLoader = new DexClassLoader(dexFile.getAbsolutePath(), optimizedDir.getAbsolutePath(), null, appLoader);
        Object appPathList = getField(appLoader, "pathList");
        Object[] appElements = (Object[]) getField(appPathList, "dexElements");
        Object[] newElements = (Object[]) getField(getField(dexLoader, "pathList"), "dexElements");
        // The merged array uses the runtime element type of the app's array so the field can hold
        // it; with 1 new element and 3 existing ones, it has length 4 and the new element sits at
        // index 0.
        Object merged = Array.newInstance(appElements.getClass().getComponentType(), newElements.length + appElements.length);
        System.arraycopy(newElements, 0, merged, 0, newElements.length);
        System.arraycopy(appElements, 0, merged, newElements.length, appElements.length);
        findField(appPathList.getClass(), "dexElements").set(appPathList, merged);
    }

    private static Object getField(Object target, String name) throws Exception {
        return findField(target.getClass(), name).get(target);
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        // Walks up the class hierarchy because the field may be declared in a superclass, as
        // pathList is in BaseDexClassLoader; once the chain runs out, NoSuchFieldException is
        // thrown.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // 在父类中继续查找
            }
        }
        throw new NoSuchFieldException(name);
    }
}
