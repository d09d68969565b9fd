/*
 * Exercises the main activity's fragments end to end against a local API server. Setup starts the
 * server in a temporary store, points Retrofit at it, grants all-files storage access and launches
 * MainActivity. Helpers lay out lists so their rows can be clicked, open drawer entries by title
 * and answer activities started for a result, while settle pumps the main looper so network
 * replies land. Tests then check the files, preferences, dialogs and lists the fragments produce,
 * and the server's store for uploaded images.
 */
package app.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import apiserver.ApiServer;
import app.network.RetrofitClient;
import app.storage.QueryHelper;
import com.mibeLix.R;
import com.mibeLix.activity.InsideDatabaseActivity;
import com.mibeLix.activity.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The main screen's fragments (home, documentation, suggestion lists and report form, settings) against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenFragmentsTest {
  private ApiServer server;
  /**
   * Kept so a test can inspect what the server saved, such as uploaded images.
   */
  private java.nio.file.Path store;
  private MainActivity main;

  @Before
  public void start() throws Exception {
    store = Files.createTempDirectory("api");
    server = ApiServer.start(0, store);
    System.setProperty("api.base.url", server.baseUrl());
    // Dropping the cached client makes the next createApi call read the new base URL.
    RetrofitClient.retrofit = null;
    Application app = RuntimeEnvironment.getApplication();
    ShadowEnvironment.addExternalDir("external");
    // Registers an external directory and marks the manage-external-storage operation allowed for
    // this app's uid, so code that checks that access sees it granted.
    shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
        Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Lets the requests the activity makes on start answer before a test begins.
    settle();
  }

  @After
  public void stop() {
    server.stop();
    RetrofitClient.retrofit = null;
  }

  /** Lets the server's answers come back to the main thread. */
  private static void settle() throws InterruptedException {
    // A fixed 15 passes of 40 ms, about 0.6 seconds, with no condition to wait on; any reply
    // slower than that is missed.
    for (int i = 0; i < 15; i++) {
      Thread.sleep(40);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private Fragment shown() {
    return main.getSupportFragmentManager().findFragmentById(R.id.fragment);
  }

  /** The list, laid out so that its rows exist. */
  private static RecyclerView rows(View root, int id) {
    RecyclerView list = root.findViewById(id);
    // Measuring and laying out at an exact 1080 by 1920 makes the RecyclerView create its visible
    // child views; getChildAt then indexes only those rows.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  private void openDrawerItem(String title) throws InterruptedException {
    // The drawer is found from the window's decor view because it is not inside the shown
    // fragment.
    RecyclerView drawer = rows(main.getWindow().getDecorView(), R.id.rvDrawerList);
    for (int i = 0; i < drawer.getChildCount(); i++) {
      if (text(drawer.getChildAt(i), R.id.tvTitle).equals(title)) drawer.getChildAt(i).performClick();
    }
    settle();
  }

  /** Answers the activity the app started for a result (the sign-in screen, the image picker). */
  private void answer(Intent data) throws InterruptedException {
    // Takes the most recent activity started for a result and delivers RESULT_OK with the given
    // data, as the sign-in screen or picker would.
    shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    settle();
  }

  private void signIn() throws InterruptedException {
    main.findViewById(R.id.ivSetting).performClick();
    settle();
    RecyclerView settings = rows(shown().getView(), R.id.rvSettingList);
    // Settings row 3 reads Login while signed out and Log out afterwards.
    assertEquals("Login", text(settings.getChildAt(3), R.id.tvSubTitle));
    settings.getChildAt(3).performClick();
    Bundle account = new Bundle();
    account.putString("id", "g-17");
    // The id token has three dot-separated parts, and the middle one is URL-safe Base64 of JSON
    // claims; its sub value matches the account id.
    account.putString("idToken", "h." + Base64.getUrlEncoder().encodeToString(
        "{\"sub\":\"g-17\",\"name\":\"Ann\",\"email\":\"ann@example.org\"}".getBytes()) + ".s");
    account.putString("email", "ann@example.org");
    account.putString("displayName", "Ann");
    // The photo address points at the local server's images path.
    account.putString("photoUrl", server.baseUrl() + "images/ann.png");
    answer(new Intent().putExtra("googleSignInAccount", account));
  }

  @Test
  public void homeCreatesOpensAndDeletesDatabases() throws Exception {
    HomeFragment home = (HomeFragment) shown();
    assertEquals("Search database", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
    ((EditText) home.getView().findViewById(R.id.etCrtDatabase)).setText("shop");
    home.getView().findViewById(R.id.btAdd).performClick();
    RecyclerView list = rows(home.getView(), R.id.rvList);
    // Stored names are "shop", a space, then the time stamp, so split(" ")[1] below gives the time
    // stamp handed to the opened database.
    String row = home.databaseNames.get(0);
    assertEquals("shop", text(list.getChildAt(0), R.id.tvTitle));
    assertTrue(new File(main.getFilesDir(), "AndroidDatabase/" + row).isDirectory());

    list.getChildAt(0).findViewById(R.id.ivEdit).performClick();
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals(InsideDatabaseActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("shop", open.getStringExtra("DATABASE_NAME"));
    assertEquals(row.split(" ")[1], open.getStringExtra("TIMESTAMP"));

    // a database with a table folder in it is deleted too, with its SQLite file (named without the time stamp)
    assertTrue(new File(main.getFilesDir(), "AndroidDatabase/" + row + "/items").mkdirs());
    // Creates the SQLite file, named "shop" without the time stamp, so the delete must remove both
    // it and the nested items folder.
    new QueryHelper(main, "shop", 1).getWritableDatabase().close();
    list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
    // The delete acts at once: the list entry and the folder tree are gone without waiting for
    // settle.
    assertTrue(home.databaseNames.isEmpty());
    assertFalse(new File(main.getFilesDir(), "AndroidDatabase/" + row).exists());
    assertFalse(main.getDatabasePath("shop").exists());
  }

  @Test
  public void documentationEntryOpensInTheWebView() throws Exception {
    openDrawerItem("Documentation");
    DocumentationFragment list = (DocumentationFragment) shown();
    RecyclerView docs = rows(list.getView(), R.id.rvDocument);
    assertTrue(docs.getAdapter().getItemCount() > 1);
    // Row 1 rather than 0 is used, so the click must open the entry at that position.
    assertEquals(list.documents.get(1).getTitle(), text(docs.getChildAt(1), R.id.tvTitle));
    docs.getChildAt(1).performClick();
    settle();
    WebViewFragment page = (WebViewFragment) shown();
    // The WebView's last loaded data must end with that entry's content.
    String loaded = shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadData().data;
    assertTrue(loaded, loaded.endsWith(list.documents.get(1).getData()));
  }

  @Test
  public void signedInUserSendsABugReportWithAnImage() throws Exception {
    signIn();
    // Sign-in stores a positive user_id from the server's reply in the default preferences.
    int userId = PreferenceManager.getDefaultSharedPreferences(main).getInt("user_id", 0);
    assertTrue(userId > 0);
    openDrawerItem("Bug Report");
    SuggestionFragment bugs = (SuggestionFragment) shown();
    // formType 2 marks the bug report list; the same fragment class also serves the Suggestion
    // entry.
    assertEquals(2, bugs.formType);
    bugs.getView().findViewById(R.id.btnFloating).performClick();
    Dialog form = ShadowDialog.getLatestDialog();
    ((EditText) form.findViewById(R.id.etVideo)).setText("Crash on open");
    ((EditText) form.findViewById(R.id.etTitle)).setText("It closes at once");
    ((EditText) form.findViewById(R.id.etComment)).setText("http://video.example/1");
    // Tapping the upload area starts the picker, and answer then returns a three-byte file from
    // the cache directory.
    form.findViewById(R.id.rlUploadImage).performClick();
    File image = new File(main.getCacheDir(), "shot.png");
    Files.write(image.toPath(), new byte[] {1, 2, 3});
    answer(new Intent().setData(Uri.fromFile(image)));
    assertEquals("shot.png", ((TextView) form.findViewById(R.id.tvUpload)).getText().toString());
    form.findViewById(R.id.btnSubmit).performClick();
    settle();
    // A successful submit closes the form and appends the report, whose title is the text typed
    // into etVideo.
    assertFalse(form.isShowing());
    assertEquals("Crash on open", bugs.reports.get(bugs.reports.size() - 1).getTitle());
    // The server stored the uploaded image byte for byte in its images folder.
    assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(Files.list(store.resolve("images")).findFirst().get()));

    // the list comes from reportDetails.php: the report is there for the bug list, not for suggestions
    openDrawerItem("Suggestion");
    // The server lists reports by form type, so the Suggestion list stays empty.
    assertTrue(((SuggestionFragment) shown()).reports.isEmpty());
    openDrawerItem("Bug Report");
    RecyclerView list = rows(shown().getView(), R.id.rvSuggestion);
    assertEquals(1, list.getAdapter().getItemCount());
    // The row shows the text typed into etTitle as its subtitle.
    assertEquals("It closes at once", text(list.getChildAt(0), R.id.tvSubTitle));
  }

  @Test
  public void settingsLogOutOnlyAfterConfirming() throws Exception {
    signIn();
    RecyclerView settings = rows(shown().getView(), R.id.rvSettingList);
    // Row 0 is the version and row 3 the login state; row 1 is used at the end for the privacy
    // policy.
    assertEquals("Version", text(settings.getChildAt(0), R.id.tvSubTitle));
    assertEquals("Log out", text(settings.getChildAt(3), R.id.tvSubTitle));
    settings.getChildAt(3).performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    // Cancelling the confirmation leaves the user signed in.
    confirm.findViewById(R.id.tvCancel).performClick();
    assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("is_login", false));
    settings.getChildAt(3).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
    // Confirming clears is_login and resets user_id to 0; the defaults true and -1 make a missing
    // key fail these checks.
    assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("is_login", true));
    assertEquals(0, PreferenceManager.getDefaultSharedPreferences(main).getInt("user_id", -1));
    // The settings list is laid out again, and row 3 now offers Login.
    assertEquals("Login", text(rows(shown().getView(), R.id.rvSettingList).getChildAt(3), R.id.tvSubTitle));

    settings.getChildAt(1).performClick();
    // Row 1 starts a viewer for the privacy policy document's address.
    assertEquals("http://docs.example/privacy_policy.pdf", shadowOf(main).getNextStartedActivity().getDataString());
  }
}
