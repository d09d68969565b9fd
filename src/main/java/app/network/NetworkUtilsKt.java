/*
 * Stateless helpers for the network code. fromJson turns a response string into an object with
 * Gson. enqueueCall starts a Retrofit call asynchronously and hands its result to an
 * ApiResponseHandler built from the caller's callback and id. toRequestBody wraps a string as a
 * UTF-8 text/plain body for multipart parts.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;

import kotlin.text.Charsets;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class NetworkUtilsKt {

    // Parses leniently; an empty document yields null.
    public static final <T> T fromJson(Class<T> cls, String str) {
        Intrinsics.checkNotNullParameter(str, "jsonData");
        Gson gson = new Gson();
        Object result = null;
        StringReader reader = new StringReader(str);
        JsonReader jsonReader = new JsonReader(reader);
        // The saved leniency is restored in the finally block, so the reader ends up as it
        // started.
        boolean lenient = jsonReader.isLenient();
        jsonReader.setLenient(lenient);
        boolean isEmpty = true;
        // Lenient mode lets Gson accept loose JSON, such as unquoted names or strings.
        jsonReader.setLenient(true);
        try {
            // Peeking before reading separates two cases. An EOF here means the input held no
            // value, so null is returned. An EOF after this point means the JSON was cut short,
            // and it is rethrown as JsonSyntaxException.
            jsonReader.peek();
            isEmpty = false;
            result = gson.getAdapter(TypeToken.get(cls)).read(jsonReader);
        } catch (EOFException e) {
            if (!isEmpty) {
                throw new JsonSyntaxException(e);
            }
        } catch (IllegalStateException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonSyntaxException(e);
        } catch (AssertionError e) {
            throw new AssertionError("AssertionError (GSON 2.8.5): " + e.getMessage(), e);
        } finally {
            jsonReader.setLenient(lenient);
        }
        // The check for unread content runs only when a value was read. Any token left after the
        // first value, as in "{} 1", ends in an exception instead of being ignored.
        if (result != null) {
            try {
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
        }
        // Primitives.wrap maps a primitive class to its box, for example int.class to
        // Integer.class, because the adapter returns a boxed value and int.class.cast would fail
        // on it.
        Class wrapperClass = Primitives.wrap(cls);
        return (T) (wrapperClass != null ? wrapperClass : cls).cast(result);
    }

    public static final void enqueueCall(Call<ResponseBody> apiCall, ApiCallback onResponseFinish, String id) {
        Intrinsics.checkNotNullParameter(apiCall, "apiCall");
        apiCall.enqueue(new ApiResponseHandler(onResponseFinish,id));
    }

    public static final RequestBody toRequestBody(String str) {
        MediaType mediaType = MediaType.parse("text/plain");
        Intrinsics.checkNotNull(str);
        Charset charset = Charsets.UTF_8;
        // The plain "text/plain" type has no charset, so it becomes "text/plain; charset=utf-8",
        // and the string is encoded as UTF-8 to match.
        if (mediaType != null) {
            Charset mediaCharset = mediaType.charset(null);
            if (mediaCharset == null) {
                mediaType = MediaType.parse(mediaType + "; charset=utf-8");
            } else {
                charset = mediaCharset;
            }
        }
        byte[] bytes = str.getBytes(charset);
        int length = bytes.length;
        // The whole byte array is used, from offset 0 through its full length.
        return RequestBody.create(bytes, mediaType, 0, length);
    }
}
