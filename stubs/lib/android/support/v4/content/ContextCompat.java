/*
 * Stand-in for the Android support library's ContextCompat (not served by the registries here):
 * only the member that the app calls, handed on to the framework.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    /** Whether this process and user hold the permission, as the framework answers it. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
