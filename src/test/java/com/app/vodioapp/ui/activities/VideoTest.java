package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import backend.Backend;

import com.app.android_news.R;
import com.app.start.Start;
import com.app.vodioapp.ui.app.VodioApplication;
import com.app.vodioapp.ui.controls.VideoPlayer;
import com.app.vodioapp.ui.listeners.VideoPlaylistHost;

import java.io.IOException;
import java.time.Duration;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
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

    /** The first video plays a media URL the server's formats named; after 10 s the server has it watched; the next one plays, the first one's media players are released, and the server has its progress. */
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
        assertEquals(ShadowMediaPlayer.State.END, Shadow.<ShadowMediaPlayer>extract(media).getState());
        int progress = user().getJSONObject("progress").getInt(video);
        assertTrue(String.valueOf(progress), progress > 0 && progress < 100);
    }

    /** Like and dislike from the player exclude each other; the like is stored and shows on the main screen's cell, whose watch later fills the saved videos' channel. */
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

        // watch later from the cell: the activity channel of saved videos lists it
        String title = text(start, "channel_video_cell_video_title_text");
        start.click("channel_view_video_interaction_btn_watch_later");
        start.swipe("pager", "right");
        assertEquals(title, text(start, "channel_video_cell_video_title_text"));
    }

    /** The data source of the playing media: a URL of the server's formats. */
    static String source(Start start) {
        return ReflectionHelpers.getField(Shadow.<ShadowMediaPlayer>extract(player(start)).getDataSource(), "dataSource");
    }

    /** Tap to show and hide, auto-hide, play/pause, swipes and page dots, then full screen: HD, next and previous buttons; back to the main screen. */
    @Test
    public void theControlsShowHideAndDriveThePlayer() throws Exception {
        Start start = openVideo();
        String first = text(start, "video_veritcal_fotter_video_title_text");
        controls(start).idle(6000);
        assertFalse(start.screen().contains("#video_player_control_superview_player_toolbar"));
        controls(start);
        assertTrue(start.screen().contains("#video_player_control_superview_player_toolbar"));

        start.click("video_button_play_pause");
        assertFalse(player(start).isPlaying());
        start.click("video_button_play_pause");
        assertTrue(player(start).isPlaying());
        start.swipe("video_player_container", "left");
        String second = text(start, "video_veritcal_fotter_video_title_text");
        assertFalse(first.equals(second));
        start.swipe("video_player_container", "right");
        assertEquals(first, text(start, "video_veritcal_fotter_video_title_text"));
        // a dot right of the selected one moves one video on, one left of it one back (the row's
        // first and last items are hidden spares)
        start.click("PageControlItem", 3);
        assertEquals(second, text(start, "video_veritcal_fotter_video_title_text"));
        start.click("PageControlItem", 2);
        assertEquals(first, text(start, "video_veritcal_fotter_video_title_text"));

        start.rotate();
        controls(start);
        assertTrue(source(start), source(start).endsWith("_sd.mp4"));
        start.click("video_player_toolbar_hd_button");
        assertTrue(source(start), source(start).endsWith("_hd.mp4"));
        controls(start).click("video_player_right_buttons_next_btn");
        assertEquals(second, text(start, "control_video_player_superview_video_view_title"));
        controls(start).click("video_player_left_buttons_prev_btn");
        assertEquals(first, text(start, "control_video_player_superview_video_view_title"));
        start.rotate().back();
        while (!(start.current() instanceof MainActivity)) {
            start.back();
        }
    }

    /** In landscape, with the sound on, a tap on the mute button silences the phone's media volume and its bar; the next tap brings the volume back; the bar sets it; once the screen is left, its controls no longer hear the volume. */
    @Test
    public void theMuteButtonAndTheVolumeBarSetTheMediaVolume() throws Exception {
        Start start = openVideo().rotate();
        AudioManager audio = (AudioManager) start.current().getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        ToggleButton mute = (ToggleButton) controls(start).view("volume_mute_button", 1);
        SeekBar bar = (SeekBar) start.view("volume_seek", 1);
        assertTrue(volume > 0 && mute.isChecked());
        assertEquals("Mute", mute.getText().toString());

        start.click("volume_mute_button");
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, bar.getProgress());
        assertEquals("Muted", mute.getText().toString());
        controls(start).click("volume_mute_button");
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("Mute", mute.getText().toString());

        controls(start).swipe("volume_seek", "right");
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        int full = bar.getProgress();
        while (!(start.back().current() instanceof MainActivity)) {
        }
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        start.idle(1000);
        assertEquals(full, bar.getProgress());
        for (Object listener : (Set<?>) ReflectionHelpers.getStaticField(VodioApplication.class, "listeners")) {
            assertFalse(listener.getClass().getSimpleName(), listener.getClass().getSimpleName().startsWith("Volume"));
        }
    }

    /** The id of the channel's n-th video at its source, which names its media. */
    static String originalId(VideoPlaylistHost channel, int n) throws Exception {
        return ReflectionHelpers.<JSONObject>getField(channel.getVideo(n).getChannel(), "json").getString("original_id");
    }

    /** The seek bar to the end: the continuous option plays the next video and the server has the first one's progress; a stream that fails shows the skipping popup and the one after plays, as after one that can't be opened. */
    @Test
    public void theEndAndAFailedStreamMoveToTheNextVideo() throws Exception {
        Start start = openVideo();
        VideoPlaylistHost channel = ReflectionHelpers.getField(start.current(), "channel");
        controls(start).swipe("video_seek", "right");
        assertEquals("{\"" + channel.getVideo(0).getChannel().getId() + "\":100}", user().getJSONObject("progress").toString());
        assertEquals(channel.getVideo(1).getChannelTitle(), text(start, "video_veritcal_fotter_video_title_text"));

        // the second video's stream breaks off while it plays, as a stream that the phone can't read
        Shadow.<ShadowMediaPlayer>extract(player(start)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100)); // the popup's first frame
        assertTrue(start.screen(), start.screen().contains("\"Skipping to the next video\""));
        start.idle(4000);
        assertEquals(channel.getVideo(2).getChannelTitle(), text(start, "video_veritcal_fotter_video_title_text"));
        assertTrue(source(start), source(start).contains(originalId(channel, 2)));
        assertTrue(player(start).isPlaying());

        // back to the second video, whose stream can't be opened now: it is skipped again
        for (String quality : new String[] {"_sd.mp4", "_hd.mp4"}) {
            ShadowMediaPlayer.addException(DataSource.toDataSource("http://app.videohost.example/media/"
                    + originalId(channel, 1) + quality), new IOException("no such stream"));
        }
        start.swipe("video_player_container", "right").idle(4000);
        assertEquals(channel.getVideo(2).getChannelTitle(), text(start, "video_veritcal_fotter_video_title_text"));
        assertTrue(source(start), source(start).contains(originalId(channel, 2)));
        assertTrue(player(start).isPlaying());
    }

    /** The strip under the player: its button closes it, the header's button or a tap on the header opens it, and a tap on a cell plays that video. */
    @Test
    public void theChannelStripOpensClosesAndPlaysTheTappedVideo() throws Exception {
        Start start = openVideo();
        VideoPlaylistHost channel = ReflectionHelpers.getField(start.current(), "channel");
        assertTrue(start.screen().contains("#video_strip_channel_strip_list_view"));
        start.click("video_view_channel_strip_header_open_close_btn", 2);
        assertFalse(start.screen().contains("#video_strip_channel_strip_list_view"));
        start.click("video_view_channel_strip_header_open_close_btn");
        assertTrue(start.screen().contains("#video_strip_channel_strip_list_view"));
        start.click("video_view_channel_strip_header_open_close_btn", 2);
        assertFalse(start.screen().contains("#video_strip_channel_strip_list_view"));
        start.click("video_view_channel_strip_header_text_view");
        assertTrue(start.screen().contains("#video_strip_channel_strip_list_view"));

        start.click("VideoViewChannelStripCell", 2);
        assertEquals(channel.getVideo(1).getChannelTitle(), text(start, "video_veritcal_fotter_video_title_text"));
        assertTrue(source(start), source(start).contains(originalId(channel, 1)));
        assertTrue(player(start).isPlaying());
    }

    /** The player's two tutorial cards come once, on the first video; no cast device is found, so no cast button shows and the phone's own player plays. */
    @Test
    public void theTutorialsShowOnceAndNoCastButtonShowsWithoutADevice() throws Exception {
        Start start = Drawer.main().swipe("pager", "left").click("channel_view_cell_video_item");
        assertTrue(start.screen().contains("#tutrial_browse_videos_text"));
        start.click("showcase_button");
        assertTrue(start.screen().contains("#tutrial_video_rotate_text"));
        start.click("showcase_button");
        assertFalse(start.screen().contains("ShowcaseOverlay"));
        assertFalse(start.screen().contains("#media_route_button"));
        assertTrue(((ViewGroup) start.view("video_player_ratio_video_video_player", 1)).getChildAt(0) instanceof VideoPlayer);
        assertTrue(player(start).isPlaying());
        start.rotate();
        assertFalse(start.screen().contains("#media_route_button"));
        start.rotate().back();
        while (!(start.current() instanceof MainActivity)) {
            start.back();
        }
        start.click("channel_view_cell_video_item", 2);
        assertTrue(start.current() instanceof VideoActivity);
        assertFalse(start.screen().contains("ShowcaseOverlay"));
    }

    /** With the trial over and the day's one video watched, the next video opens the premium screen, unpaid. */
    @Test
    public void theTrialsWatchLimitOpensThePremiumScreen() throws Exception {
        Start start = Start.launch();
        // before the login: the server's terms end the trial at once and allow one video a day
        Backend.inapp("{trial_days: 0, video_limit: 1, video_count: 1, products: [{product_id: 'premium_month', quantity: 1}]}");
        start.click("select_topic_item_rootview", 1).click("select_topic_next_btn");
        Drawer.tutorialClosed(start).swipe("pager", "left").click("channel_view_cell_video_item");
        for (int card = 0; card < 2 && start.screen().contains("ShowcaseOverlay"); card++) {
            start.click("showcase_button");
        }
        assertTrue(player(start).isPlaying());
        controls(start).swipe("video_seek", "right");
        assertTrue(start.current().getClass().getName(), start.current() instanceof BillingActivity);
    }
}
