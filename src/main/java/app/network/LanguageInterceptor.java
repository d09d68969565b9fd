package app.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import qa.d0_2;
import qa.h0_2;
import qa.i0_2;
import qa.w_2;
import qa.x_2;
import qa.y_2;

import ra.c_2;

import v9.l_2;

import va.g_2;

// Rebuilds each request with an empty "lang" header added.
public final class LanguageInterceptor implements y_2 {

    @Override
    public final i0_2 a(y_2.a_2 chain) {
        d0_2 requestOld = ((g_2) chain).f;
        Objects.requireNonNull(requestOld);
        new LinkedHashMap();
        x_2 url = requestOld.b;
        String method = requestOld.c;
        h0_2 body = requestOld.e_4;
        Map map1 = requestOld.f.isEmpty() ? new LinkedHashMap() :
                new LinkedHashMap(requestOld.f);
        w_2.a_2 headersBuilder = requestOld.d.g();
        headersBuilder.a("lang","");
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        w_2 headers = headersBuilder.c();
        byte[] bytes = c_2.a;
        Map tags;
        if (map1.isEmpty()) {
            tags = l_2.s;
        } else {
            tags = Collections.unmodifiableMap(new LinkedHashMap(map1));
        }
        return ((g_2) chain).c(new d0_2(url, method, headers, body, tags));
    }}
