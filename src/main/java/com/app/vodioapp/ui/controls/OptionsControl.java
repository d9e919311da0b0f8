/*
 * Layout that hosts the options list. Once inflated, it creates an OptionsAdapter, binds it to the
 * list and installs an OptionSelectListener that refers back to this control. refresh asks the
 * adapter to redraw and does nothing before inflation, when no adapter exists yet.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.vodioapp.ui.adapters.OptionsAdapter;

public class OptionsControl extends RelativeLayout
{
	OptionsAdapter adapter;

	public OptionsControl(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public OptionsControl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public OptionsControl(Context context)
	{
		super(context);
	}
	
	public final void refresh()
	{
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onFinishInflate()
	{		
        ListView optionsList = (ListView)findViewById(R.id.options_list);
        adapter = new OptionsAdapter(getContext());
        // The list selector is a colour resource used as the pressed or selection background.
        optionsList.setSelector(R.color.add_channel_list_bg);
        optionsList.setAdapter(adapter);
        // The listener gets this control so that it can act on it, for example by calling refresh.
        optionsList.setOnItemClickListener(new OptionSelectListener(this));
	}

}
