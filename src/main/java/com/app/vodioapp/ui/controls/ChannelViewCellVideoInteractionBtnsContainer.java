/*
 * Shows the like, watch-later and share buttons over a video cell and animates them in and out.
 * onFinishInflate wires a click listener to the container and to each button, stores the three
 * buttons in the order like, watch-later, share, and marks the container hidden. show() cancels
 * running animations, makes every button invisible and opens the first one through showButton(0),
 * whose animation listener receives the index. hide() starts a close animation on every button at
 * once. The hidden flag makes repeated show() or hide() calls return early.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.app.android_news.R;
import com.app.channel.VideoActivityType;
import com.app.vodioapp.ui.ads.VideoCell;
import com.app.vodioapp.ui.listeners.NavigationListener;

import java.util.ArrayList;

public class ChannelViewCellVideoInteractionBtnsContainer extends RelativeLayout
{
    /**
     * Cell position passed down by the owning cell through setIndex; show and hide append it to
     * the strings they build.
     */
    private int index;
    /**
     * Filled only in onFinishInflate, so show, hide and showButton must not run before inflation;
     * position 0 is the like toggle, 1 watch-later, 2 share.
     */
    private ArrayList buttons;
    /**
     * Starts true in onFinishInflate; show() accepts a call only while it is true and hide() only
     * while it is false.
     */
    boolean hidden;
    NavigationListener listener;

    public ChannelViewCellVideoInteractionBtnsContainer(Context context)
    {
        super(context);
    }

    public ChannelViewCellVideoInteractionBtnsContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ChannelViewCellVideoInteractionBtnsContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Synchronized with show() so the hidden flag and the start of the animations change together;
     * the container's own visibility is left as it is.
     */
    protected final synchronized void hide()
    {
        if (hidden)
            return;

        hidden = true;
        clearAnimation();

        // hide all buttons
        new StringBuilder("-x-x hide ").append(index);
        for (Object b0:buttons) {
            View b = (View)b0;
            b.clearAnimation();
            // A new Animation is loaded for each button, so every button runs its own 70 ms close
            // with a strong deceleration.
            Animation anim = AnimationUtils.loadAnimation(getContext(),R.anim.interaction_btn_close_stage1);
            anim.setDuration(70);
            anim.setInterpolator(new DecelerateInterpolator((float) 1.6));
            b.startAnimation(anim);
            anim.setAnimationListener(new CloseStage1AnimationListener(this,b,ChannelViewCellVideoInteractionBtnsContainer.this));
        }
    }

    public final void setIndex(int a)
    {
        this.index = a;
    }


    /**
     * Opens one button; an index of 3 or more, past the three stored buttons, returns after only
     * the redraw request.
     */
    final void showButton(int index0)
    {

        invalidate();

        int index = index0;

        if (index >= buttons.size())
            return;

        View b0 = (View)buttons.get(index);

        // The button must be visible before its open animation starts, because show() has just
        // made every button invisible.
        b0.setVisibility(View.VISIBLE);
        b0.clearAnimation();

        Animation anim = AnimationUtils.loadAnimation(getContext(),R.anim.interaction_btn_open_stage1);
        anim.setDuration(45);
        anim.setInterpolator(new DecelerateInterpolator((float) 0.6));

        b0.startAnimation(anim);
        anim.setAnimationListener(new OpenStage1AnimationListener(this,index,b0));
    }


    public final synchronized void show()
    {
        if (!hidden)
            return;

        new StringBuilder("-x-x show ").append(index);

        hidden = false;
        // Cancelling the container's and every button's animations first stops a close still in
        // progress from running alongside the new open sequence.
        clearAnimation();
        // stop any running button animations
        for (Object b0:buttons) {
            View b = (View) b0;
            b.clearAnimation();
        }
        setVisibility(View.VISIBLE);
        for (Object b0:buttons) {
            View b = (View) b0;
            b.setVisibility(View.INVISIBLE);
        }
        // show first button
        showButton(0);
    }

    /**
     * Sets the inner layout's height to the cell height and its top padding to 19% of it, for
     * example a = 500 gives 95 px of padding; clipping is turned off so animated buttons can draw
     * past the layout's bounds.
     */
    public final void setContainerHeight(int a)
    {
        LinearLayout mainLayout=(LinearLayout)this.findViewById(R.id.channel_view_video_interaction_container_linear_layout);
        mainLayout.setClipChildren(false);
        mainLayout.setPadding(0, (int)(a*0.19F), 0, 0);
        mainLayout.getLayoutParams().height=a;
    }

    /**
     * The watch-later toggle mirrors ACTIVITY_FAVORITE and the like toggle mirrors
     * ACTIVITY_THUMBSUP on the given cell, which must not be null.
     */
    public final void updateToggles(VideoCell vc)
    {
        ToggleButton btn=(ToggleButton)findViewById(R.id.channel_view_video_interaction_btn_watch_later);
        btn.setChecked(vc.hasActivity(VideoActivityType.ACTIVITY_FAVORITE));
        btn=(ToggleButton)findViewById(R.id.channel_view_video_interaction_btn_like);
        btn.setChecked(vc.hasActivity(VideoActivityType.ACTIVITY_THUMBSUP));
    }

    public final void setListener(NavigationListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate()
    {
        // The container starts in the hidden state, so the first show() call goes through.
        hidden = true;
        setOnClickListener(new FirstButtonClickListener(this));
        // find buttons in the layout file
        ImageButton self1;
        ToggleButton watchLaterBtn;
        ToggleButton likeBtn;
        self1=(ImageButton)this.findViewById(R.id.channel_view_video_interaction_btn_share);
        self1.setOnClickListener(new SecondButtonClickListener(this));

        watchLaterBtn=(ToggleButton)this.findViewById(R.id.channel_view_video_interaction_btn_watch_later);
        watchLaterBtn.setOnClickListener(new ContainerPrimaryClickListener(this));

        likeBtn=(ToggleButton)this.findViewById(R.id.channel_view_video_interaction_btn_like);
        likeBtn.setOnClickListener(new ContainerSecondaryClickListener(this));

        // This order sets the reveal order that showButton follows by index.
        ArrayList<Object> buttons0 = new ArrayList<Object>();

        buttons0.add(likeBtn);
        buttons0.add(watchLaterBtn);
        buttons0.add(self1);

        this.buttons = buttons0;
    }

}
