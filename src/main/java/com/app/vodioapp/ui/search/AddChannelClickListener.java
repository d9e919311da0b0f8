/*
 * Item-click handler for the search results list. The clicked row, which must be an
 * AddChannelCellView, has its height animated to suit the current orientation, using the search
 * fragment's activity reached through the fade-out listener.
 */
package com.app.vodioapp.ui.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.app.vodioapp.ui.controls.AddChannelCellView;

final class AddChannelClickListener implements OnItemClickListener {

	private SearchFadeOutListener fadeListener;

	AddChannelClickListener(SearchFadeOutListener searchFadeOutListener) {
		this.fadeListener = searchFadeOutListener;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		AddChannelCellView cell = (AddChannelCellView) view;
		AddChannelCellView.adaptHeightToOrientationAnimated(fadeListener.fragment.getActivity(), cell);
	}

}
