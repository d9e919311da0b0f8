/*
 * Selectable topic tile with a background, an icon and a title. bind attaches an ItemState, shows
 * its name and syncs the checked background; setSelected writes the flag back to that state, so it
 * needs bind to have run. loadIcon picks a bundled icon for the category code, or asks the item to
 * load its thumbnail into a TopicImageCallback, and caches the result in icon until clearIcon.
 * resize scales the tile to the given width, capped at 100dp.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.vodioapp.ui.ads.ItemState;
import com.app.vodioapp.ui.listeners.ItemFilter;
import com.app.vodioapp.ui.utils.DisplayUtils;

public class SelectTopicItem extends RelativeLayout {

    public SelectTopicItem(Context context) {
        super(context);
    }

    public SelectTopicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SelectTopicItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Does nothing while an icon is cached; call clearIcon first to force a reload.
     */
    public final void loadIcon() {
        if (icon == null) {
            // The code is compared against the TopicType constants one by one; an unmatched code
            // leaves icon null.
            int topicCode = item.getItem().getCategoryType();
            
            // Catching Throwable also covers OutOfMemoryError from decoding; any failure leaves
            // icon null and falls through to the thumbnail path.
            try {
                if (topicCode == TopicType.TopicTypeApps.getCode()) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_apps);
                }
                else if (topicCode == TopicType.TopicTypeViralVideo.getCode()) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_viral_videos);
                }
                else if (topicCode == TopicType.TopicTypeComedy.getCode()) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_comedy);
                }
                else if (topicCode == TopicType.TopicTypeEnterainment.getCode()) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_entertainement);
                }
                else if (topicCode == TopicType.TopicTypeFood.getCode()) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_food);
                }
                else if (topicCode == TopicType.TopicTypeMovies.getCode()) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_movies);
                }
                else if (topicCode == TopicType.TopicTypeMusic.getCode()) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_music);
                }
                else if (topicCode == TopicType.TopicTypeNews.getCode()) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_news);
                }
                else if (topicCode == TopicType.TopicTypeScience.getCode()) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_science);
                }
                else if (topicCode == TopicType.TopicTypeSports.getCode()) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_sports);
                }
                else if (topicCode == TopicType.TopicTypeStyle.getCode()) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_style);
                }
                else if (topicCode == TopicType.TopicTypeTech.getCode()) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_tech);
                }
            } catch (Throwable e) {
            }
            
            if (icon != null) {
                iconView.setImageBitmap(icon);
            }
            else {
                // Fallback for unmatched codes or failed decodes: the item loads its own thumbnail
                // and hands it to the callback.
                TopicImageCallback callback = new TopicImageCallback(this);
                item.getItem().loadThumbnail(callback);
            }
        }
    }

    /**
     * Example with 100dp = 200px: width 150 gives h 150, icon 75 x 75 with a 22px top margin,
     * title 37px high and text 21px; width 300 is capped to h 200, giving icon 100, margin 30,
     * title 50 and text 28px. The params are edited in place and apply on the next layout pass.
     */
    public final void resize(int width) {
        int h = Math.min(width, DisplayUtils.dpToPx(100, getContext()));
        View rootView = findViewById(R.id.select_topic_item_rootview);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        params.width = h;
        params.height = h;

        params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        params.width = (int)(h / 2.0);
        params.height = (int)(h / 2.0);
        params.setMargins(0, (int)(h * 0.15), 0, 0);

        params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        params.height = (int)(h * 0.25);
        // Text size in pixels never drops below 12, even for tiny tiles.
        float dimentio = (float) Math.max(h * 0.14, 12);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimentio);
    }
    
    ItemState item;

    /**
     * Calling setSelected here writes the same flag back to the item and updates the background to
     * match it.
     */
    public final void bind(ItemState item) {
        this.item = item;
        titleView.setText(item.getItem().getName());
        setSelected(item.isSelected());
    }

    ItemFilter listener;
    public final void setListener(ItemFilter listener) {
        this.listener = listener;
    }

    /**
     * Also blanks the image view, so the tile shows no icon until loadIcon runs again.
     */
    public final void clearIcon() {
        this.icon = null;
        iconView.setImageBitmap(null);
    }

    /**
     * Cached icon bitmap; null means loadIcon will look it up again.
     */
    Bitmap icon;
    
    private ImageView background;
    private TextView titleView;
    ImageView iconView;
    
    /**
     * Children are looked up once here; bind, resize, clearIcon and setSelected rely on these
     * fields.
     */
    @Override
    protected void onFinishInflate() {
        background = (ImageView) findViewById(R.id.select_topic_item_bg);
        titleView = (TextView) findViewById(R.id.select_topic_text);
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
        titleView.setTypeface(tf);
        iconView = (ImageView) findViewById(R.id.select_topic_image);

        // Clicks anywhere on the tile go to a TopicToggleListener built with this tile.
        this.setOnClickListener(new TopicToggleListener(this, this));
    }
    
    @Override
    public void setSelected(boolean selected) {
        item.setSelected(selected);
        if (selected) {
            background.setImageResource(R.drawable.select_item_checked);
            
        }
        else {
            background.setImageResource(R.drawable.select_item_normal);
        }
    }
}
