/*
 * Reads the app's own installed APK and turns what it finds into an AppManifest. parseManifest
 * looks up the ApplicationInfo for the calling package. It then builds a parser object by
 * reflection from a decrypted class name and invokes the parser's parse method on the APK at
 * sourceDir. From the returned package object it reads five fields: two activity-style lists, a
 * service list, a string list and a metadata Bundle. Every reflective lookup goes through helpers
 * that call setAccessible. Any failure makes the whole call return null rather than a partly built
 * manifest.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.AppManifest;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class ManifestReader {
    // Parses the installed APK through a reflectively created parser and collects its components.
    public static AppManifest parseManifest(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // handled by the null check below
        }
        // An unknown package leaves applicationInfo null, so the method stops here before any
        // reflection runs.
        if (applicationInfo == null) {
            return null;
        }
        try {
            AppManifest manifest = new AppManifest();
            // Passing null for both arrays makes createInstance use the no-argument constructor
            // with no arguments.
            Object parser = createInstance(Base64DecryptUtils.decrypt(new byte[]{}, 237), (Class[]) null, (Object[]) null);
            // The method must be declared on the parser's exact runtime class and take a File and
            // an int, because getDeclaredMethod does not search superclasses.
            Method parseMethod = findDeclaredMethod(parser, Base64DecryptUtils.decrypt(new byte[]{}, 128), File.class, int.class);
            new DisplayMetrics().setToDefaults();
            // The APK path comes from sourceDir, and the flags argument is 0.
            Object parsedPackage = parseMethod.invoke(parser, new File(applicationInfo.sourceDir), 0);
            // The two list reads differ only in the Boolean: FALSE sends entries to addComponent
            // and TRUE to addBackgroundComponent, so swapping the arguments would swap the
            // buckets.
            addActivities(manifest, findDeclaredField(parsedPackage, Base64DecryptUtils.decrypt(new byte[]{}, 122)).get(parsedPackage), Boolean.FALSE);
            addActivities(manifest, findDeclaredField(parsedPackage, HexDecryptUtils.decrypt(new byte[]{}, 240)).get(parsedPackage), Boolean.TRUE);
            addServices(manifest, findDeclaredField(parsedPackage, HexDecryptUtils.decrypt(new byte[]{}, 215)).get(parsedPackage));
            addComponentNames(manifest, (ArrayList) findDeclaredField(parsedPackage, HexDecryptUtils.decrypt(new byte[]{}, 107)).get(parsedPackage));
            addMetaData(manifest, (Bundle) findDeclaredField(parsedPackage, HexDecryptUtils.decrypt(new byte[]{}, 38)).get(parsedPackage));
            return manifest;
        } catch (Exception e) {
            // Any lookup, invoke or cast failure from the steps above lands here and yields null,
            // so callers never receive a partly filled manifest.
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 53), e);
            return null;
        }
    }

    /**
     * getField finds only public fields, inherited ones included, unlike findDeclaredField, which
     * is limited to the instance's own class.
     */
    private static Field findPublicField(Object instance, String fieldName) throws NoSuchFieldException {
        Field field = instance.getClass().getField(fieldName);
        field.setAccessible(true);
        return field;
    }

    /**
     * For each element, reads its ActivityInfo field to get the name and theme, copies every
     * intent filter into a new ActivityEntry, and files the entry according to isReceiver. A null
     * list adds nothing.
     */
    private static void addActivities(AppManifest manifest, Object field, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<?> activities = (ArrayList) field;
        if (activities != null) {
            Iterator<?> it = activities.iterator();
            while (it.hasNext()) {
                Object activity = it.next();
                ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(activity, Base64DecryptUtils.decrypt(new byte[]{}, 102)).get(activity);
                ActivityEntry entry = new ActivityEntry(activityInfo.name);
                entry.setTheme(activityInfo.theme);
                ArrayList<?> intentFilters = (ArrayList) findPublicField(activity, HexDecryptUtils.decrypt(new byte[]{}, 208)).get(activity);
                if (intentFilters != null) {
                    Iterator<?> filterIterator = intentFilters.iterator();
                    while (filterIterator.hasNext()) {
                        entry.addIntentFilter((IntentFilter) filterIterator.next());
                    }
                }
                if (!isReceiver) {
                    manifest.addComponent(entry);
                } else {
                    manifest.addBackgroundComponent(entry);
                }
            }
        }
    }

    /**
     * Each service contributes only the name from its ServiceInfo field, always added as a
     * background Component without filters or theme.
     */
    private static void addServices(AppManifest manifest, Object field) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<?> services = (ArrayList) field;
        if (services != null) {
            Iterator<?> it = services.iterator();
            while (it.hasNext()) {
                Object service = it.next();
                manifest.addBackgroundComponent(new Component(((ServiceInfo) findDeclaredField(service, HexDecryptUtils.decrypt(new byte[]{}, 190)).get(service)).name));
            }
        }
    }

    /**
     * Each string becomes a plain Component added through addComponent. A null list adds nothing.
     */
    private static void addComponentNames(AppManifest manifest, ArrayList<String> names) {
        if (names != null) {
            Iterator<String> it = names.iterator();
            while (it.hasNext()) {
                manifest.addComponent(new Component(it.next()));
            }
        }
    }

    /**
     * A null Bundle leaves the manifest's metadata as it was.
     */
    private static void addMetaData(AppManifest manifest, Bundle metaData) {
        if (metaData != null) {
            manifest.setMetaData(metaData);
        }
    }

    /**
     * A null argsType selects the declared no-argument constructor, and a null args invokes it
     * with an empty array. Otherwise the given types and values are used as passed.
     */
    private static Object createInstance(String className, Class<?>[] argsType, Object[] args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = Class.forName(className);
        Constructor constructor = null;
        if (argsType == null) {
            constructor = clazz.getDeclaredConstructor(new Class[0]);
        } else {
            constructor = clazz.getDeclaredConstructor(argsType);
        }
        if (args == null) {
            return constructor.newInstance(new Object[0]);
        }
        return constructor.newInstance(args);
    }

    /**
     * Searches only the runtime class of instance, then marks the method accessible so that a
     * non-public method can be invoked.
     */
    private static Method findDeclaredMethod(Object instance, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = instance.getClass().getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * Looks up a field declared on the instance's own class, private ones included, and makes it
     * accessible so that get can read it.
     */
    private static Field findDeclaredField(Object instance, String fieldName) throws NoSuchFieldException {
        Field field = instance.getClass().getDeclaredField(fieldName);
        if (field == null) {
            field = instance.getClass().getField(fieldName);
        }
        field.setAccessible(true);
        return field;
    }
}
