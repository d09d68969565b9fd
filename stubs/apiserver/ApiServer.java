/*
 * Stand-in for the app's remote API server (the PHP backend behind RetrofitClient's base URL), which
 * is not available here: a small working replacement on the JDK's HttpServer, bound to 127.0.0.1.
 * It serves what app.network.ApiService posts: appInfo.php, user.php, documentation.php (form
 * urlencoded) and report.php (multipart, with the image file part), reportDetails.php (urlencoded),
 * and answers with the JSON the app's models read (SuccessApi, AppInfoModel, Documentation, the
 * report list models): {"response": 1|0, "message": ..., "user_id" | "payload": ...}.
 * Users, reports and images live in its own store (dataDir/store.json, dataDir/images/); the app
 * info and documentation entries are read from dataDir/data.json, which is copied from the default
 * stubs/apiserver/data.json when absent. Manual run: java ... apiserver.ApiServer [port] [dataDir].
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
  private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

  private final HttpServer http;
  private final Path dataFile;
  private final Path storeFile;
  private final Path imageDir;
  private final JsonObject store;

  private ApiServer(HttpServer http, Path dataDir) throws IOException {
    this.http = http;
    Files.createDirectories(dataDir);
    dataFile = dataDir.resolve("data.json");
    storeFile = dataDir.resolve("store.json");
    imageDir = dataDir.resolve("images");
    Files.createDirectories(imageDir);
    if (!Files.exists(dataFile)) {
      try (InputStream in = defaultData()) {
        Files.copy(in, dataFile);
      }
    }
    store = Files.exists(storeFile)
        ? JsonParser.parseString(Files.readString(storeFile)).getAsJsonObject() : new JsonObject();
    if (!store.has("users")) store.add("users", new JsonArray());
    if (!store.has("reports")) store.add("reports", new JsonArray());
  }

  /** Starts the server on 127.0.0.1:port (0 = a free port), keeping its files in dataDir. */
  public static ApiServer start(int port, Path dataDir) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    ApiServer server = new ApiServer(http, dataDir);
    for (String endpoint : new String[] {"appInfo.php", "user.php", "documentation.php", "report.php",
        "reportDetails.php"}) {
      http.createContext("/" + endpoint, exchange -> server.handle(exchange, endpoint));
    }
    http.createContext("/images/", server::image);
    http.start();
    return server;
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
  }

  public void stop() {
    http.stop(0);
  }

  public static void main(String[] args) throws IOException {
    ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
        Paths.get(args.length > 1 ? args[1] : "apiserver-data"));
    System.out.println("API server at " + server.baseUrl());
  }

  /** The default data file: system property apiserver.data, else stubs/apiserver/data.json. */
  private static InputStream defaultData() throws IOException {
    Path path = Paths.get(System.getProperty("apiserver.data", "stubs/apiserver/data.json"));
    if (Files.exists(path)) return Files.newInputStream(path);
    InputStream in = ApiServer.class.getResourceAsStream("data.json");
    if (in == null) throw new IOException("default data file not found: " + path.toAbsolutePath());
    return in;
  }

  /** A request that lacks a required field or has a wrong value; answered with response 0. */
  private static final class Invalid extends RuntimeException {
    Invalid(String message) {
      super(message);
    }
  }

  private synchronized void handle(HttpExchange exchange, String endpoint) throws IOException {
    JsonObject out;
    int code = 200;
    try {
      if (!"POST".equals(exchange.getRequestMethod())) {
        code = 405;
        out = answer(0, "Only POST is allowed");
      } else {
        Map<String, String> form = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        readForm(exchange, form, files);
        switch (endpoint) {
          case "appInfo.php": out = appInfo(); break;
          case "user.php": out = user(form); break;
          case "documentation.php": out = documentation(form); break;
          case "report.php": out = report(form, files); break;
          default: out = reportDetails(form);
        }
      }
    } catch (Invalid e) {
      out = answer(0, e.getMessage());
    } catch (IOException | RuntimeException e) {
      code = 400;
      out = answer(0, "Bad request: " + e.getMessage());
    }
    send(exchange, code, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
  }

  private JsonObject appInfo() throws IOException {
    JsonObject out = answer(1, "App info");
    out.add("payload", data().get("app_info"));
    return out;
  }

  /** Saves a signed-in user: the same id for a known Google id or email, a new id otherwise. */
  private JsonObject user(Map<String, String> form) throws IOException {
    String name = need(form, "name");
    String email = need(form, "email");
    String authUserId = need(form, "auth_user_id");
    if (!email.matches("[^@\\s]+@[^@\\s]+")) throw new Invalid("email is not valid");
    JsonArray users = store.getAsJsonArray("users");
    JsonObject user = null;
    for (JsonElement element : users) {
      JsonObject known = element.getAsJsonObject();
      if (known.get("auth_user_id").getAsString().equals(authUserId)
          || known.get("email").getAsString().equalsIgnoreCase(email)) {
        user = known;
      }
    }
    boolean isNew = user == null;
    if (isNew) {
      user = new JsonObject();
      user.addProperty("id", users.size() + 1);
      user.addProperty("created_at", now());
      users.add(user);
    }
    user.addProperty("name", name);
    user.addProperty("email", email);
    user.addProperty("auth_user_id", authUserId);
    for (String key : new String[] {"profile", "fcm_token", "auth_token", "account_type", "country_code"}) {
      user.addProperty(key, form.getOrDefault(key, ""));
    }
    save();
    JsonObject out = answer(1, isNew ? "User registered" : "User updated");
    out.addProperty("user_id", user.get("id").getAsInt());
    return out;
  }

  private JsonObject documentation(Map<String, String> form) throws IOException {
    number(form, "user_id");
    JsonArray entries = data().getAsJsonArray("documentation");
    JsonObject out = answer(1, entries.size() + " documentation entries");
    out.add("payload", entries);
    return out;
  }

  /** Saves a report of a known user, with the uploaded image if a file part came with it. */
  private JsonObject report(Map<String, String> form, Map<String, byte[]> files) throws IOException {
    int userId = number(form, "user_id");
    String title = need(form, "title");
    String comment = need(form, "comment");
    int formType = formType(form);
    if (user(userId) == null) throw new Invalid("User not found, please login");
    JsonArray reports = store.getAsJsonArray("reports");
    int id = reports.size() + 1;
    String image = "";
    for (Map.Entry<String, byte[]> file : files.entrySet()) {
      String name = id + "-" + file.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
      Files.write(imageDir.resolve(name), file.getValue());
      image = "images/" + name;
    }
    JsonObject report = new JsonObject();
    report.addProperty("id", id);
    report.addProperty("user_id", userId);
    report.addProperty("title", title);
    report.addProperty("comment", comment);
    report.addProperty("video_link", form.getOrDefault("video_link", "").trim());
    report.addProperty("form_type", formType);
    report.addProperty("image", image);
    report.addProperty("created_at", now());
    reports.add(report);
    save();
    JsonArray payload = new JsonArray();
    payload.add(report);
    JsonObject out = answer(1, "Report saved");
    out.add("payload", payload);
    return out;
  }

  /** Lists the saved reports of one form type, oldest first. */
  private JsonObject reportDetails(Map<String, String> form) {
    int formType = formType(form);
    JsonArray payload = new JsonArray();
    for (JsonElement report : store.getAsJsonArray("reports")) {
      if (report.getAsJsonObject().get("form_type").getAsInt() == formType) payload.add(report);
    }
    JsonObject out = answer(1, payload.size() + " reports");
    out.add("payload", payload);
    return out;
  }

  private JsonObject user(int id) {
    for (JsonElement user : store.getAsJsonArray("users")) {
      if (user.getAsJsonObject().get("id").getAsInt() == id) return user.getAsJsonObject();
    }
    return null;
  }

  /** Serves a stored report image: GET images/NAME. */
  private void image(HttpExchange exchange) throws IOException {
    String name = exchange.getRequestURI().getPath().substring("/images/".length());
    Path file = imageDir.resolve(name).normalize();
    if (name.isEmpty() || !file.getParent().equals(imageDir.normalize()) || !Files.isRegularFile(file)) {
      send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
      return;
    }
    String type = Files.probeContentType(file);
    send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
  }

  private JsonObject data() throws IOException {
    return JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
  }

  private void save() throws IOException {
    Path temp = storeFile.resolveSibling("store.json.tmp");
    Files.writeString(temp, GSON.toJson(store));
    Files.move(temp, storeFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
  }

  private static JsonObject answer(int response, String message) {
    JsonObject out = new JsonObject();
    out.addProperty("response", response);
    out.addProperty("message", message);
    return out;
  }

  private static String need(Map<String, String> form, String key) {
    String value = form.get(key);
    if (value == null || value.trim().isEmpty()) throw new Invalid(key + " is required");
    return value.trim();
  }

  private static int number(Map<String, String> form, String key) {
    try {
      return Integer.parseInt(need(form, key));
    } catch (NumberFormatException e) {
      throw new Invalid(key + " must be a number");
    }
  }

  /** 1 suggestion, 2 bug report, 3 story. */
  private static int formType(Map<String, String> form) {
    int formType = number(form, "form_type");
    if (formType < 1 || formType > 3) throw new Invalid("form_type must be 1, 2 or 3");
    return formType;
  }

  private static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
  }

  /** Reads a urlencoded or multipart body into form fields and files (file name to bytes). */
  private static void readForm(HttpExchange exchange, Map<String, String> form, Map<String, byte[]> files)
      throws IOException {
    byte[] body = exchange.getRequestBody().readAllBytes();
    String type = exchange.getRequestHeaders().getFirst("Content-Type");
    Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
    if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
      for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
        if (pair.isEmpty()) continue;
        int eq = pair.indexOf('=');
        form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
      return;
    }
    if (!boundary.find()) throw new IOException("multipart body without boundary");
    // ISO-8859-1 maps each byte to one char, so the file bytes come back unchanged.
    String text = new String(body, StandardCharsets.ISO_8859_1);
    String delimiter = "--" + boundary.group(1);
    int pos = text.indexOf(delimiter);
    while (pos >= 0 && !text.startsWith("--", pos + delimiter.length())) {
      int start = text.indexOf("\r\n", pos) + 2;
      int end = text.indexOf("\r\n" + delimiter, start);
      int split = text.indexOf("\r\n\r\n", start);
      if (start < 2 || end < 0 || split < 0 || split > end) throw new IOException("malformed multipart body");
      String headers = text.substring(start, split);
      byte[] content = text.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
      String name = param(headers, "name");
      String fileName = param(headers, "filename");
      if (fileName != null) {
        files.put(fileName.isEmpty() ? "upload" : fileName, content);
      } else if (name != null) {
        form.put(name, new String(content, StandardCharsets.UTF_8));
      }
      pos = end + 2;
    }
  }

  private static String param(String headers, String key) {
    Matcher matcher = Pattern.compile("(?i)content-disposition:[^\r\n]*;\\s*" + key + "=\"([^\"]*)\"").matcher(headers);
    return matcher.find() ? matcher.group(1) : null;
  }

  private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(code, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
