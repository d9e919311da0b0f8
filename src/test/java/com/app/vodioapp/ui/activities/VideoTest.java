package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import backend.Backend;

import com.app.android_news.R;
import com.app.start.Start;
import com.app.vodioapp.ui.controls.VideoPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The video screen, opened from a cell of the main screen as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Start.PhoneMediaPlayer.class)
public class VideoTest {

    /** The main screen's second channel (the first is the empty activity channel), its first cell tapped, the player's two tutorial cards closed. */
    static Start openVideo() {
        Start start = Drawer.main().swipe("pager", "left").click("channel_view_cell_video_item");
        assertTrue(start.current() instanceof VideoActivity);
        for (int card = 0; card < 2 && start.screen().contains("ShowcaseOverlay"); card++) {
            start.click("showcase_button");
        }
        return start;
    }

    /** The media player that won the race of the two, or null. */
    static MediaPlayer player(Start start) {
        VideoPlayer player = (VideoPlayer) ((ViewGroup) start.view("video_player_ratio_video_video_player", 1)).getChildAt(0);
        return ReflectionHelpers.getField(player, "player");
    }

    /** A tap on the player when its controls have hidden. */
    static Start controls(Start start) {
        return start.screen().contains("#video_player_control_superview_player_toolbar") ? start : start.click("video_player_container");
    }

    static String text(Start start, String id) {
        return ((TextView) start.view(id, 1)).getText().toString();
    }

    static JSONObject user() throws Exception {
        return new JSONObject(Backend.state()).getJSONObject("users").getJSONObject("1001");
    }

    /** The first video plays a media URL the server's formats named; after 10 s the server has it watched; the next one plays and the server has the first one's progress. */
    @Test
    public void aCellOpensItsVideoThatPlaysTheServersMediaAndReportsWatchedAndProgress() throws Exception {
        Start start = openVideo();
        String title = text(start, "video_veritcal_fotter_video_title_text");
        MediaPlayer media = player(start);
        assertTrue(media.isPlaying());
        String source = ReflectionHelpers.getField(Shadow.<ShadowMediaPlayer>extract(media).getDataSource(), "dataSource");
        assertTrue(source, Backend.media().containsKey(source));

        start.idle(12000);
        JSONObject watched = user().getJSONObject("watched");
        assertEquals(1, watched.length());
        String video = watched.keys().next();
        assertEquals(32, watched.getInt(video) & 32);
        assertFalse(user().getJSONObject("progress").has(video));

        start.swipe("video_player_container", "left");
        assertFalse(title.equals(text(start, "video_veritcal_fotter_video_title_text")));
        assertTrue(player(start).isPlaying());
        int progress = user().getJSONObject("progress").getInt(video);
        assertTrue(String.valueOf(progress), progress > 0 && progress < 100);
    }

    /** Like and dislike from the player exclude each other; the like is stored and shows on the main screen's cell. */
    @Test
    public void aLikeFromThePlayerShowsOnTheMainScreensCell() throws Exception {
        Start start = openVideo();
        ToggleButton like = (ToggleButton) controls(start).view("video_player_left_buttons_thumb_up", 1);
        ToggleButton dislike = (ToggleButton) start.view("video_player_left_buttons_thumb_down", 1);
        start.click("video_player_left_buttons_thumb_down");
        assertTrue(dislike.isChecked());
        start.click("video_player_left_buttons_thumb_up");
        assertTrue(like.isChecked());
        assertFalse(dislike.isChecked());

        start.back();
        while (!(start.current() instanceof MainActivity)) {
            start.back();
        }
        ImageView indicator = (ImageView) start.view("channel_video_cell_author_activity_thumb", 1);
        assertEquals(R.drawable.channel_view_video_cell_indicator_thumb_up, Shadow.<ShadowDrawable>extract(indicator.getDrawable()).getCreatedFromResId());
        start.click("channel_video_cell_interaction_btn");
        assertTrue(((ToggleButton) start.view("channel_view_video_interaction_btn_like", 1)).isChecked());
    }
}
