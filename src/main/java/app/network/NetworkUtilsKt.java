package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import ea.i_2;

import fb.a_2;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;

import qa.g0_2;
import qa.h0_2;
import qa.j0_2;
import qa.z_2;

public final class NetworkUtilsKt {

    // Parses leniently; an empty document yields null.
    public static final <T> T fromJson(Class<T> cls, String str) {
        i_2.e(str, "jsonData");
        Gson gson = new Gson();
        Object result = null;
        StringReader reader = new StringReader(str);
        q9.a_2 jsonReader = new q9.a_2(reader);
        boolean lenient = gson.j;
        jsonReader.t = lenient;
        boolean isEmpty = true;
        jsonReader.t = true;
        try {
            jsonReader.e0();
            isEmpty = false;
            result = gson.b(new p9.a_2<>(cls)).b(jsonReader);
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
            jsonReader.t = lenient;
        }
        if (result != null) {
            try {
                if (jsonReader.e0() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
        }
        Class wrapperClass = Primitives.a.get(cls);
        return (T) (wrapperClass != null ? wrapperClass : cls).cast(result);
    }

    public static final void enqueueCall(a_2<j0_2> apiCall, ApiCallback onResponseFinish, String id) {
        i_2.e(apiCall, "apiCall");
        apiCall.x(new ApiResponseHandler(onResponseFinish,id));
    }

    public static final h0_2 toRequestBody(String str) {
        z_2 mediaType = z_2.a_2.b("text/plain");
        i_2.c(str);
        Charset charset = la.a_2.a;
        if (mediaType != null) {
            Charset mediaCharset = mediaType.a(null);
            if (mediaCharset == null) {
                mediaType = z_2.a_2.b(mediaType + "; charset=utf-8");
            } else {
                charset = mediaCharset;
            }
        }
        byte[] bytes = str.getBytes(charset);
        int length = bytes.length;
        ra.c_2.c(bytes.length, 0, length);
        return new g0_2(bytes, mediaType, length, 0);
    }
}
