/*
 * Runs the app's main screen. On creation it shows the home fragment and wires up the drawer,
 * toolbar buttons and banner ad. It also starts loading documentation, seeds the local symbol
 * database and sends the stored FCM token to appInfo.php. Sign-in state decides whether the Google
 * card or the profile panel is shown: with a Firebase user and a network, onSignInSuccess reads
 * the last Google account, caches it in default shared preferences and posts it to user.php, and
 * both requests come back through onSuccess and onError keyed by the request name. currentFragment
 * is written in onSaveInstanceState and read in onRestoreInstanceState to pick which fragment and
 * titles to rebuild.
 */
package com.mibeLix.activity

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiCallback
import app.network.ApiResponseHandler
import app.network.RetrofitClient
import app.network.fromJson
import app.dialog.TwoButtonDialog
import app.fragment.DocumentationFragment
import app.fragment.HomeFragment
import app.fragment.SettingFragment
import app.fragment.SuggestionFragment
import app.storage.LocalDbHelper
import app.ui.ActionDispatcher
import app.ui.BannerAdListener
import app.ui.BaseActivity
import app.ui.ClickHandler
import app.ui.ClickHandler2
import app.ui.InterstitialAdListener
import app.ui.MainActivityClickListener
import app.ui.MainActivityClickListener.INSTANCE as MainActivityClickListener
import app.ui.MainAdListener
import app.ui.MainAdListener.INSTANCE as MainAdListener
import app.ui.NavigationItemListener
import app.ui.TaskDispatcher
import app.ui.TaskRunner
import com.mibeLix.R
import com.mibeLix.models.AppInfoModel
import com.mibeLix.models.DrawerModel
import com.mibeLix.models.SuccessApi
import com.mibeLix.models.SymbolModel
import com.mibeLix.widget.CircleImageView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import ui.adapter.DrawerAdapter
import image.ImageLoader
import app.docs.DocumentationLoader
import okhttp3.ResponseBody
import retrofit2.Call
import java.util.Locale
import java.util.HashMap

/**
 * The activity is its own ApiCallback, so replies to both requests arrive in onSuccess and onError
 * here, unless onSignInSuccess is given a different callback.
 */
class MainActivity : BaseActivity(), ApiCallback {

    lateinit var adView: AdView
    /**
     * Assigned in onCreate before the seeding loop at the end of onCreate, whose !! depends on
     * that order.
     */
    var symbolDatabase: LocalDbHelper? = null


    /**
     * Index of the shown screen. onRestoreInstanceState maps 0 to home, 1 to documentation, 2 to 4
     * to the three SuggestionFragment lists and 5 to settings.
     */
    @JvmField
    var currentFragment = 0

    /**
     * Filled once in onCreate from DrawerModel.getDrawerItem() and handed to drawerAdapter, which
     * gets this same list instance.
     */
    @JvmField
    var drawerItems: ArrayList<DrawerModel> = ArrayList()
    lateinit var drawerAdapter: DrawerAdapter
    lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Set in onCreate, and later reads use !!, so it must not be read before onCreate.
     */
    var firebaseAuth: FirebaseAuth? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        MobileAds.initialize(this, MainAdListener)
        symbolDatabase = LocalDbHelper(this)

        firebaseAuth = FirebaseAuth.getInstance()

        // The tag is the string form of a Kotlin function reference, not a tag read from the
        // fragment. Back-stack entries under that name are popped inclusively before the home
        // fragment is added to R.id.fragment.
        val homeFragment = HomeFragment()
        val tag = HomeFragment::getTag.toString()
        supportFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().add(R.id.fragment, homeFragment, tag).commit()

        findViewById<TextView>(R.id.tvSubTitle).text = "DATABASE"
        findViewById<TextView>(R.id.tvTitle).text = "Search database"

        // The token result is handed to TaskDispatcher without waiting, so the fcm_token read
        // further down is whatever preferences hold at that moment.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            TaskDispatcher(this))

        drawerItems.addAll(DrawerModel.getDrawerItem())
        drawerAdapter = DrawerAdapter(this, drawerItems, NavigationItemListener(this))

        findViewById<RecyclerView>(R.id.rvDrawerList).adapter = drawerAdapter
        findViewById<RelativeLayout>(R.id.rlDrawer).setOnClickListener(MainActivityClickListener)

        // ClickHandler2 gets index 0 for the settings icon and 1 for the Google card, and that
        // index selects its action.
        findViewById<ImageView>(R.id.ivSetting).setOnClickListener(ClickHandler2(this, 0))
        findViewById<ImageView>(R.id.ivMenu).setOnClickListener(ClickHandler(this))
        findViewById<LinearLayout>(R.id.llGoogle).setOnClickListener(ClickHandler2(this, 1))

        // Initialize Google Sign-In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.google_client_id))
            .requestEmail()
            .build()
        // With requestIdToken set to the configured client id, sign-in results carry an ID token
        // along with the email.
        googleSignInClient = GoogleSignIn.getClient(this, gso)

        var params = HashMap<String, String>()
        // When the key is absent, the empty default is sent as the token.
        params["fcm_token"] = PreferenceManager.getDefaultSharedPreferences(this).getString("fcm_token", "")!!
        var call: Call<ResponseBody> = RetrofitClient.createApi().getAppInfo(params)
        // The label "appInfo.php" is given to ApiResponseHandler and returned as requestUrl, which
        // onSuccess uses to route the reply.
        call.enqueue(ApiResponseHandler(this, "appInfo.php"))

        val currentTime = System.currentTimeMillis()
        // A stored expired_build value replaces the default, and the dialog shows only when the
        // current time is later than the value that applies.
        val expiredDate = PreferenceManager.getDefaultSharedPreferences(this).getLong("expired_build", 1659339086000) // 01 August 2022
        if (currentTime > expiredDate) {
            val expired = PreferenceManager.getDefaultSharedPreferences(this).getLong("expired_build", 1659339086000) // 01 August 2022
            if (expired < currentTime) {
                // false and 0x10 are passed straight to TwoButtonDialog, and the confirm action is
                // EmptyUpdateCallback.
                TwoButtonDialog(this, EmptyUpdateCallback(), "App Expired, Please download latest build from store", false, null, "Update Now", 0x10).show()
            }
        }

        val documentationLoader = DocumentationLoader(this)
        // Loading runs on the loader's own executor, so onCreate continues without waiting for it.
        documentationLoader.executor.execute(TaskRunner(documentationLoader))
        adView = AdView(this)
        adView.adSize = AdSize.SMART_BANNER
        adView.adUnitId = getString(R.string.ADMOB_BANNER_ADS)
        adView = findViewById(R.id.adView)
        // The ad request and the listener apply to the layout's AdView, because the field is
        // reassigned from R.id.adView just above.
        adView.loadAd(AdRequest.Builder().build())
        adView.setAdListener(BannerAdListener())


        // There are three outcomes. A Firebase user with a network refreshes through
        // onSignInSuccess using the cached auth_token. A Firebase user offline fills the profile
        // panel from cached preferences. With no user, only the Google card is shown.
        if (firebaseAuth!!.currentUser != null){
            Log.d("MainActivity", "isCheckUserLogin: ${isNetworkAvailable()}")

            if (isNetworkAvailable()){
                val authToken = PreferenceManager.getDefaultSharedPreferences(this).getString("auth_token", "")!!
                // onSignInSuccess reads the last signed-in Google account with !!, so this branch
                // requires one to be stored on the device.
                onSignInSuccess(authToken)
            }
            else{
                findViewById<CardView>(R.id.cvGoogle).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlProfile).visibility = View.VISIBLE

                ImageLoader.loadImage(this, findViewById<CircleImageView>(R.id.ivProfile), PreferenceManager.getDefaultSharedPreferences(this).getString("user_profile", "")!!, R.drawable.ic_grey_icon)
                findViewById<TextView>(R.id.tvName).text = PreferenceManager.getDefaultSharedPreferences(this).getString("user_name", "")!!
                findViewById<TextView>(R.id.tvEmail).text = PreferenceManager.getDefaultSharedPreferences(this).getString("user_email", "")!!
            }

        }
        else{
            findViewById<CardView>(R.id.cvGoogle).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlProfile).visibility = View.GONE
        }

        // Every static symbol is inserted on each onCreate, and repeated rows are left to
        // LocalDbHelper.insertSymbol to handle.
        SymbolModel.getStaticList().forEach {
            symbolDatabase!!.insertSymbol(it)
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires. Results go to ActionDispatcher.
     */
    @JvmField
    val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionDispatcher(this))

    /**
     * Fills and caches the profile from the last Google account, then posts it with the token to
     * user.php. With the default callback, the reply sets user_id and is_login in onSuccess. A
     * null account, displayName, email or id throws at its !!.
     */
    fun onSignInSuccess(token: String, callback: ApiCallback = this) {

        val account: GoogleSignInAccount = GoogleSignIn.getLastSignedInAccount(this)!!
        ImageLoader.loadImage(this, findViewById<CircleImageView>(R.id.ivProfile), account.photoUrl.toString(), R.drawable.ic_grey_icon)
        findViewById<TextView>(R.id.tvName).text = account.displayName
        findViewById<TextView>(R.id.tvEmail).text = account.email

        // Each edit is committed synchronously, so these keys, which the offline branch of
        // onCreate reads back, are saved before the request is queued.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("auth_token", token).commit()
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("user_name", account.displayName!!).commit()
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("user_email", account.email!!).commit()
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("user_profile", account.photoUrl.toString()).commit()

        findViewById<RelativeLayout>(R.id.rlProfile).visibility = View.VISIBLE
        findViewById<CardView>(R.id.cvGoogle).visibility = View.GONE

        var params = HashMap<String, String>()
        params["name"] = account.displayName!!
        params["email"] = account.email!!
        params["profile"] = account.photoUrl.toString()
        params["fcm_token"] = PreferenceManager.getDefaultSharedPreferences(this).getString("fcm_token", "")!!
        params["auth_token"] = token
        params["auth_user_id"] = account.id!!
        params["account_type"] = "Google"
        // The SIM country is upper-cased with Locale.ROOT, so the result does not depend on the
        // device language; for example "us" becomes "US".
        params["country_code"] = (this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso.uppercase(Locale.ROOT)

        var call: Call<ResponseBody> = RetrofitClient.createApi().saveUser(params)
        call.enqueue(ApiResponseHandler(callback, "user.php"))

    }

    /**
     * Clears the Firebase session, the is_login flag and user_id. The cached profile values stay in
     * preferences.
     */
    private fun signOutUser() {
        // Called from onSuccess and onError only for user.php, which puts the screen back on the
        // sign-in card.
        FirebaseAuth.getInstance().signOut()
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_login", false).commit()
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("user_id", 0).commit()
        findViewById<CardView>(R.id.cvGoogle).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlProfile).visibility = View.GONE

    }

    /**
     * Rebuilds the screen from the saved index. Each branch replaces R.id.fragment with the
     * matching fragment and sets both toolbar texts. A missing key reads as 0 and so goes to home.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        currentFragment = savedInstanceState.getInt("CURRENT_FRAGMENT")
        // The settings icon is shown by default and hidden again only in the settings branch (5).
        findViewById<ImageView>(R.id.ivSetting).visibility = View.VISIBLE

        if (currentFragment == 0) {
            currentFragment = 0
            this.replaceFragment(HomeFragment(), R.id.fragment, HomeFragment::getTag.toString())
            findViewById<TextView>(R.id.tvSubTitle).text = "DATABASE"
            findViewById<TextView>(R.id.tvTitle).text = "Search database"
        }
        else if (currentFragment == 1) {
            currentFragment = 1
            this.replaceFragment(DocumentationFragment(), R.id.fragment, DocumentationFragment::getTag.toString())
            findViewById<TextView>(R.id.tvSubTitle).text = "Documentation"
            findViewById<TextView>(R.id.tvTitle).text = "Documentation"
        }
        else if (currentFragment == 2) {
            currentFragment = 2
            // SuggestionFragment serves three lists: indices 2, 3 and 4 pass 1, 2 and 3 to
            // newInstance.
            this.replaceFragment(SuggestionFragment.newInstance(1), R.id.fragment, SuggestionFragment::getTag.toString())
            findViewById<TextView>(R.id.tvSubTitle).text = "SUGGESTION LIST"
            findViewById<TextView>(R.id.tvTitle).text = "Search suggestion"
        }
        else if (currentFragment == 3) {
            currentFragment = 3
            this.replaceFragment(SuggestionFragment.newInstance(2), R.id.fragment, SuggestionFragment::getTag.toString())
            findViewById<TextView>(R.id.tvSubTitle).text = "REPORTS LIST"
            findViewById<TextView>(R.id.tvTitle).text = "Search report"
        }
        else if (currentFragment == 4) {
            currentFragment = 4
            this.replaceFragment(SuggestionFragment.newInstance(3), R.id.fragment, SuggestionFragment::getTag.toString())
            findViewById<TextView>(R.id.tvSubTitle).text = "STORY LIST"
            findViewById<TextView>(R.id.tvTitle).text = "Search story"
        }
        else if (currentFragment == 5) {
            this.replaceFragment(SettingFragment(), R.id.fragment, SettingFragment::getTag.toString())
            findViewById<TextView>(R.id.tvSubTitle).text = "Settings"
            findViewById<TextView>(R.id.tvTitle).text = "Settings"
            findViewById<ImageView>(R.id.ivSetting).visibility = View.GONE
        }
        else{
            // Any value outside 0 to 5, for example 7, is reset to 0, so the next save stores
            // home.
            currentFragment = 0
            this.replaceFragment(
                HomeFragment(),
                R.id.fragment,
                HomeFragment::getTag.toString()
            )
            findViewById<TextView>(R.id.tvSubTitle).text = "DATABASE"
            findViewById<TextView>(R.id.tvTitle).text = "Search database"
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that onRestoreInstanceState reads.
        outState.putInt("CURRENT_FRAGMENT", currentFragment)
    }

    /**
     * The body is first parsed as SuccessApi to read response, and for appInfo.php it is parsed
     * again as AppInfoModel. For user.php, response 1 stores user_id and sets is_login, response 0
     * signs out, and any other value is ignored.
     */
    override fun onSuccess(response: String, requestUrl: String) {
        try {
            var data = fromJson(SuccessApi::class.java, response)

            if (data.response == 1) {
                if (requestUrl.equals("appInfo.php")){
                    var successApi = fromJson(AppInfoModel::class.java, response)

                    val currentFLow: Int = successApi.payload.android_version
                    // Any android_version other than 5, whether 4 or 6, shows the update prompt.
                    if (currentFLow != 5) {
                        TwoButtonDialog(this, EmptyUpdateCallback(), "Please update app, latest version are available from store", false, null, "Update Now").show()
                    }
                }
                else if (requestUrl.equals("user.php")){
                    val user_id = data.user_id
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("user_id", user_id).commit()
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_login", true).commit()
                }
            }
            else if (data.response == 0) {
                if (requestUrl.equals("user.php")) {
                    signOutUser()

                }
            }

        }
        catch (e: java.lang.Exception) {
            e.message
            // When parsing or reading a field throws, only user.php leads to sign-out; an
            // appInfo.php failure is dropped.
            if (requestUrl.equals("user.php")){
                signOutUser()
            }

        }
    }

    /**
     * A failed user.php signs the user out; a failed appInfo.php leaves the signed-in profile shown.
     */
    override fun onError(error: String?, requestUrl: String) {
        if (!requestUrl.equals("user.php")) return
        signOutUser()
    }



    /**
     * Confirm action for both update dialogs. Its onConfirm body is empty, so confirming runs no
     * code here.
     */
    private class EmptyUpdateCallback : TwoButtonDialog.Listener {
        override fun onConfirm() {
        }

    }

    companion object {
        @JvmField
        val NO_FLAGS = 0
    }


}
