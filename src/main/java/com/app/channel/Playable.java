/*
 * Contract for a video entry in a list, extending the app's model Logger. It offers identity, type
 * and display data, progress and rating, activity checks taking a VideoActivityListener, and
 * boolean-returning calls that take a ResultListener. createView turns a LoadListener into an
 * AuthCallback.
 */
package com.app.channel;

import com.app.model.Logger;
import com.app.common.AuthCallback;
import com.app.common.LoadListener;
import com.app.common.ResultListener;

import java.util.Date;
import java.util.List;

/**
 * An item in a video list
 */
public interface Playable extends Logger {

    public String getType();

    public String getId();

    public String getImageUrl();

    public int getDuration();

    public int getSequence();

    public boolean isAvailable(ResultListener l);

    public String getDescription();

    public boolean saveOrder(List order, String string, ResultListener l);

    public Date getCreatedDate();

    public boolean isShareable(ResultListener l);

    public boolean isPinned(VideoActivityListener item);

    public String getTitle();
    
    public boolean isFavorite(ResultListener l);

    public boolean isWatched();

    public int getProgress();

    public AuthCallback createView(LoadListener loadListener);

    public boolean isSaved(VideoActivityListener item);
    
    public int getRating();
}
