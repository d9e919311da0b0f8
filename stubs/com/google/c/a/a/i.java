// Stand-in for the cast companion library's video cast manager (obfuscated name com.google.c.a.a.i).
// No cast device is ever found here: the manager is never connected and never casting, and every
// remote-control call fails with c.d (no device connected).
package com.google.c.a.a;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;

import com.google.android.gms.cast.MediaInfo;
import com.google.c.a.a.c.b_2;

import java.util.LinkedHashSet;
import java.util.Set;

public final class i {

    private static i instance;

    private final String applicationId;
    private final Set<com.google.c.a.a.a.d> consumers = new LinkedHashSet<com.google.c.a.a.a.d>();

    private i(String applicationId) {
        this.applicationId = applicationId;
    }

    /** The one manager of the process, made on the first call for the given receiver application. */
    public static synchronized i a(Context context, String applicationId, Class targetActivity) {
        if (instance == null) {
            instance = new i(applicationId);
        }
        return instance;
    }

    /** Starts the manager; there is no device to look for. */
    public void n() {
    }

    /** Resumes an earlier cast session if there is one; there never is. */
    public void m() {
    }

    public void a(com.google.c.a.a.a.d consumer) {
        consumers.add(consumer);
    }

    /** The button offers the cast devices found: there are none. */
    public void a(MediaRouteButton button) {
    }

    public boolean isCasting() {
        return false;
    }

    public boolean j() {
        return false;
    }

    public void a(double volume) throws b_2, com.google.c.a.a.c.d {
        throw new com.google.c.a.a.c.d();
    }

    public void a(MediaInfo media, int position) throws b_2, com.google.c.a.a.c.d {
        throw new com.google.c.a.a.c.d();
    }

    public boolean x() throws b_2, com.google.c.a.a.c.d {
        throw new com.google.c.a.a.c.d();
    }

    public boolean y() throws b_2, com.google.c.a.a.c.d {
        throw new com.google.c.a.a.c.d();
    }

    public void z() throws b_2, com.google.c.a.a.c.d {
        throw new com.google.c.a.a.c.d();
    }

    public long A() throws b_2, com.google.c.a.a.c.d {
        throw new com.google.c.a.a.c.d();
    }

    public long B() throws b_2, com.google.c.a.a.c.d {
        throw new com.google.c.a.a.c.d();
    }

    public int H() throws b_2, com.google.c.a.a.c.d {
        throw new com.google.c.a.a.c.d();
    }

    public int I() throws b_2, com.google.c.a.a.c.d {
        throw new com.google.c.a.a.c.d();
    }

    public void c(int position) throws b_2, com.google.c.a.a.c.d {
        throw new com.google.c.a.a.c.d();
    }

    public void d(int position) throws b_2, com.google.c.a.a.c.d {
        throw new com.google.c.a.a.c.d();
    }

    public void D() throws b_2, com.google.c.a.a.c.d {
        throw new com.google.c.a.a.c.d();
    }

    public void E() throws b_2, com.google.c.a.a.c.d {
        throw new com.google.c.a.a.c.d();
    }

    public void F() throws b_2, com.google.c.a.a.c.d {
        throw new com.google.c.a.a.c.d();
    }
}
