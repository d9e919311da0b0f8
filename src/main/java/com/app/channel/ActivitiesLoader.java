/*
 * Background task that passes the login reply's "activities" object to the registry; optJSONObject
 * yields null when that value is missing or not an object.
 */
package com.app.channel;

import com.app.common.CompatAsyncTask;

import org.json.JSONObject;

final class ActivitiesLoader extends CompatAsyncTask {

  private JSONObject json;

  ActivitiesLoader(JSONObject json) {
    this.json = json;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    JSONObject activitiesObject = json.optJSONObject("activities");
    AppContext.getInstance().registry.loadActivities(activitiesObject);
    return null;
  }
}
