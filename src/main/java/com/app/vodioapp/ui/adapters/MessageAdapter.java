package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.app.android_news.R;
import com.app.channel.ItemInfo;
import com.app.channel.MediaService;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.MessageCellView;
import com.app.vodioapp.ui.controls.MessageViewVideo;
import com.app.vodioapp.ui.listeners.ItemClickListener;
import com.logging.core.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A message adapter renders the message entries of the current session.
 * It supports several kinds of entry views and multi-column layouts.
 * IDs of items inside this adapter represent the position in the @see #items list.
 *
 */
public final class MessageAdapter extends BaseAdapter implements ItemClickListener
{
    // width of the screen we are rendering to
    private int screenWidth = 0;
    // number of columns to display
    private int columnCount = 1;
    // colleciton of message items
    private List items;
    // the id of the selected entry, null if no entry is selected
    private String selectedItemId;
    /** Keep a reference to every video view to release their resources later. */
    private List videoViews = new ArrayList();
    /** The context we are using to display messages. */
    private Context context;

    /**
     * Creates a new message adapter for the specified context.
     *
     * @param context the context to create views in
     */
    public MessageAdapter(Context context)
    {
        // Until a current account exists, items stays null, and getCount then reports no rows.
        this.context = context;
        refreshItems();
    }

    /**
     * Retrieves the latest list of message items to display from the session.
     */
    private void refreshItems()
    {
        // With no current account, items keeps the list from the last refresh rather than being
        // cleared.
        MediaService session = MainActivity.getCurrentAccount();

        if (session != null)
        {
            items = session.getEntries();
        }
    }

    /**
     * Refreshes the items from the session before notifying the observers.
     *
     * @see android.widget.BaseAdapter#notifyDataSetChanged()
     */
    public final void notifyDataSetChanged()
    {
        // The list is reloaded before observers are told, so the redraw uses the session's latest
        // entries.
        refreshItems();

        super.notifyDataSetChanged();
    }

    /**
     * Releases all video related resources.
     */
    public final void releaseVideos()
    {
        // release all video views
        try
        {
            // An exception from any view stops the loop, skips the rest and leaves the list
            // uncleared; it is only logged.
            for (Iterator iter = videoViews.iterator(); iter.hasNext();)
            {
                MessageViewVideo v = (MessageViewVideo)iter.next();

                v.clearVideo();
            }

            videoViews.clear();
        }
        catch (Exception e)
        {
            Logger.logException(e);
        }
    }

    /**
     * Sets the amount of columns to display.
     *
     * @param columns the number of columns to display
     */
    public final void setColumnCount(int columns)
    {
        // getView divides screenWidth by this value, so columns must not be zero. Example: 1080 px
        // over 3 columns gives 360 px per cell.
        columnCount = columns;

        // the width of each column is derived from the screen width
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display screen = windowManager.getDefaultDisplay();

        // Display.getSize only exists from API 13; older runtimes throw NoSuchMethodError and use
        // getWidth instead.
        try
        {
            Point size = new Point();
            // get the actual size using the newer API
            screen.getSize(size);
            screenWidth = size.x;
        }
        catch (NoSuchMethodError e)
        {
            // get the size using the older, now deprecated API, with backwards compatibility for older devices
            screenWidth = screen.getWidth();
        }
    }

    /**
     * Id 0 selects the clicked item, keyed by its subtitle; any other id clears the selection. The
     * refresh redraws rows so details follow the selection.
     */
    public final void onItemClick(int id, MessageCellView view)
    {
        if (id == 0)
        {
            selectedItemId = view.getItem().getSubtitle();
        }
        else
        {
            selectedItemId = null;
        }

        this.notifyDataSetChanged();
    }

    // The count is the number of items.
    public final int getCount()
    {
        // Zero rows when no session list has been loaded, so getView is not asked for positions.
        return (items == null) ? 0 : items.size();
    }

    /**
     * Items are not exposed by this adapter, always returns 0.
     *
     */
    public final Object getItem(int position)
    {
        return 0;
    }


    public final long getItemId(int position)
    {
        return position;
    }

    // Returns the type for an item, taken from the status of the entry.
    public final int getItemViewType(int position)
    {
        // The entry status doubles as the view type; -1 is returned only when no list is loaded.
        return (items == null) ? -1 : ((ItemInfo)items.get(position)).getStatus();
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if (items != null)
        {
            ItemInfo messageItem = (ItemInfo)items.get(position);

            // the view we will return
            MessageCellView view = null;
            // the inflater that will create the views
            LayoutInflater inflater = LayoutInflater.from(context);
            // the current view meant for reuse
            View oldView = convertView;

            // the old view is kept unless a new one is inflated below
            view = (MessageCellView)oldView;

            // we can reuse only if the types match
            if ((oldView == null) || ((MessageCellView)oldView).getItem().getStatus() != messageItem.getStatus())
            {
                // A view is reused only for the same status. For an unknown status, a mismatched
                // old view is kept and rebound, and with no old view the result stays null.
                switch (messageItem.getStatus())
                {
                    // Entry for a trending video
                    case 1:
                        // Only newly inflated video views are recorded; reused ones are already in
                        // the list, which grows until releaseVideos.
                        view = (MessageCellView)inflater.inflate(R.layout.control_message_trendingvideo, null);

                        // keep track of all video views, to release their resources later
                        videoViews.add((MessageViewVideo)view);
                        break;
                    // Entry for a channel
                    case 2:
                        view = (MessageCellView)inflater.inflate(R.layout.control_message_channel, null);
                        break;
                    // Entry announcing a new version
                    case 3:
                        view = (MessageCellView)inflater.inflate(R.layout.control_message_newversion, null);
                        break;
                    // Entry for promoting other apps.
                    case 4:
                        view = (MessageCellView)inflater.inflate(R.layout.control_message_crosspromotion, null);
                        break;
                    // Entry for the welcome message
                    case 9999999:
                    {
                        // Exact, case-sensitive match on the manufacturer; a null manufacturer
                        // skips the call.
                        String manufacturer = Build.MANUFACTURER;
                        if (manufacturer != null ? manufacturer.equals("samsung") : false)
                        {
                            MainActivity.isMemoryLow();
                        }

                        view = (MessageCellView)inflater.inflate(R.layout.control_message_welcome, null);
                        break;
                    }
                    default:
                        break;
                }
            }

            if (view != null)
            {
                // Each cell is bound to one column's width. Example: 720 px over 2 columns gives
                // 360 px.
                view.bind(messageItem, screenWidth / columnCount);
            }

            // set up events for video items
            if (messageItem.getStatus()==1)
            {
                ((MessageViewVideo)view).setDetailsListener(this);

                // Status 1 always yields a MessageViewVideo, either inflated above or reused from
                // a row of the same status. Details show only when both subtitles are non-null and
                // equal.
                String messageItemId = messageItem.getSubtitle();
                // the selected item should always show details
                if (selectedItemId != null && messageItemId != null && messageItem.getSubtitle().equals(selectedItemId))
                {
                    ((MessageViewVideo)view).onSelectionChanged(View.VISIBLE);
                }
                else
                {
                    ((MessageViewVideo)view).onSelectionChanged(View.INVISIBLE);
                }
            }

            return view;
        }

        // Only reached when no list is loaded.
        return null;
    }

}
