package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.List;

import com.app.android_news.R;
import com.app.channel.Feed;
import com.app.vodioapp.ui.adapters.AddChannelSelectBundleAdapter;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.app.vodioapp.ui.listeners.DataBinder;
import com.app.vodioapp.ui.listeners.DataSource;

/**
 * Horizontal bundle picker. Items are 205 dp wide and padded on the left so an item can sit in the
 * middle of the view.
 */
public class AddChannelSelectBundleHorizontal extends RelativeLayout implements DataSource {

	DataBinder listener;
	int selectedIndex = -1;

	private int leftPadding;
	private int itemWidth;
	Point center;
	HorizontalListView listView;
	List bundles;

	public AddChannelSelectBundleHorizontal(Context context) {
		super(context);
	}
	public AddChannelSelectBundleHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public AddChannelSelectBundleHorizontal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final Object getData() {
		return super.getLayoutParams();
	}

	@Override
	public final void setData(Feed item) {
		if (item != null) {
			selectBundle(item);
		}
	}

	@Override
	public final void setBinder(DataBinder listener) {
		this.listener = listener;
	}

	/**
	 * Sizes come from getWidth() and getHeight(), so this must run after layout. Example: a width
	 * of 1080 px and an item of 410 px give leftPadding (1080-410)/2 = 335. The selection scroll
	 * is posted so it runs after the current message.
	 */
	@Override
	public final void setItems(List items) {
		this.bundles = items;

		itemWidth = DisplayUtils.dpToPx(205, getContext());
		leftPadding = (getWidth() - itemWidth) / 2;
		center = new Point(getWidth() / 2, getHeight() / 2);

		AddChannelSelectBundleAdapter adapter = new AddChannelSelectBundleAdapter(getContext());
		adapter.setItems(items);
		adapter.setItemPadding(leftPadding);
		listView.setAdapter(adapter);

		// defer selection scrolling
		new Handler().post(new ReloadRunnable(this));
	}

	/**
	 * Matches by title and the first hit wins. With no match or a null bundle, selectedIndex keeps
	 * its previous value, and the listener still receives b_.
	 */
	final void selectBundle(Feed b_) {

		if (b_ != null){
			for (int i=0;i < bundles.size();i++) {
				if (((Feed)bundles.get(i)).getTitle().equals(b_.getTitle())) {
					selectedIndex = i;
					break;
				}
			}
		}

		// Example: index 3 with 410 px items gives an offset of 1230.
		int offset = selectedIndex * itemWidth;
		listView.setSelection(offset);
		if (listener != null)
			listener.bindData(b_);
	}


	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();

		listView = (HorizontalListView) findViewById(R.id.add_channel_select_bundle_horizontal_list_view);
		listView.setOnScrollListener(new HorizontalScrollListener(this));
	}

}
