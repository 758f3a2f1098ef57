/*
 * Checks LibPatcher under Robolectric. patchNativeLibDirs must make the patch folder named for the
 * app's primary ABI read-only, files included, and fall back to armeabi-v7a when that folder is
 * absent or no ABI is set. readField and setField must reach private fields of a superclass and
 * reject unknown names. A constant found on two interfaces must be rejected as ambiguous.
 */
package com.gm88.gmhotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;

import dalvik.system.PathClassLoader;

@RunWith(RobolectricTestRunner.class)
public class LibPatcherTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Two interfaces declare the same constant name, and Both joins them, so a field lookup finds
     * two equal matches.
     */
    interface First {
        int SHARED = 1;
    }

    interface Second {
        int SHARED = 2;
    }

    static class Both implements First, Second {
    }

    /**
     * The private field lives only on Base, so finding it from a Child needs a walk up the class
     * chain.
     */
    static class Base {
        private String secret = "base";
    }

    static class Child extends Base {
    }

    /** The app as a device would run it: its primary ABI set, and a dex class loader. */
    private static Context appWithAbi(String abi) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // primaryCpuAbi is set by reflection and the package is reinstalled, so the package
        // manager hands back this ABI.
        ReflectionHelpers.setField(info.applicationInfo, "primaryCpuAbi", abi);
        shadowOf(app.getPackageManager()).installPackage(info);
        // The empty-path PathClassLoader delegates to the app's loader, and the wrapper returns it
        // as the context's class loader.
        final ClassLoader loader = new PathClassLoader("", null, app.getClassLoader());
        return new ContextWrapper(app) {
            @Override
            public ClassLoader getClassLoader() {
                return loader;
            }
        };
    }

    private static boolean writable(File file) throws Exception {
        // Reads the POSIX owner-write bit, so these tests need a file system that keeps POSIX
        // permissions.
        return Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OWNER_WRITE);
    }

    @Test
    public void patchMakesTheAppsAbiFolderReadOnlyElseArmeabiV7a() throws Exception {
        File patch = tmp.newFolder("patch");
        File arm64 = new File(patch, "arm64-v8a");
        File v7a = new File(patch, "armeabi-v7a");
        File so = new File(arm64, "libgame.so");
        assertTrue(arm64.mkdir() && v7a.mkdir() && so.createNewFile());

        LibPatcher.patchNativeLibDirs(appWithAbi("arm64-v8a"), patch);
        assertFalse(writable(arm64));
        assertFalse(writable(so));
        // The armeabi-v7a folder stays writable while the ABI's own folder exists.
        assertTrue(writable(v7a));

        // No x86 folder exists, so the fallback folder is the one made read-only.
        LibPatcher.patchNativeLibDirs(appWithAbi("x86"), patch);
        assertFalse(writable(v7a));

        File unset = new File(tmp.newFolder("unset"), "armeabi-v7a");
        assertTrue(unset.mkdir());
        LibPatcher.patchNativeLibDirs(appWithAbi(null), unset.getParentFile());
        assertFalse(writable(unset));
    }

    @Test
    public void fieldsAreReadAndWrittenOnTheSuperclass() throws Exception {
        Child child = new Child();
        assertEquals("base", LibPatcher.readField(child, "secret"));
        LibPatcher.setField(child, "secret", "patched");
        assertEquals("patched", LibPatcher.readField(child, "secret"));
        try {
            LibPatcher.readField(child, "missing");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void constantOnTwoInterfacesIsAmbiguous() throws Exception {
        assertEquals(Arrays.asList(First.class, Second.class), LibPatcher.getAllInterfaces(Both.class));
        try {
            LibPatcher.readField(new Both(), "SHARED");
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("ambiguous"));
        }
    }
}
