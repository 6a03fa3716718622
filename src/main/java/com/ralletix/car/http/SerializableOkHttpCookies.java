/*
 * Makes an OkHttp Cookie Java-serializable by hand. Both Cookie fields are transient. writeObject
 * writes the name, value, expiry, domain, path and four flags in a fixed order. readObject reads
 * them back in that order and rebuilds a Cookie into clientCookies. getCookies prefers the rebuilt
 * cookie, so a deserialized instance returns it while a freshly constructed one returns the
 * original.
 */
package com.ralletix.car.http;

import okhttp3.Cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

class SerializableOkHttpCookies implements Serializable {

    private final transient Cookie cookies;
    private transient Cookie clientCookies;

    SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * After deserialization the final field cookies is null, because readObject cannot set it. The
     * rebuilt clientCookies is what gets returned.
     */
    Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }

        return bestCookies;
    }

    //自定义的序列化
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    //自定义的反序列化
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The reads must mirror writeObject's order and types exactly, or the fields are shifted
        // or the stream fails.
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        boolean persistent = in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value);
        // Expiry is applied only to persistent cookies. A session cookie keeps the builder's
        // default expiry.
        builder = persistent ? builder.expiresAt(expiresAt) : builder;

        // hostOnlyDomain restores exact-host matching, while domain also lets subdomains match.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;

        clientCookies = builder.build();
    }
}
