package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.app.android_news.R;
import com.app.vodioapp.ui.app.VodioApplication;
import com.app.volume.VolumeController;
import com.app.volume.VolumeListener;

/**
 * Control showing hardware volume. We show the current volume, allow controlling it and update it whenever it changes.
 */
public class VolumeControl extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, VolumeListener {

    private static String TAG = "VolumeControl";

    private SeekBar volumeSeek;
    private ToggleButton muteButton;
    private int savedVolume = 0;
    VolumeController volumeManager;
    private VolumeChangeListener castListener;

    public VolumeControl(Context context) {
        super(context);
    }

    public VolumeControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumeControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the hardware volume and, under a condition, also passes the value scaled to 0.0–1.0.
     * The divisor 99.0 matches the seek bar maximum, so 99 gives 1.0 and 50 gives about 0.505.
     */
    private void applyVolume(int volume) {
        // Update hardware volume
        volumeManager.setVolume(volume);
        com.google.c.a.a.i castContext = VodioApplication.getCastContext();
        if (castContext.j()) {
            double castVolume = volume / 99.0;
            // Any exception from this call is dropped, so the hardware volume set above stays
            // applied either way.
            try {
                castContext.a(castVolume);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Set to mute (current hardware volume is saved so it can be restored)
     */
    public final void toggleMute() {
        // The current level is kept in savedVolume before muting, so a later click can restore it.
        // Muting an already silent volume leaves savedVolume unchanged.
        int v = volumeManager.getVolume();
        if (v != 0) {
            // set to mute
            savedVolume = v;
            applyVolume(0);
        } else {
            muteButton.setChecked(true);
        }
    }
    
    /**
     * Listener callback used to notify the current volume changed. Set the current value to the field.
     */
    @Override
    public final void onVolumeChanged(final int volume) {
        // volumeSeek is only set in onFinishInflate, so changes reported before inflation are
        // ignored.
        if ( volumeSeek != null){
                    // The toggle is checked whenever the volume is above zero, so checked means
                    // sound is on.
                    if (volume != 0) {
                // set volume if not set to mute
                muteButton.setChecked(true);
            } else {
                muteButton.setChecked(false);
            }
            // Setting a different progress fires onProgressChanged, which applies the volume
            // again, so equal values are skipped.
            if (volume != volumeSeek.getProgress()) {
                volumeSeek.setProgress(volume);
            }
        }
    }

    /** 
     * Only clicks on the mute button are handled.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.volume_mute_button) {
            // ToggleButton flips its checked state before onClick runs, so isChecked() is already
            // the new state here.
            if (muteButton.isChecked()) {
            	if(volumeManager.getVolume() == 0) {
            		// unmuted, apply the volume the has been used before
            		applyVolume(savedVolume);
            	}
            	else {
            		muteButton.setChecked(false);
            	}
            } else {
                toggleMute();
            }            
        }
    }

    /**
     * We handle the button clicked listener. 
     */
    @Override
    protected void onFinishInflate() {
        volumeSeek = (SeekBar) findViewById(R.id.volume_seek);
        // The range 0–99 must match the 99.0 divisor in applyVolume.
        volumeSeek.setMax(99);
        volumeSeek.setOnTouchListener(this);
        volumeSeek.setOnSeekBarChangeListener(this);
        volumeSeek.setOnClickListener(this);
        muteButton = (ToggleButton) findViewById(R.id.volume_mute_button);
        muteButton.setOnClickListener(this);
        
        // volumeManager stays null when VolumeController throws UnsupportedOperationException.
        // Every later use of it then depends on that constructor having succeeded.
        try {
        	volumeManager = new VolumeController(getContext());
        	// save the current hardware volume
        	savedVolume = volumeManager.getVolume();
        	volumeManager.addListener(this);
        } catch (UnsupportedOperationException ex) {
        	// Nothing to do here . . .
        }
        castListener = new VolumeChangeListener(this);
        VodioApplication.addListener(castListener);
    }

    /**
     * The control leaves its window only when its screen closes: it stops hearing the hardware and
     * cast volume.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        volumeManager.removeListener(this);
        VodioApplication.removeListener(castListener);
    }

    /**
     * The progress indicator has been changed, re-apply the current hardware volume.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This applies the current hardware volume, not the bar position. The position is applied
        // from the touch and tracking callbacks.
        if (seekBar.getId() == R.id.volume_seek) {
            // sync the hardware volume
            applyVolume(volumeManager.getVolume());
        }
    }

    /**
     * User starts to drag the indicator. Apply its position to the volume.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        applyVolume(volumeSeek.getProgress());
    }

    /**
     * User stops to drag the indicator. Apply its position to the volume.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        applyVolume(volumeSeek.getProgress());
    }

    /** 
     * User has touched a view. If he touched the seekbar, apply its position to the volume.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // This listener runs before the SeekBar handles the event, so getProgress() still holds
        // the position from before this touch.
        int viewId = view.getId();
        if (viewId == R.id.volume_seek) {
            applyVolume(volumeSeek.getProgress());
        }
        // Returning false lets the SeekBar go on handling the touch and move its thumb.
        return false;
    }

}
