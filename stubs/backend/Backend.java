/*
 * Backend replacement (a stand-in, not the app's code): the start's and the tests' handle on the
 * server in Server. Robolectric loads a test's classes again in each sandbox, so every call goes to
 * the one copy of Server that the system class loader holds: the server binds once per JVM and its
 * state is the same whichever sandbox asks.
 */
package backend;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

public final class Backend {
    private Backend() {
    }

    /** Starts the server on 127.0.0.1:80 and :443 unless it runs already. */
    public static void start() {
        call("start");
    }

    /** Forgets every user, post, search, mail and feedback: a fresh server. */
    public static void reset() {
        call("reset");
    }

    /** The phone loses its network: the server drops each connection unanswered, until online() or reset(). */
    public static void offline() {
        call("offline");
    }

    /** The phone's network is back. */
    public static void online() {
        call("online");
    }

    /** The server's state as JSON text: users (topics, channels, channels added and removed, accounts, profile, watched, progress), posts, feedback, searches, mails, discovered accounts. */
    public static String state() {
        return (String) call("state");
    }

    /** Every media URL that the video formats name, with its length in milliseconds, for the media player shadow. */
    @SuppressWarnings("unchecked")
    public static Map<String, Integer> media() {
        return (Map<String, Integer>) call("media");
    }

    /** Serves this ad schedule (JSON text: app_metadata's "ads") in login replies until the next reset. */
    public static void ads(String schedule) {
        call("ads", schedule);
    }

    /** Serves these trial terms (JSON text: app_metadata's "inapp") in login replies until the next reset. */
    public static void inapp(String terms) {
        call("inapp", terms);
    }

    private static Object call(String name, String... args) {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        try {
            Method method = Class.forName("backend.Server", true, ClassLoader.getSystemClassLoader()).getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, (Object[]) args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("backend " + name, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("backend " + name, e);
        }
    }
}
