package hk.torsario.calculator.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the app's own package info.
 */
public class PackageUtils {

    /**
     * Returns the versionCode from the manifest, or 0 if the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
