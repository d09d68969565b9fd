/*
 * Static permission helper: requests go through ActivityCompat with the list turned into an array,
 * and results are judged only by grantResults; request and onResult are plain forwards.
 */
package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Runtime-permission helper shared by SplashActivity and BaseActivity.
 */
public final class PermissionHelper {

    /** Asks for the listed permissions under requestCode. */
    public static void requestPermissions(Activity activity, ArrayList<String> permissions, int requestCode) {
        // toArray with a zero-length array makes the list allocate a String array of its own size.
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
    }

    // BaseActivity's name for requestPermissions
    public static void request(Activity activity, ArrayList<String> permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }

    // BaseActivity's name for handleResult
    public static boolean onResult(Activity activity, String[] permissions, int[] grantResults, String label) {
        return handleResult(activity, permissions, grantResults, label);
    }

    /** True when every requested permission was granted. */
    public static boolean handleResult(Activity activity, String[] permissions, int[] grantResults, String label) {
        // Android delivers an empty result array when the request was cancelled, so it counts as
        // refused instead of passing the loop below as all granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
