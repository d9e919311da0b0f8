/*
 * Copies the login reply's initial_data videos and posts into the registry on a background task,
 * as one map from item key to entry JSON text. loadInitialData starts the task only when
 * initial_data is present and reports whether the start succeeded.
 */
package com.app.channel;

import com.app.common.CompatAsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InitialDataLoader extends CompatAsyncTask {

  private JSONObject json;

  InitialDataLoader(JSONObject json) {
    this.json = json;
  }

  // Cache-specific operation.
  static boolean loadInitialData(JSONObject json) {
    boolean result = true;
    try {
      if (json.has("initial_data")) {
        // A null from execute counts as not started, and any exception also gives false; without
        // initial_data nothing runs and the result stays true.
        if (new InitialDataLoader(json).execute() == null) {
          result = false;
        }
      }
    } catch (Exception e) {
      result = false;
    }

    return result;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    // Fill cache with initial data.
    return loadVideosAndPosts();
  }

  private Void loadVideosAndPosts() {
    try {
      // A missing videos or posts array, or a bad entry, throws JSONException before
      // savePreferences, so nothing at all is saved.
      JSONObject initialData = json.getJSONObject("initial_data");
      Map items = new HashMap();

      JSONArray videos = initialData.getJSONArray("videos");
      for (int i = 0; i < videos.length(); i++) {
        JSONObject entry = videos.getJSONObject(i);
        // Videos and posts share one map, so a repeated key keeps only the entry written last.
        items.put(VideoItem.readVersionTag(entry), entry.toString());
      }
      JSONArray posts = initialData.getJSONArray("posts");
      for (int i = 0; i < posts.length(); i++) {
        JSONObject entry = posts.getJSONObject(i);
        items.put(ShareMessage.getPrefixedId(entry), entry.toString());
      }
      AppContext.getInstance().registry.savePreferences(items);
    } catch (JSONException e) {
    }

    return null;
  }
}
