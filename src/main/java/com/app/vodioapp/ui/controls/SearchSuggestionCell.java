/*
 * Card for one search suggestion: bind looks up the suggestion's BitmapHolder in the activity's
 * shared state, registers the cell as its bitmap listener and posts a SearchSuggestionCleanupTask
 * to the current thread's handler. showSuggestions then fills the bold title, the image if one is
 * ready and wrapped rows of clickable query buttons, and makes the cell visible. Cells start
 * invisible after inflation; a bitmap arriving later lands through onBitmapLoaded.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.SearchSource;
import com.app.vodioapp.ui.ads.BitmapHolder;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.listeners.BitmapListener;
import com.app.vodioapp.ui.listeners.TextListener;
import com.app.vodioapp.ui.utils.DisplayUtils;

import java.util.List;

public class SearchSuggestionCell extends RelativeLayout implements BitmapListener {

    public SearchSuggestionCell(Context context) {
        super(context);
    }

    public SearchSuggestionCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SearchSuggestionCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shared by showSuggestions for a bitmap already held and by onBitmapLoaded for one arriving
     * later.
     */
    final void setImage(Bitmap bitmap) {
        ImageView imageView = (ImageView) findViewById(R.id.search_suggestion_image);
        imageView.setImageBitmap(bitmap);
    }
    
    /**
     * Set by the first showSuggestions call, so a second call adds no more buttons.
     */
    boolean loaded;

    // Fills the title, image and the wrapped rows of suggestion buttons once, then shows the cell
    static void showSuggestions(SearchSuggestionCell cell) {
        if (!cell.loaded) {
            TextView titleView = (TextView) cell.findViewById(R.id.search_suggestion_title);
            Typeface boldTf = Typeface.createFromAsset(cell.getContext().getAssets(), "fonts/droid_sans_bold.ttf");
            titleView.setText(cell.suggestion.getTitle());
            titleView.setTypeface(boldTf);
            Bitmap bitmap = cell.suggestion.getBitmap();
            if (bitmap != null) {
                cell.setImage(bitmap);
            }
            cell.loaded = true;

            LinearLayout grid = (LinearLayout) cell.findViewById(R.id.search_suggestion_grid);
            List suggestions = cell.suggestion.getSearches();
            Typeface tf = Typeface.createFromAsset(cell.getContext().getAssets(), "fonts/droid_sans.ttf");
            int fontSize = cell.getResources().getInteger(R.integer.search_suggestion_item_font_size);
            // Running width of the current row, counting each button's measured width plus its
            // horizontal margins.
            int rowWidth = 0;
            LinearLayout row = null;
            for (int n = 0; n < suggestions.size(); n++) {
                String text = (String) suggestions.get(n);
                if (row == null) {
                    row = new LinearLayout(cell.getContext());
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    grid.addView(row);
                    // addView has just given the row default params from the grid, which is why
                    // getLayoutParams is not null here.
                    ViewGroup.LayoutParams rowParams = row.getLayoutParams();
                    rowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    rowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    rowWidth = 0;
                }

                Button button = new Button(cell.getContext());
                PaintDrawable background = new PaintDrawable();
                background.getPaint().setColor(Color.parseColor("#272727"));
                background.setCornerRadius(DisplayUtils.dpToPx(2.5f, cell.getContext()));
                // setBackground exists only from Jelly Bean on; older systems need
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackgroundDrawable(background);
                }
                else {
                    button.setBackground(background);
                }
                button.setText(text);
                button.setTypeface(tf);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                int shadow = DisplayUtils.dpToPx(1, cell.getContext());
                button.setShadowLayer(shadow, 0, shadow, Color.BLACK);
                row.addView(button);
                button.setTextColor(Color.parseColor("#979797"));

                // The cast holds because the button was just added to a LinearLayout row.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
                int margin = DisplayUtils.dpToPx(6, cell.getContext());
                // Only the right margin is doubled, so each button takes margin * 2 horizontally,
                // matching what is added to rowWidth.
                params.setMargins(0, margin, margin * 2, margin);
                int paddingVertical = DisplayUtils.dpToPx(4, cell.getContext());
                int paddingHorizontal = DisplayUtils.dpToPx(8.5f, cell.getContext());
                button.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                button.setOnClickListener(new SuggestionClickListener(cell));

                // Zero specs are UNSPECIFIED, giving the button's natural width with its text and
                // padding.
                button.measure(0, 0);
                rowWidth += button.getMeasuredWidth() + margin * 2;
                // Move the button to a new row when it overflows; a row always keeps at least one button
                if (rowWidth > grid.getWidth() && row.getChildCount() > 1) {
                    // Example: grid 600px, margin 12px, buttons 200px wide: widths run 224, 448,
                    // then 672 overflows, so the third is removed, n-- retries the same text and
                    // row = null starts a new row. Before the grid is laid out its width is 0, so
                    // each row holds one button.
                    row.removeView(button);
                    n--;
                    row = null;
                }
            }
            cell.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the holder and drops it; bind must run again before showSuggestions.
     */
    public final void unbind() {
        suggestion.clear();
        suggestion = null;
    }

    BitmapHolder suggestion;

    public final void bind(SearchSource vImage) {
        suggestion = MainActivity.getSharedState().getHolder(vImage);
        suggestion.setListener(this);
        
        Handler handler = new Handler();
        handler.post(new SearchSuggestionCleanupTask(this));
    }
    
    TextListener listener;
    public final void setListener(TextListener listener) {
        this.listener = listener;
    }
    
    @Override
    protected void onFinishInflate() {
        // Hidden until showSuggestions fills it, so an unfilled card is not shown.
        setVisibility(View.INVISIBLE);
        super.onFinishInflate();
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        setImage(bitmap);
    }
}
