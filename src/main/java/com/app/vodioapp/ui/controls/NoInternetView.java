/*
 * Shared "no internet" notice view. getInstance inflates it once from the application context with
 * wrap-content, horizontally centred RelativeLayout params. Callers then move it with attachTo,
 * which detaches it from any current parent first, and can offset it with setTopMargin.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;

public class NoInternetView extends RelativeLayout
{
    /**
     * A single view shared by all callers. It is inflated with the application context of the
     * first caller, and later contexts are ignored.
     */
    private static NoInternetView instance = null;
    
    public NoInternetView(Context context)
    {
        super(context);
    }
    
    public NoInternetView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public static NoInternetView getInstance(Context context)
    {
    	if (instance == null)
    	{
    		// Inflating with a null root yields no layout params, so they are built and set on the
    		// next lines.
    		instance = (NoInternetView)LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.control_no_internet, null);
    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		params.addRule(CENTER_HORIZONTAL);
    		instance.setLayoutParams(params);
    	}
    	
    	return instance;
    }
    
    /**
     * Does nothing when the view has no parent.
     */
    public final void removeFromParent()
    {
    	if (getParent() != null)
    	{
    		((ViewGroup)getParent()).removeView(this);
    	}
    }
    
    /**
     * The cast requires the current params to be RelativeLayout.LayoutParams, as set in
     * getInstance; the left, right and bottom margins are reset to 0.
     */
    public final void setTopMargin(int topMargin)
    {
    	((RelativeLayout.LayoutParams)getLayoutParams()).setMargins(0, topMargin, 0, 0);
    }
    
    public final void attachTo(ViewGroup parent)
    {
    	// A View can have only one parent, and addView throws IllegalStateException otherwise, so
    	// the view is detached before being re-added; a null parent simply leaves it detached.
    	removeFromParent();
    	
    	if (parent != null)
    	{
    		parent.addView(this);
    	}
    }
    
    /**
     * Runs once, during the inflation in getInstance, and sets the text to 12 dp in the asset
     * font.
     */
    @Override
    protected void onFinishInflate()
    {
        Typeface type = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
    	TextView isAlone = (TextView)findViewById(R.id.no_internet_text);
    	isAlone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        isAlone.setTypeface(type);
    }
}
