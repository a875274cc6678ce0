package permission

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.request.PermissionBuilder
import java.util.LinkedHashSet
import com.permissionx.guolindev.dialog.allSpecialPermissions

/**
 * Creates a [PermissionBuilder] for an activity or a fragment. The requested permissions are
 * split into normal permissions and special permissions.
 *
 * @param activity The current activity to perform this request.
 *
 * @param fragment The current fragment to perform this request.
 */
class PermissionRequestFactory private constructor(@JvmField var activity: FragmentActivity?,
                                                   @JvmField var fragment: Fragment?) {

    /**
     * Start using this method to add your permissions into request. Split permissions manually,
     * either normal permissions or special permissions.
     */
    fun createRequest(permissions: List<String>): PermissionBuilder {
        // LinkedHashSet keeps the caller's request order and drops duplicate permissions, so a
        // permission listed twice is requested once.
        val normalPermissions: MutableSet<String> = LinkedHashSet()
        val specialPermissions: MutableSet<String> = LinkedHashSet()
        val currentSdk = Build.VERSION.SDK_INT
        val currentActivity = activity
        // Target SDK comes from the activity when present; otherwise the fragment must be non-null
        // and attached, or requireContext throws.
        val targetSdk: Int = if (currentActivity != null) {
            currentActivity.applicationInfo.targetSdkVersion
        } else {
            fragment!!.requireContext().applicationInfo.targetSdkVersion
        }
        // A permission goes to the special set only if allSpecialPermissions lists it; everything
        // else is treated as a normal runtime permission.
        for (permission in permissions) {
            if (allSpecialPermissions.contains(permission)) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }
        // On Android 10, and on Android 11 when the app targets below 11, background location is
        // requested through the normal runtime flow, so it is moved out of the special set.
        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) &&
            (currentSdk == Build.VERSION_CODES.Q || currentSdk == Build.VERSION_CODES.R && targetSdk < Build.VERSION_CODES.R)) {
            specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        // On Android 13 or higher with a target of 13 or higher, notifications are a runtime
        // permission, so they move to the normal set; otherwise they stay special.
        if (specialPermissions.contains(Manifest.permission.POST_NOTIFICATIONS) &&
            currentSdk >= Build.VERSION_CODES.TIRAMISU && targetSdk >= Build.VERSION_CODES.TIRAMISU) {
            specialPermissions.remove(Manifest.permission.POST_NOTIFICATIONS)
            normalPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        return PermissionBuilder(activity, fragment, normalPermissions, specialPermissions)
    }
 
    /**
     * Start using this method to add your permissions into request. Split permissions manually,
     * either normal permissions or special permissions.
     */
    fun createRequest(vararg permissions: String): PermissionBuilder {
        return createRequest(permissions.toList())
    }

    constructor(activity: FragmentActivity) : this(activity, null)

    constructor(fragment: Fragment) : this(null, fragment)
 }
