package com.app.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's activities on videos (like, watch later, watched ...): their flags per video in the
 * activity database, the videos and posts cached from the server's data, and the listeners told
 * of every change.
 */
final class ActivityRegistry {
    final ActivityDatabaseHelper progressStore;
    private SharedPreferences media;
    private List listeners = new ArrayList();
    private Map videoListeners = new HashMap();

    ActivityRegistry(Context context) {
        progressStore = new ActivityDatabaseHelper(context);
        media = context.getSharedPreferences("___media___", Context.MODE_PRIVATE);
    }

    /**
     * Adds a listener for one video, or for every video when video is null.
     */
    final boolean save(VideoActivityListener listener, Playable video) {
        List list = listenersFor(video);
        if (list.contains(listener)) {
            return false;
        }
        return list.add(listener);
    }

    final boolean remove(VideoActivityListener listener, Playable video) {
        return listenersFor(video).remove(listener);
    }

    private List listenersFor(Playable video) {
        if (video == null) {
            return listeners;
        }
        List list = (List) videoListeners.get(video.getId());
        if (list == null) {
            list = new ArrayList();
            videoListeners.put(video.getId(), list);
        }
        return list;
    }

    /**
     * Sets (value true) or clears the activity's flag on the video and tells the listeners. The
     * video is cached off the main thread, so the activity's channel can show it.
     */
    final boolean dispatch(Playable video, VideoInfo info, VideoActivityType activity, boolean value) {
        int flags = progressStore.getValue(video.getId());
        flags = value ? VideoActivityType.addFlag(flags, activity) : VideoActivityType.removeFlag(flags, activity);
        boolean result = progressStore.setValue(video.getId(), flags);
        if (value) {
            new BackgroundSaveTask(this, video, info, activity, value).executeCompat();
        }
        List all = new ArrayList(listeners);
        all.addAll(listenersFor(video));
        for (Iterator i = all.iterator(); i.hasNext();) {
            ((VideoActivityListener) i.next()).dispatch(video, activity, value);
        }
        return result;
    }

    final void saveVideoItem(Playable video, VideoInfo info, VideoActivityType activity, boolean value) {
        Map items = new HashMap();
        items.put(video.getOriginalId(), ((JsonModel) video).json.toString());
        items.put(info.getOriginalId(), ((JsonModel) info).json.toString());
        savePreferences(items);
    }

    /**
     * Caches videos and posts, JSON text by prefixed id.
     */
    final void savePreferences(Map items) {
        SharedPreferences.Editor editor = media.edit();
        for (Iterator i = items.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            editor.putString((String) entry.getKey(), (String) entry.getValue());
        }
        editor.commit();
    }

    /**
     * Merges the login reply's activities, {"<video id>": flags}, into the stored flags.
     */
    final void loadActivities(JSONObject activities) {
        if (activities == null) {
            return;
        }
        Map values = new HashMap();
        for (Iterator keys = activities.keys(); keys.hasNext();) {
            String id = (String) keys.next();
            values.put(id, Integer.valueOf(progressStore.getValue(id) | activities.optInt(id)));
        }
        progressStore.setValues(values);
    }

    /**
     * Ids of the cached videos that carry the activity of this code.
     */
    final List getChannelItems(String code) {
        List items = new ArrayList();
        VideoActivityType activity = VideoActivityType.fromCode(code);
        if (activity != null) {
            for (Iterator i = progressStore.getVideoIds(activity).iterator(); i.hasNext();) {
                String id = (String) i.next();
                if (media.contains(JsonModel.prefixId("v", id))) {
                    items.add(id);
                }
            }
        }
        return items;
    }

    /**
     * (video, post) pairs for video ids: each cached video with its newest cached post, or a local
     * post when none came.
     */
    final List resolve(List ids) {
        Map posts = new HashMap();
        for (Iterator i = media.getAll().entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            if (((String) entry.getKey()).startsWith(JsonModel.prefixId("p", ""))) {
                try {
                    JSONObject post = new JSONObject((String) entry.getValue());
                    JSONObject known = (JSONObject) posts.get(post.optString("v"));
                    if (known == null || post.optString("time").compareTo(known.optString("time")) > 0) {
                        posts.put(post.optString("v"), post);
                    }
                } catch (JSONException e) {
                }
            }
        }
        List pairs = new ArrayList();
        for (Iterator i = ids.iterator(); i.hasNext();) {
            String id = (String) i.next();
            String video = media.getString(JsonModel.prefixId("v", id), null);
            try {
                if (video != null) {
                    VideoItem item = new VideoItem(new JSONObject(video));
                    JSONObject post = (JSONObject) posts.get(id);
                    pairs.add(new Pair(item, post != null ? new ShareMessage(post) : ShareMessage.fromLocal(item)));
                }
            } catch (JSONException e) {
            }
        }
        return pairs;
    }

    /**
     * Forgets every flag and cached item, when another user signs in.
     */
    final boolean clear() {
        media.edit().clear().commit();
        return progressStore.resetTable();
    }
}
