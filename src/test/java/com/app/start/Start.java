package com.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.android.vending.billing.IInAppBillingService;
import com.urbanairship.push.PushManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the app in Robolectric as a phone would. The backend replacement is up, the media
 * that the video formats name are found by the media player, the billing stand-in answers the app's
 * bindService; the launcher activity is started through the launcher intent, and every activity the
 * app starts is shown on top of it, until it finishes. Run as a test (see the README), it prints the
 * screen, writes a PNG of it and does the user steps of the file named by -Dsteps. Tests call
 * {@link #launch()} and the steps' methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Start.PhoneMediaPlayer.class)
public class Start {

    private static final String BILLING = "com.android.vending.billing.InAppBillingService.BIND";

    /** The app's activities, the top one last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();

    /** Intents the app started that none of its own activities answers (share, browser, store). */
    public final List<Intent> outside = new ArrayList<Intent>();

    private int shots;

    @Test
    public void run() throws IOException, JSONException {
        Start start = launch().show();
        String steps = System.getProperty("steps");
        for (String line : steps == null ? new ArrayList<String>() : Files.readAllLines(Paths.get(steps))) {
            if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                System.out.println("> " + line.trim());
                start.step(line).show();
            }
        }
    }

    /**
     * Starts the backend, the media and billing, then the app as the system does: through the
     * activity that was asked for before the app ran (an opened push starts it so), else the
     * launcher activity; and lets it settle.
     */
    public static Start launch() {
        Backend.start();
        Backend.reset();
        for (Map.Entry<String, Integer> media : Backend.media().entrySet()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.getKey()),
                    new ShadowMediaPlayer.MediaInfo(media.getValue(), 100));
        }
        Application app = RuntimeEnvironment.getApplication();
        ComponentName billing = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        IInAppBillingService.Stub service = new IInAppBillingService.Stub();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BILLING).setPackage("com.android.vending"), billing, service);
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // a phone calls it only when the service dies
        // a phone's media volume is up (the host's audio service starts it at 0)
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        // The host's native graphics sets up its JNI class references on first use, with a JNIEnv
        // that is not always the calling thread's (-Xcheck:jni: "Using JNIEnv in the wrong thread"):
        // first used by the app's image cache on a background thread, it aborts now and then
        // ("JniConstants: Class not found"). A file read here, on the main thread, sets them up.
        BitmapFactory.decodeFile("pom.xml");
        Start start = new Start();
        Intent asked = shadowOf(app).getNextStartedActivity();
        start.open(asked != null ? asked : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return start.settle();
    }


    /** The activity on top, or null once the app has closed. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper until no background task runs and no activity comes or goes for a while. */
    public Start settle() {
        return idle(0);
    }

    /** Lets at least the given time of the phone's clock pass, then settles. */
    public Start idle(long millis) {
        long until = SystemClock.uptimeMillis() + millis;
        long cap = System.currentTimeMillis() + 60000;
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable hold = () -> ShadowChoreographer.setPaused(true);
        int quiet = 0;
        while ((quiet < 20 || SystemClock.uptimeMillis() < until) && System.currentTimeMillis() < cap) {
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            boolean working = tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty();
            long step = working ? 10 : 100;
            // A view animation that never ends asks for frame after frame, each due at once in the
            // host, so the looper would never be idle: a second of the phone's clock past the step,
            // its frames wait for the next step.
            handler.postAtTime(hold, SystemClock.uptimeMillis() + step + 1000);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(step));
            if (current() != null) {
                for (View window : windows()) {
                    dropFinished(window);
                }
                picture(); // a frame: scrolls and view animations move on only as they are drawn
                // Activity.getCurrentFocus is the window's focused view on a phone (the host keeps its own)
                shadowOf(current()).setCurrentFocus(current().getWindow().getCurrentFocus());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            boolean moved = follow();
            handler.removeCallbacks(hold);
            ShadowChoreographer.setPaused(false);
            quiet = moved || working ? 0 : quiet + 1;
        }
        if (quiet < 20) {
            System.out.println("(still busy after 60 s)");
        }
        return this;
    }

    /** Does one step of a steps file. */
    public Start step(String line) throws JSONException {
        Matcher words = Pattern.compile("(\\S+)\\s*(\"[^\"]*\"|\\S*)\\s*(.*)").matcher(line.trim());
        words.matches();
        String what = words.group(2);
        String rest = words.group(3);
        switch (words.group(1)) {
            case "click": return click(what, rest.isEmpty() ? 1 : Integer.parseInt(rest));
            case "swipe": return swipe(what, rest);
            case "type": return type(what, rest);
            case "key": return key(what, rest);
            case "back": return back();
            case "wait": return idle(Long.parseLong(what));
            case "rotate": return rotate();
            case "recreate": return recreate();
            case "push": return push(what, rest);
            case "network": return network(what.equals("on"));
            case "state": System.out.println("  state: " + Backend.state()); return this;
            case "server": return server(what, rest.isEmpty() ? new String[0] : rest.split("\\s+"));
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** Taps the first shown view of that id name. */
    public Start click(String id) {
        return click(id, 1);
    }

    /** Taps the n-th shown view of that id name (counted from 1) at its middle, as a finger would. */
    public Start click(String id, int n) {
        return touch(view(id, n), 0, 0);
    }

    /** Moves a finger from the middle of the view to its edge: left, right, up or down. */
    public Start swipe(String id, String direction) {
        View view = view(id, 1);
        int way = direction.equals("left") || direction.equals("up") ? -1 : 1;
        boolean across = direction.equals("left") || direction.equals("right");
        return touch(view, across ? way * view.getWidth() / 2f : 0, across ? 0 : way * view.getHeight() / 2f);
    }

    /** Puts the text in the field, in place of what it held. */
    public Start type(String id, String text) {
        TextView field = (TextView) view(id, 1);
        field.requestFocus();
        field.setText(text);
        return settle();
    }

    /** Presses the keyboard's action key on the field: go, search, send, next or done. */
    public Start key(String id, String action) {
        ((TextView) view(id, 1)).onEditorAction(Arrays.asList("unspecified", "none", "go", "search", "send", "next", "done").indexOf(action));
        return settle();
    }

    /** Presses the back key on the top window. */
    public Start back() {
        List<View> windows = windows();
        View top = windows.get(windows.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle();
    }

    /** Turns the phone between portrait and landscape. */
    public Start rotate() {
        boolean land = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
        stack.get(stack.size() - 1).configurationChange().visible().windowFocusChanged(true);
        return settle();
    }

    /**
     * The system makes the top activity again from its saved state, as it does after a change that
     * the activity doesn't handle itself, or when it had reclaimed the activity's memory.
     */
    public Start recreate() {
        stack.get(stack.size() - 1).recreate().windowFocusChanged(true);
        return settle();
    }

    /** Delivers a push with the action and the JSON object's values as extras, through the push stand-in. */
    public Start push(String action, String json) throws JSONException {
        Intent push = new Intent(action);
        JSONObject extras = new JSONObject(json);
        for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            push.putExtra(key, extras.getString(key));
        }
        if (!PushManager.shared().deliverPush(RuntimeEnvironment.getApplication(), push)) {
            throw new IllegalStateException("push is not set up: nothing delivered");
        }
        return settle();
    }

    /**
     * A call that another phone or the website makes to the server for this user (for example a
     * social account linked there): a form POST of the key=value pairs to that path of the secure host.
     */
    public Start server(String path, String... pairs) {
        System.out.println("  server: " + post(path, pairs));
        return settle();
    }

    /** A form POST of the key=value pairs to that path of the secure host: the reply's text. */
    public static String post(String path, String... pairs) {
        StringBuilder body = new StringBuilder();
        try {
            for (String pair : pairs) {
                String[] kv = pair.split("=", 2);
                body.append(body.length() == 0 ? "" : "&").append(kv[0]).append('=').append(URLEncoder.encode(kv[1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL("https://app.videoapp.example" + path).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), "UTF-8");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The phone's network goes off or comes back: the connection the app reads and its broadcast,
     * and the backend's reach.
     */
    public Start network(boolean on) {
        if (on) {
            Backend.online();
        } else {
            Backend.offline();
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return settle();
    }

    /** The n-th shown view of that id name, of that text in quotes, or of that class name for views with no id (counted from 1), searching the top window first. */
    public View view(String id, int n) {
        List<View> found = new ArrayList<View>();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            find(windows.get(i), id, found);
        }
        if (found.size() < n) {
            throw new IllegalArgumentException("no view " + id + (n > 1 ? " number " + n : "") + " is shown on\n" + screen());
        }
        return found.get(n - 1);
    }

    /** The screen as text: the top activity, then the shown views of its windows with their ids and texts. */
    public String screen() {
        Activity top = current();
        if (top == null) {
            return "(the app has closed)\n";
        }
        StringBuilder out = new StringBuilder(top.getClass().getName()).append('\n');
        for (View window : windows()) {
            print(window, "  ", out);
        }
        return out.toString();
    }

    /** Prints the screen and writes its picture to target/start/screen-N.png. */
    public Start show() throws IOException {
        System.out.print(screen());
        if (current() != null) {
            File file = new File("target/start/screen-" + ++shots + ".png");
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                picture().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + file);
        }
        return this;
    }

    /** The top activity's windows drawn as the phone shows them, dialogs and popups over the activity. */
    public Bitmap picture() {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect frame = new Rect();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** The top activity's window, then its shown dialogs and popups. */
    private List<View> windows() {
        Activity top = current();
        List<View> windows = new ArrayList<View>();
        windows.add(top.getWindow().getDecorView());
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            // a popup made with a plain context belongs to the window it is shown on
            Object token = ((WindowManager.LayoutParams) window.getLayoutParams()).token;
            boolean over = owner(window) == null && token != null && token == top.getWindow().getDecorView().getApplicationWindowToken();
            if (window.isShown() && !windows.contains(window) && (owner(window) == top || over)) {
                windows.add(window);
            }
        }
        return windows;
    }

    private static Activity owner(View window) {
        Context context = window.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Shows each activity that the app started, and closes each that finished, as the system would. */
    private boolean follow() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<Intent>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        shadowOf(app).clearNextStartedActivities();
        for (Intent intent : started) {
            open(intent);
        }
        boolean moved = !started.isEmpty();
        ActivityController<? extends Activity> shown = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                (controller == shown ? controller.pause().stop() : controller).destroy();
                stack.remove(i);
                moved = true;
            }
        }
        // Only the one left on top comes back: one that is finishing too is never shown again.
        if (!stack.isEmpty() && stack.get(stack.size() - 1) != shown) {
            stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
        }
        return moved;
    }

    private void open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
            System.out.println("(started outside the app: " + intent + ")");
            outside.add(intent);
            ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (top != null && !top.get().isFinishing()) {
                // the other app covers ours, and the user comes back from it, as on a phone
                top.pause().windowFocusChanged(false).stop().restart().resume().windowFocusChanged(true);
            }
            return;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause().windowFocusChanged(false);
        }
        // On a phone the window is drawn and focused well before a server answers, and frames come
        // at the display's pace: the background tasks that the new activity starts run once its
        // window has focus, and its first frame comes at the next vsync (the host would otherwise
        // run the frames of a spinner that the activity starts forever).
        List<Runnable> held = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        boolean paused = ShadowChoreographer.isPaused();
        ShadowChoreographer.setPaused(true);
        try {
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup();
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20)); // its first frame
            stack.add(shown.windowFocusChanged(true));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
            ShadowChoreographer.setPaused(paused);
        }
        for (Runnable task : held) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        }
        if (below != null) {
            below.stop();
        }
    }

    /** A finger down at the view's middle, moved by dx, dy in ten steps and lifted, through the view's window. */
    private Start touch(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 10, action, x + dx * i / 10, y + dy * i / 10, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        return settle();
    }

    /**
     * A removed view that animates out is drawn until its animation ends; a phone's next frame then
     * drops it. The host's animation runner only clears the animation, so the start drops it.
     */
    private static void dropFinished(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> leaving = ReflectionHelpers.getField(group, "mDisappearingChildren");
            boolean over = leaving != null && !leaving.isEmpty();
            for (int i = 0; over && i < leaving.size(); i++) {
                over = leaving.get(i).getAnimation() == null;
            }
            if (over) {
                group.clearDisappearingChildren();
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                dropFinished(group.getChildAt(i));
            }
        }
    }

    /** Shown, and at least partly on the screen. */
    private static boolean seen(View view) {
        return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect());
    }

    private static void find(View view, String id, List<View> found) {
        if (!seen(view)) {
            return;
        }
        if ((view.getId() != View.NO_ID ? name(view).equals(id) : view.getClass().getSimpleName().equals(id))
                || view instanceof TextView && id.equals("\"" + ((TextView) view).getText() + "\"")) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static void print(View view, String indent, StringBuilder out) {
        if (!seen(view)) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            out.append(" #").append(name(view));
        }
        if (view instanceof CompoundButton) {
            out.append(((CompoundButton) view).isChecked() ? " [x]" : " [ ]");
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) {
                out.append(" \"").append(text.getText().toString().replace("\n", "\\n")).append('"');
            } else if (view instanceof EditText && text.getHint() != null) {
                out.append(" hint \"").append(text.getHint()).append('"');
            }
        }
        out.append(view.isEnabled() ? "" : " (disabled)").append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }

    /**
     * The host's media player as a phone's: start() on a player that plays already changes nothing
     * (Robolectric's own goes back to where it was last paused), and while a seek is on its way the
     * position is the one sought. Tests that open videos name it too.
     */
    @Implements(MediaPlayer.class)
    public static class PhoneMediaPlayer extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void start() {
            if (getState() != State.STARTED) {
                super.start();
            }
        }

        @Implementation
        @Override
        protected int getCurrentPosition() {
            return getPendingSeek() >= 0 ? getPendingSeek() : super.getCurrentPosition();
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return Integer.toHexString(view.getId());
        }
    }

    /**
     * The host's part: each test gets the app as a phone starts it, in a fresh process. Robolectric
     * keeps the classes it loaded from test to test, so before each application is made, the static
     * fields of the project's classes (src/main/java and stubs/; the backend has Backend.reset) get
     * again what their class initializers give, read from a copy of the class loaded apart; a
     * singleton made there gets a fresh one's fields. Registered in META-INF/services.
     */
    public static final class FreshProcess implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            Path root = Paths.get("target/classes");
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String path = root.relativize(file).toString().replace(File.separatorChar, '/');
                    String source = path.replaceAll("[$.].*", "") + ".java";
                    if (path.endsWith(".class") && !path.startsWith("backend/")
                            && (Files.exists(Paths.get("src/main/java", source)) || Files.exists(Paths.get("stubs", source)))) {
                        fresh(path.substring(0, path.length() - 6).replace('/', '.'), Files.readAllBytes(file));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void fresh(String name, byte[] bytes) {
            ClassLoader loader = Start.class.getClassLoader();
            try {
                Class<?> copy = new ClassLoader(loader) {
                    Class<?> define() {
                        return defineClass(name, bytes, 0, bytes.length);
                    }
                }.define();
                for (Field field : copy.isEnum() ? new Field[0] : copy.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                        Field own = Class.forName(name, true, loader).getDeclaredField(field.getName());
                        field.setAccessible(true);
                        own.setAccessible(true);
                        Object value = field.get(null);
                        Object old = own.get(null);
                        if (value != null && value.getClass() == copy && old != null) {
                            for (Field member : copy.getDeclaredFields()) {
                                if (!Modifier.isStatic(member.getModifiers())) {
                                    member.setAccessible(true);
                                    Field mine = old.getClass().getDeclaredField(member.getName());
                                    mine.setAccessible(true);
                                    mine.set(old, member.get(value));
                                }
                            }
                        } else if (!Modifier.isFinal(field.getModifiers())) {
                            own.set(null, value);
                        } else if (old instanceof Map) {
                            ((Map) old).clear();
                            ((Map) old).putAll((Map) value);
                        } else if (old instanceof Collection) {
                            ((Collection) old).clear();
                            ((Collection) old).addAll((Collection) value);
                        }
                    }
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                // a class built on another's package-private type links only beside it: it holds no state
            }
        }
    }
}
