/*
 * Passes a click on a grid cell to that cell, handing the fragment's channel to onVideoSelected.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
    private ChannelFragmentView view;

    ItemClickListener(final ChannelFragmentView view)
    {
        this.view = view;
    }

    /**
     * The view parameter is the clicked cell and hides the field, so the fragment is reached
     * through this.view.
     */
    @Override
    public final void onItemClick(final AdapterView parent, final View view,
            final int position, final long id)
    {
        // Any Exception is swallowed, including a ClassCastException when the clicked view is not
        // a ChannelViewCellPlaceHolder, so such a click is ignored.
        try
        {
            ((ChannelViewCellPlaceHolder) view)
                    .onVideoSelected(this.view.channel);
        } catch (Exception e)
        {
        }
    }
}
