package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ea.i_2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import qa.b0_2;
import qa.x_2;

import retrofit2.BuiltInConverters;
import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.t_2;

public final class RetrofitClient {

    public static final RetrofitClient instance = null;
    public static Retrofit retrofit;

    static{
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.g = "yyyy-MM-dd'T'HH:mm:ssZ";
        gsonBuilder.a();
    }

    public static final ApiService createApi() {
        if (retrofit == null) {
            Platform platform = Platform.a;
            String baseUrl = "http://api.example/api/";
            i_2.e(baseUrl, "$this$toHttpUrl");
            x_2.a_2 urlBuilder = new x_2.a_2();
            urlBuilder.d(null, baseUrl);
            x_2 baseUrl1 = urlBuilder.a();
            List<String> pathSegments = baseUrl1.g;
            if(!"".equals(pathSegments.get(pathSegments.size() - 1)))
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl1);
            b0_2.a_2 clientBuilder = new b0_2.a_2();
            i_2.e(TimeUnit.MINUTES, "unit");
            clientBuilder.r = ra.c_2.b("timeout", 5L, TimeUnit.MINUTES);
            i_2.e(TimeUnit.MINUTES, "unit");
            clientBuilder.t = ra.c_2.b("timeout", 5L, TimeUnit.MINUTES);
            i_2.e(TimeUnit.MINUTES, "unit");
            clientBuilder.s = ra.c_2.b("timeout", 5L, TimeUnit.MINUTES);
            cb.a_2 httpLoggingInterceptor = new cb.a_2(null, 1);
            httpLoggingInterceptor.b = cb.a_2.a_3.BODY;

            i_2.e( httpLoggingInterceptor, "interceptor");
            clientBuilder.c.add( httpLoggingInterceptor);
            LanguageInterceptor languageInterceptor = new LanguageInterceptor();
            i_2.e(languageInterceptor, "interceptor");
            clientBuilder.d.add(languageInterceptor);


            b0_2 client = new b0_2(clientBuilder);
            // The same logging interceptor is registered a second time.
            i_2.e(httpLoggingInterceptor, "interceptor");
            clientBuilder.c.add(httpLoggingInterceptor);
            b0_2 okHttpClient = new b0_2(clientBuilder);

            ArrayList converterFactories = new ArrayList();
            ArrayList callAdapterFactories = new ArrayList();
            Gson gson = new Gson();
            converterFactories.add(new gb.a_2(gson));
            Executor defaultCallbackExecutor = platform.b();
            List list = callAdapterFactories;
            ArrayList arrayList = new ArrayList(list);
            List adapterFactories = platform.defaultCallAdapterFactories(defaultCallbackExecutor);
            arrayList.addAll(adapterFactories);
            list = Collections.unmodifiableList(arrayList);
            ArrayList arrayList2 = new ArrayList(converterFactories.size() + 1 + platform.d());
            arrayList2.add(new BuiltInConverters());
            arrayList2.addAll(converterFactories);
            arrayList2.addAll(platform.c());
            List factories = Collections.unmodifiableList(arrayList2);
            retrofit = new Retrofit
                    (okHttpClient, baseUrl1, factories,
                            list,
                            defaultCallbackExecutor,
                            false);
        }
        if (retrofit == null) throw new NullPointerException();
        Retrofit client = retrofit;
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (ApiService.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        if (client.g) {
            Platform platform = Platform.a;
            for (Method method : ApiService.class.getDeclaredMethods()) {
                if (!platform.isDefaultMethod(method) && !Modifier.isStatic(method.getModifiers())) {
                    client.loadServiceMethod(method);
                }
            }
        }
        return (ApiService) Proxy.newProxyInstance(
                ApiService.class.getClassLoader(),
                new Class<?>[] { ApiService.class },
                new t_2(client, ApiService.class));
    }
}
