package com.ralletix.car.http;

import b.m;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

class SerializableOkHttpCookies implements Serializable {

    /**
     * Both fields are transient, so writeObject and readObject write every value by hand.
     */
    private final transient m cookies;
    private transient m clientCookies;

    SerializableOkHttpCookies(m cookies) {
        this.cookies = cookies;
    }

    /**
     * After deserialization only clientCookies is set; cookies is then null, so this returns the
     * rebuilt one.
     */
    m getCookies() {
        m bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }

        return bestCookies;
    }

    //自定义的序列化
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Nine values in a fixed order. readObject must read the same order, or saved data will
        // not load.
        out.writeObject(cookies.a());
        out.writeObject(cookies.b());
        out.writeLong(cookies.d());
        out.writeObject(cookies.f());
        out.writeObject(cookies.g());
        out.writeBoolean(cookies.i());
        out.writeBoolean(cookies.h());
        out.writeBoolean(cookies.e());
        out.writeBoolean(cookies.c());
    }

    //自定义的反序列化
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        boolean persistent = in.readBoolean();

        m.a_2 builder = new m.a_2()
                .a(name)
                .b(value)
                .a(expiresAt);

        // hostOnly decides which builder call gets the domain.
        builder = hostOnly ? builder.d(domain) : builder.c(domain);
        builder = builder.e(path);
        // secure and httpOnly add a builder call only when true.
        builder = secure ? builder.a() : builder;
        builder = httpOnly ? builder.b() : builder;

        clientCookies = builder.c();
    }
}
