/*
 * Gives activities a shared base with a connectivity check, fragment replacement with slide
 * animations, toasts and housekeeping on each resume. Every resume checks external storage
 * permissions first. Missing ones are requested with code 1098, and onRequestPermissionsResult
 * handles that code. The resume then deletes query_history rows older than seven days from the
 * local database. addFragment is the one method that swaps fragments; replaceFragment and its
 * static companion form only forward to it.
 */
package app.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.storage.LocalDbHelper
import permissions.PermissionHelper
import com.mibeLix.R
import java.sql.Timestamp
import java.util.Calendar
import java.util.Date

open class BaseActivity : AppCompatActivity() {

    /**
     * Returns true only when an active network exists and its capabilities report a Wi-Fi,
     * cellular, Ethernet or Bluetooth transport. A missing network, missing capabilities or any
     * other transport gives false.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }
    }

    /**
     * Treats the toolbar Up arrow like the back button. Returning true reports the navigation as
     * handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

     fun addFragment(fragment: Fragment, containerViewId: Int, tag: String, addToBackStack: Boolean = false) {
        // Pops the back stack down to and including an entry named tag, if one exists. Entries
        // that this method adds use a null name, so they never match here.
        supportFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right
        )
        // A zero container id throws IllegalArgumentException before anything is replaced or
        // committed.
        require(containerViewId != 0) { "Must use non-zero containerViewId" }
        transaction.replace(containerViewId, fragment, tag).apply {
            if (addToBackStack) {
                // A back stack entry is requested only when addToBackStack is true. A transaction
                // that forbids the back stack throws here rather than skipping the step.
                if (transaction.isAddToBackStackAllowed) {
                    transaction.addToBackStack(null)
                } else {
                    throw IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.")
                }
            }
            // commit() schedules the transaction, so the new fragment is not yet attached when
            // this method returns.
            transaction.commit()
        }
    }



    fun showToast(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 1098 matches the request code used in onResume; results for other codes only reach the
        // superclass.
        if (requestCode == 1098) {
            val ok = PermissionHelper.onResult(this, permissions, grantResults, "")
            // When PermissionHelper reports the result as not granted, the user is asked to allow
            // storage manually and the activity backs out.
            if (!ok) {
                    showToast("Allow storage permission manually")
                    onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On Android 11 and later this branch makes no runtime permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()

        } else {
            // Android 10 and below
            val list = ArrayList<String>()
            val write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            if (write != PackageManager.PERMISSION_GRANTED) list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (read != PackageManager.PERMISSION_GRANTED) list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            // Requests only the permissions still missing, so a fully granted app sees no prompt
            // on resume.
            if (list.isNotEmpty()) {
                PermissionHelper.request(this, list, 1098)
            }
        }

        //for delete query history(sql) deleting data before 7 days
        val sqlDb = LocalDbHelper(applicationContext).writableDatabase
        // Builds a cutoff seven local calendar days before now. For example, a resume at
        // 1,700,000,000,000 ms gives 1,699,395,200,000 ms (604,800,000 ms earlier, unless a
        // daylight-saving shift falls in between).
        val time = Timestamp(System.currentTimeMillis()).time
        val eventDate = Date(time)

        val cal = Calendar.getInstance()
        cal.time = eventDate
        cal.add(Calendar.DATE, -7)
        val sql = "DELETE FROM query_history WHERE created_at <= '" + cal.getTime()
            .getTime() + "'"
        // A failing delete is logged and swallowed so it does not interrupt onResume.
        try {
            sqlDb.execSQL(sql)
        } catch (e: Exception) {
            Log.d("Alex_exception : ", e.message!!)
        }
        // A database handle is opened on every resume and closed here after the delete.
        sqlDb.close()
    }

    // MainActivity's and NavigationItemListener's name for addFragment
    fun replaceFragment(fragment: Fragment, containerViewId: Int, tag: String, addToBackStack: Boolean = false) =
        addFragment(fragment, containerViewId, tag, addToBackStack)

    /**
     * Holds only the static replaceFragment form, which forwards to the instance method of the
     * given activity.
     */
    companion object {
        /**
         * replaceFragment in its compiled default-argument form, as Java callers use it: bit 8 of
         * mask leaves addToBackStack at its default (false).
         */
        @JvmStatic
        fun replaceFragment(activity: BaseActivity, fragment: Fragment, containerViewId: Int, tag: String, addToBackStack: Boolean, mask: Int, marker: Any?) =
            activity.replaceFragment(fragment, containerViewId, tag, if (mask and 8 != 0) false else addToBackStack)
    }
}
