/*
 * Checks ApiService calls end to end against a local API server through
 * NetworkUtilsKt.enqueueCall, which hands each reply to an ApiCallback along with the call's
 * label. send turns that callback into one string, api rebuilds the Retrofit client for a base
 * URL, and body strips the prefix. The main test chains calls, so a saved user's id feeds a report
 * that is then listed by form type.
 */
package app.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import apiserver.ApiServer;
import com.mibeLix.models.ReportsModel;
import com.mibeLix.models.SuccessApi;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
  private ApiServer server;

  /** Runs one call through ApiResponseHandler; returns "ok|label|body" or "error|label|message". */
  private static String send(Call<ResponseBody> call, String label) throws Exception {
    // Completed by whichever callback fires; the label and text go into one string so a single
    // assertion checks both.
    CompletableFuture<String> result = new CompletableFuture<>();
    NetworkUtilsKt.enqueueCall(call, new ApiCallback() {
      @Override public void onError(String error, String response) { result.complete("error|" + response + "|" + error); }
      @Override public void onSuccess(String message, String response) { result.complete("ok|" + response + "|" + message); }
    }, label);
    // Up to 600 passes of 50 ms, about 30 seconds, idling the main looper so callbacks posted
    // there can run.
    for (int i = 0; i < 600 && !result.isDone(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Throws a TimeoutException if neither callback ever fired.
    return result.get(1, TimeUnit.SECONDS);
  }

  private static ApiService api(String baseUrl) {
    System.setProperty("api.base.url", baseUrl);
    // The property must be set before the cached client is cleared, since createApi builds the new
    // client from it.
    RetrofitClient.retrofit = null;
    return RetrofitClient.createApi();
  }

  private static String body(String reply) {
    // Used on ok replies, whose first bar is at index 2, so searching from 3 finds the bar after
    // the label; in "ok|user.php|{...}" that bar is at 11, and the body starts at 12.
    return reply.substring(reply.indexOf('|', 3) + 1);
  }

  @After
  public void stop() {
    if (server != null) server.stop();
    RetrofitClient.retrofit = null;
  }

  @Test
  public void callsReachTheServerAndComeBackWithTheirLabel() throws Exception {
    server = ApiServer.start(0, Files.createTempDirectory("api"));
    ApiService api = api(server.baseUrl());
    String info = send(api.getAppInfo(new HashMap<>()), "appInfo.php");
    assertTrue(info, info.startsWith("ok|appInfo.php|") && info.contains("\"android_version\""));
    HashMap<String, String> docs = new HashMap<>();
    docs.put("user_id", "0");
    String doc = send(api.getDocumentation(docs), "documentation.php");
    assertTrue(doc, doc.startsWith("ok|documentation.php|") && doc.contains("\"payload\""));
    HashMap<String, String> user = new HashMap<>();
    user.put("name", "Ann");
    user.put("email", "ann@example.org");
    user.put("auth_user_id", "g-1");
    String saved = send(api.saveUser(user), "user.php");
    assertTrue(saved, saved.startsWith("ok|user.php|"));
    // The saved user's id is reused below as the report's user id.
    SuccessApi savedUser = NetworkUtilsKt.fromJson(SuccessApi.class, body(saved));
    assertEquals(1, savedUser.getResponse());
    assertTrue(savedUser.getUser_id() > 0);

    MultipartBody.Part image = MultipartBody.Part.createFormData("file", "shot.png",
        RequestBody.create(new byte[] {1, 2, 3}, MediaType.parse("image/png")));
    String report = send(api.postReport(image, NetworkUtilsKt.toRequestBody(String.valueOf(savedUser.getUser_id())),
        NetworkUtilsKt.toRequestBody("Crash"), NetworkUtilsKt.toRequestBody("on open"),
        NetworkUtilsKt.toRequestBody(""), NetworkUtilsKt.toRequestBody("2")), "report.php");
    assertTrue(report, report.startsWith("ok|report.php|"));

    HashMap<String, String> type = new HashMap<>();
    type.put("form_type", "2");
    String listed = send(api.reportDetails(type), "reportDetails.php");
    ReportsModel reports = NetworkUtilsKt.fromJson(ReportsModel.class, body(listed));
    assertEquals("Crash", reports.getPayload().get(0).getTitle());
    assertEquals("on open", reports.getPayload().get(0).getComment());
    // The same report is absent under form type 1.
    type.put("form_type", "1");
    assertTrue(NetworkUtilsKt.fromJson(ReportsModel.class, body(send(api.reportDetails(type), "reportDetails.php")))
        .getPayload().isEmpty());
  }

  @Test
  public void unreachableServerReachesOnError() throws Exception {
    // The test expects no server at this loopback address; the failed connection must still reach
    // onError carrying its label.
    String reply = send(api("http://127.0.0.1:9/").getAppInfo(new HashMap<>()), "appInfo.php");
    assertTrue(reply, reply.startsWith("error|appInfo.php|"));
  }
}
