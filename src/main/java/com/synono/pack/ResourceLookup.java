/*
 * Looks up resource ids in the app's own package by name and type through Resources.getIdentifier.
 * Each getter passes one type string to findResourceId. All but getAnimId take it from a static
 * field filled by StringDecryptor when the class loads, while getAnimId uses the literal "anim".
 * The fields are public and mutable, so reassigning one changes what its getter searches.
 */
package com.synono.pack;

import android.content.Context;
import android.util.Log;

public class ResourceLookup {

    /**
     * Decrypted once, during static initialisation, and then reused for every lookup.
     */
    public static String resourceKind1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String colorType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String drawableType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String layoutType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String resourceKind5 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String stringType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String resourceKind7 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String resourceKind8 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String resourceKind9 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String idType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static int getResourceIdByKind1(String name, Context context) {
        return findResourceId(name, resourceKind1, context);
    }

    public static int getResourceIdByKind5(String name, Context context) {
        return findResourceId(name, resourceKind5, context);
    }

    public static int getResourceIdByKind7(String name, Context context) {
        return findResourceId(name, resourceKind7, context);
    }

    public static int getResourceIdByKind8(String name, Context context) {
        return findResourceId(name, resourceKind8, context);
    }

    public static int getResourceIdByKind9(String name, Context context) {
        return findResourceId(name, resourceKind9, context);
    }

    public static int getLayoutId(String name, Context context) {
        return findResourceId(name, layoutType, context);
    }

    public static int getViewId(String name, Context context) {
        return findResourceId(name, idType, context);
    }

    public static int getDrawableId(String name, Context context) {
        return findResourceId(name, drawableType, context);
    }

    public static int getStringId(String name, Context context) {
        return findResourceId(name, stringType, context);
    }

    public static int getColorId(String name, Context context) {
        return findResourceId(name, colorType, context);
    }

    /**
     * Unlike the other getters, this one uses a literal type and no field, so reassigning a field
     * has no effect on it.
     */
    public static int getAnimId(String name, Context context) {
        return findResourceId(name, "anim", context);
    }

    /**
     * A name that matches nothing makes getIdentifier return 0, which is passed back unchanged.
     * Only an exception, for example from a null context, reaches the catch. It prints the stack
     * trace, logs the name and type, and returns 2130706432 instead of 0, so the two failure paths
     * give different values.
     */
    public static int findResourceId(String name, String type, Context context) {
        int id;
        try {
            id = context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + name
                            + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + type);
            id = 2130706432;
        }
        return id;
    }
}
