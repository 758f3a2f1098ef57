/*
 * Puts a directory of native libraries in front of the app class loader's native library search
 * path by rewriting fields of the loader's pathList through reflection. patchNativeLibDirs picks
 * ABI subdirectories from the device ABIs read by getCpuAbis. patchLibDir injects each one and
 * marks it and its files read-only, and injectSoAtFirst builds the new path entry and prepends it
 * with concatArrays. Reflective helpers find fields through the superclass chain and implemented
 * interfaces, cache them in a shared map keyed by class, loader and name, and read or write them;
 * their checks throw IllegalArgumentException.
 */
package com.gm88.gmhotfix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Description: lib热修复
 */
public class LibPatcher {
    /**
     * Shared cache of resolved fields keyed by fieldCacheKey; every access is synchronized on the
     * map, and lookups that found nothing store null.
     */
    private static final Map<String, Field> fieldCache = new HashMap();


    /**
     * Reads the pathList field declared by BaseDexClassLoader; the loader passed in must be an
     * instance of that class, or get throws.
     */
    private static Object getPathList(Object baseDexClassLoaderObject) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        return readDeclaredField(baseDexClassLoaderObject, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
    }

    private static Object readDeclaredField(Object target, Class<?> declaringClazz, String targetFieldName) throws IllegalAccessException, NoSuchFieldException {
        Field localField = declaringClazz.getDeclaredField(targetFieldName);
        localField.setAccessible(true);
        return localField.get(target);
    }

    /**
     * Returns a new array of the right-hand component type holding arrayRhs first and arrayLhs
     * after it. With lhs [a, b] and rhs [x], totalLength is 3 and rhsLength 1, so k=0 takes x, k=1
     * takes a and k=2 takes b, giving [x, a, b]; injectSoAtFirst relies on this order to put its
     * new entry first.
     */
    private static Object concatArrays(Object arrayLhs, Object arrayRhs) {
        Class<?> componentClass = arrayRhs.getClass().getComponentType();
        int rhsLength = Array.getLength(arrayRhs);
        int totalLength = rhsLength + Array.getLength(arrayLhs);
        Object result = Array.newInstance(componentClass, totalLength);

        for (int k = 0; k < totalLength; ++k) {
            if (k < rhsLength) {
                Array.set(result, k, Array.get(arrayRhs, k));
            } else {
                Array.set(result, k, Array.get(arrayLhs, k - rhsLength));
            }
        }

        return result;
    }

    /**
     * Looks the name up on the target's runtime class, its superclasses and its interfaces with
     * access forced, and throws IllegalArgumentException when no field matches.
     */
    public static Object readField(Object target, String name) throws IllegalAccessException {
        Preconditions.check(target != null, "target object must not be null");
        Class ownerClass = target.getClass();
        Field field = findField(ownerClass, name, true);
        Preconditions.check(field != null, "Cannot locate field %s on %s", new Object[]{name, ownerClass});
        return readFieldValue(field, target, false);
    }

    /**
     * With force set, an inaccessible field is opened; otherwise forceAccessible opens only public
     * members of package-private classes, and get throws IllegalAccessException for any other
     * inaccessible field.
     */
    public static Object readFieldValue(Field field, Object target, boolean force) throws IllegalAccessException {
        Preconditions.check(field != null, "The field must not be null");
        if (force && !field.isAccessible()) {
            field.setAccessible(true);
        } else {
            forceAccessible(field);
        }

        return field.get(target);
    }

    /**
     * The class loader is part of the key, so same-named classes from different loaders never
     * share a cached Field.
     */
    private static String fieldCacheKey(Class<?> cls, String name) {
        return cls.toString() + "@" + cls.getClassLoader() + "#" + name;
    }


    /**
     * Searches the class and then each superclass for a declared field, then all implemented
     * interfaces for a public field, caching whatever it ends with under the class, loader and
     * name.
     */
    private static Field findField(Class<?> ownerClass, String name, boolean forceAccess) {
        Preconditions.check(ownerClass != null, "The class must not be null");
        Preconditions.check(!TextUtils.isEmpty(name), "The field name must not be blank/empty");
        String key = fieldCacheKey(ownerClass, name);
        Field field = null;
        synchronized (fieldCache) {
            field = fieldCache.get(key);
        }

        // A cache hit still applies forceAccess, because public fields are cached without
        // setAccessible having been called.
        if (field != null) {
            if (forceAccess && !field.isAccessible()) {
                field.setAccessible(true);
            }

            return field;
        } else {
            for (Class cls = ownerClass; cls != null; cls = cls.getSuperclass()) {
                try {
                    field = cls.getDeclaredField(name);
                    // Without forceAccess a non-public field is skipped and the search moves to
                    // the superclass, so a public field of the same name higher up can be returned
                    // instead.
                    if (!Modifier.isPublic(field.getModifiers())) {
                        if (!forceAccess) {
                            continue;
                        }

                        field.setAccessible(true);
                    }

                    synchronized (fieldCache) {
                        fieldCache.put(key, field);
                        return field;
                    }
                } catch (NoSuchFieldException ignore) {
                }
            }

            // Cleared so the interface pass starts empty and can detect a second match.
            field = null;
            List<Class<?>> allInterfaces = getAllInterfaces(ownerClass);

            Field tempField = null;
            for (Class cls : allInterfaces) {
                try {
                    tempField = cls.getField(name);
                    // Throws when more than one collected interface yields a field of that name,
                    // instead of choosing one by order.
                    Preconditions.check(field == null, "Reference to field %s is ambiguous relative to %s; a matching field exists on two or more implemented interfaces.", new Object[]{name, ownerClass});
                    field = tempField;
                } catch (NoSuchFieldException ignore) {
                }
            }

            // A cached null reads as a miss on the next lookup, so a name that was not found is
            // searched again each time.
            synchronized (fieldCache) {
                fieldCache.put(key, field);
                return field;
            }
        }
    }


    /**
     * Returns the interfaces of the class and all its superclasses, superinterfaces included, each
     * once in discovery order; null for a null class.
     */
    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        if (cls == null) {
            return null;
        } else {
            LinkedHashSet interfacesFound = new LinkedHashSet();
            collectInterfaces(cls, interfacesFound);
            return new ArrayList(interfacesFound);
        }
    }

    /**
     * Chooses which ABI subdirectories of file to inject. With ABIs {arm64-v8a} and only
     * file/armeabi-v7a present, the loop matches nothing, hasPatched stays false and
     * file/armeabi-v7a is injected; that fallback directory is injected even when it does not
     * exist.
     */
    public static void patchNativeLibDirs(Context context, File file) {
        String[] cpuAbis = getCpuAbis(context);
        if (cpuAbis == null || cpuAbis.length == 0) {
            cpuAbis = new String[]{"armeabi-v7a"};
        }

        boolean hasPatched = false;
        int count = cpuAbis.length;

        for (int index = 0; index < count; ++index) {
            String cpuAbi = cpuAbis[index];
            Log.d("gmsdk", "in for ..... cupAbi:" + cpuAbi);

            File patchFile = new File(file, cpuAbi);
            // Every existing ABI subdirectory is injected in turn, and since each goes to the
            // front, the last one injected ends up searched first.
            if (patchFile.exists()) {
                hasPatched = true;
                patchLibDir(context, patchFile);
            }
        }

        if (!hasPatched) {
            patchLibDir(context, new File(file, "armeabi-v7a"));
        }
    }


    /**
     * Walks the superclass chain and recurses into each newly added interface; the set's add
     * result stops repeats, so an interface reached twice is expanded only once.
     */
    private static void collectInterfaces(Class<?> cls, HashSet<Class<?>> interfacesFound) {
        for (Class current = cls; current != null; current = current.getSuperclass()) {
            Class[] interfaces = current.getInterfaces();
            int count = interfaces.length;

            for (int index = 0; index < count; ++index) {
                Class iface = interfaces[index];
                if (interfacesFound.add(iface)) {
                    collectInterfaces(iface, interfacesFound);
                }
            }
        }
    }

    /**
     * Prepends soDirPath to the loader's native library path. From API 23 (M) it builds a new
     * element of the same class as the first existing one; before that the entry is the File
     * itself. Any exception, including one from an empty existing array, is logged and the field
     * is left unchanged.
     */
    private static void injectSoAtFirst(ClassLoader classLoader, String soDirPath) {

        try {
            Log.d("gmsdk", "start to injectSoAtFirst .... android version:" + Build.VERSION.SDK_INT);

            Object[] nativeElementsArr = getNativeLibraryElements(classLoader);
            Object filledElement = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Uses the first public constructor of the element class, fills each File
                // parameter with the directory and each boolean parameter with true, and leaves
                // parameters of any other type null.
                Constructor elementConstructor = nativeElementsArr[0].getClass().getConstructors()[0];
                elementConstructor.setAccessible(true);
                Class[] parameterTypes = elementConstructor.getParameterTypes();
                Object[] constructorArgs = new Object[parameterTypes.length];

                for (int i = 0; i < parameterTypes.length; ++i) {
                    if (parameterTypes[i] == File.class) {
                        constructorArgs[i] = new File(soDirPath);
                    } else if (parameterTypes[i] == boolean.class) {
                        constructorArgs[i] = true;
                    }
                }

                filledElement = elementConstructor.newInstance(constructorArgs);
            } else {
                filledElement = new File(soDirPath);
            }

            // A one-element array of the existing element class, passed as the right-hand side so
            // concatArrays places it before the existing entries.
            Object newElements = Array.newInstance(nativeElementsArr[0].getClass(), 1);
            Array.set(newElements, 0, filledElement);
            Object concatedArr = concatArrays(nativeElementsArr, newElements);
            // The same API 23 switch as getNativeLibraryElements picks the field, so the array is
            // written back to the field it was read from.
            setField(getPathList(classLoader), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? "nativeLibraryPathElements" : "nativeLibraryDirectories", concatedArr);
        } catch (Exception e) {
            Log.e("gmsdk", "injectSoAtFirst error,", e);
        }
    }

    public static void setField(Object target, String name, Object newVal) throws IllegalAccessException {
        setFieldValue(target, name, newVal, true);
    }

    /**
     * Resolves the field as readField does, with forced lookup, then writes it; throws
     * IllegalArgumentException when no such field exists.
     */
    public static void setFieldValue(Object target, String name, Object newVal, boolean force) throws IllegalAccessException {
        Preconditions.check(target != null, "target object must not be null");
        Class ownerClass = target.getClass();
        Field field = findField(ownerClass, name, true);
        Preconditions.check(field != null, "Cannot locate declared field %s.%s", ownerClass.getName(), name);
        writeFieldValue(field, target, newVal, force);
    }

    /**
     * Applies the same access handling as readFieldValue before set.
     */
    public static void writeFieldValue(Field field, Object target, Object value, boolean force) throws IllegalAccessException {
        Preconditions.check(field != null, "The field must not be null");
        if (force && !field.isAccessible()) {
            field.setAccessible(true);
        } else {
            forceAccessible(field);
        }

        field.set(target, value);
    }

    private static boolean isPackagePrivate(int modifiers) {
        // None of PUBLIC, PRIVATE and PROTECTED set means package-private.
        return (modifiers & (Modifier.PUBLIC | Modifier.PRIVATE | Modifier.PROTECTED)) == 0;
    }



    /**
     * Opens the member only when it is public but its declaring class is package-private, and
     * returns true just in that case; a SecurityException from setAccessible yields false.
     */
    static boolean forceAccessible(AccessibleObject accessibleObject) {
        if (accessibleObject != null && !accessibleObject.isAccessible()) {
            Member m = (Member) accessibleObject;
            if (!accessibleObject.isAccessible() && Modifier.isPublic(m.getModifiers()) && isPackagePrivate(m.getDeclaringClass().getModifiers())) {
                try {
                    accessibleObject.setAccessible(true);
                    return true;
                } catch (SecurityException e) {
                }
            }

            return false;
        } else {
            return false;
        }
    }


    /**
     * Argument checks that throw IllegalArgumentException with a message built by String.format
     * from objs.
     */
    static class Preconditions {
        static void check(boolean condition, String message, Object... objs) {
            if (!condition) {
                throw new IllegalArgumentException(String.format(message, objs));
            }
        }
    }

    /**
     * Returns the current native path entries: nativeLibraryPathElements from API 23,
     * nativeLibraryDirectories before. The value is cast to Object[], so a field holding anything
     * but an object array throws ClassCastException.
     */
    public static Object[] getNativeLibraryElements(ClassLoader classLoader)  throws  ClassNotFoundException, IllegalAccessException,  NoSuchFieldException{
        return (Object[]) readField(getPathList(classLoader), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? "nativeLibraryPathElements" : "nativeLibraryDirectories");
    }

    /**
     * 获取cpu类型
     *
     * @param context 上下文
     * @return cpu类型
     */
    private static String[] getCpuAbis(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
                if (applicationInfo != null) {
                    // android 5.0以上才有primaryCpuAbi
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        // 反射获取primaryCpuAbi
                        Field field = ApplicationInfo.class.getDeclaredField("primaryCpuAbi");
                        // primaryCpuAbi is a hidden field, so access is forced; this path yields
                        // at most one ABI.
                        field.setAccessible(true);
                        String abi = (String) field.get(applicationInfo);
                        return abi == null ? null : new String[]{abi};
                    } else {
                        // 获取支持的abi
                        return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
                    }
                }
            }
        } catch (Exception e) {
            Log.e("gmsdk", "testCpuAbi error,", e);
        }
        // Null on any failure or an unset ABI. The caller then falls back to armeabi-v7a.
        return null;
    }
    /**
     * 将so目录插入到native库路径最前面，并将目录及其文件设为只读
     *
     * @param dirSo so文件目录
     */
    private static void patchLibDir(Context context, File dirSo) {
        Log.d("gmsdk", "start to patchSodir.... new lib patch:" + dirSo.getAbsolutePath());
        // Injection runs before the read-only flags, and the flags are set even if injection
        // failed, because injectSoAtFirst only logs its errors.
        injectSoAtFirst(context.getClassLoader(), dirSo.getAbsolutePath());
        dirSo.setReadOnly();
        // listFiles returns null when the path is not a readable directory, which skips the file
        // loop.
        File[] files = dirSo.listFiles();
        if (files != null && files.length > 0) {
            int count = files.length;
            for(int index = 0; index < count; ++index) {
                File soFile = files[index];
                soFile.setReadOnly();
            }
        }
    }

}
