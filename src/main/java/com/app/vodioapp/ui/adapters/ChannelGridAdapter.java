package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.app.android_news.R;
import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.ads.ChannelItemListener;
import com.app.vodioapp.ui.ads.VideoCell;
import com.app.vodioapp.ui.controls.ChannelViewCellPlaceHolder;
import com.app.vodioapp.ui.listeners.ChannelCellBinder;
import com.app.vodioapp.ui.listeners.Resettable;
import com.app.vodioapp.ui.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Adapter for grid view filling it with cell elements. To boost performance adapter reuses cell
 * place holders each time viewed. Video data is retrieved using channel controller and assigned
 * to the cell place holder on each call.
 *
 *
 */
public final class ChannelGridAdapter extends BaseAdapter implements ChannelItemListener, ChannelCellBinder {

    private Context context;
    private ChannelController dataSource = null;
    private GridView gridView = null;
    private boolean tabletLayout;
    private boolean prefetchEnabled = true;

    private int mode;
    private Resettable listener;
    /**
     * -1 means no cell is bound as selected.
     */
    private int selectedPosition;

    // List of created placeholders. All of them should be recycled on destroy.
    private List<ChannelViewCellPlaceHolder> cellHolders = new ArrayList<ChannelViewCellPlaceHolder>();
    private int columns = 1;

    /**
     * Registers itself as a listener on dataSource, which must not be null here; call release() to
     * unregister and recycle the holders.
     */
    public ChannelGridAdapter( Context context, ChannelController dataSource, GridView gridView ) {
        // First initialize view.
        selectedPosition = -1;
        this.gridView = gridView;
        this.context = context;

        // Initialzie data source adn subscribe for events.
        this.dataSource = dataSource;
        this.dataSource.addItem( this );
    }

    /**
     * Recycle list of cell holders.
     */
    private void recycleHolders() {
        for ( ChannelViewCellPlaceHolder holder : cellHolders ) {
            if ( holder != null ) {
                holder.recycle();
            }
        }
        cellHolders.clear();
    }

    /**
     * Release resources used by adapter.
     */
    public void release() {
        // Recycle all holders.
        recycleHolders();

        // Unregister channel items listener.
        if ( dataSource != null ) {
            dataSource.removeItem( this );
        }
    }

    // Mode 32 is the selected state, 16 and 0 are the other states.
    public void setMode( int mode ) {
        // Holders are recycled only when the mode moves into or out of 32; moving between 0 and 16
        // keeps them.
        switch ( mode ) {
            case 0:
            case 16:
                // Recycle all place holders when leaving selected state.
                if ( this.mode == 32 ) {
                    this.mode = mode;
                    recycleHolders();
                }
                break;

            case 32:
                if ( this.mode != 32 ) {
                    this.mode = mode;
                    recycleHolders();
                }
                break;

            default:
                break;
        }

        // Always stored, even for values the switch does not handle.
        this.mode = mode;
    }

    // ChannelItemListener implementation --------------------------------------------------------------------------------------------------------

    @Override
    public void onVisibleReady() {
        // Not implemented.
    }

    @Override
    public void onStateChanged() {
        recycleHolders();
        notifyDataSetChanged();
    }

    @Override
    public void onThumbnailLoaded() {

    }

    @Override
    public void onSourceChanged() {
        reset();
    }

    /**
     * Add appropriate video cell to visible place holder.
     *
     * @param videoIndex  Index of video at which it is located from the start of its list.
     * @param videoToAdd  Ivdeo data itself.
     */
    @Override
    public void onItemAdded( int videoIndex, VideoCell videoToAdd ) {
        // A null video is ignored.
        if ( videoToAdd == null ) {
            return;
        }

        // Check all placeholders. If we got it - send video data.
        for ( ChannelViewCellPlaceHolder holder : cellHolders ) {
            // Every holder with this index is filled, but only in mode 32, the same rule getView
            // uses.
            if ( holder.getVideoIndex() == videoIndex && mode == 32 ) {
                holder.setVideoData( videoToAdd );
            }
        }
    }

    @Override
    public void onItemRemoved() {
        recycleHolders();
        notifyDataSetChanged();
    }

    @Override
    public void onLoadingStarted() {
        // Recreate place holders.
        recycleHolders();
        notifyDataSetChanged();
    }

    @Override
    public void onLoadingFinished() {
    }

    @Override
    public void onBadgeLoaded( Bitmap badge ) {

    }

    @Override
    public void onBackgroundLoaded( Bitmap background ) {

    }

    @Override
    public void onChannelImageLoaded( Bitmap background ) {

    }

    @Override
    public void bindCell( ChannelViewCellPlaceHolder cell, int videoIndex ) {
        // A cell bound with videoIndex 0 becomes the selected one; any other index clears the
        // selection.
        int currentPos = selectedPosition;

        // Store binded cell index. It doesn't reflect its real position.
        if ( videoIndex == 0 ) {
            selectedPosition = cell.getVideoIndex();
        } else {
            selectedPosition = -1;
        }

        // If selected position changed - update video statuses.
        if ( currentPos != selectedPosition ) {
            // A full redraw is needed so getView resets the status of every cell, not just this
            // one.
            notifyDataSetChanged();
        }
    }

    public void setListener( Resettable resetListener ) {
        listener = resetListener;
    }

    public void setPrefetchEnabled( boolean enabled ) {
        // A scan runs only when prefetch switches from disabled to enabled.
        boolean needScan = ( enabled == true && prefetchEnabled == false );
        prefetchEnabled = enabled;

        if ( needScan ) {
            // Send a message to channel manager that some queries are ready for fetch.
            int firstVisible  = Math.max( gridView.getFirstVisiblePosition() - 1, 0 );
            int lastVisible = Math.min( gridView.getLastVisiblePosition(), getCount() );

            if ( firstVisible < lastVisible ) {
                // The count includes both ends: first 5 and last 12 become start 4, count 9. No
                // request is sent when start equals end.
                dataSource.swapItems( firstVisible, lastVisible - firstVisible + 1 );
            }
        }
    }

    /**
     * Scan list of current entries and request videos ids to fill them.
     */
    public void refresh() {
        // Resubscribe for channel items listener.
        if ( dataSource != null ) {
            dataSource.addItem( this );
        }

        // Refresh list again.
        notifyDataSetChanged();
    }

    public void setColumns( int columnsCount ) {
        int oldColumns = columns;
        columns = columnsCount;

        int withDP = DisplayUtils.pxToDp( gridView.getWidth(), context );
        // Tablet layout means each column is at least 600dp wide: 1280dp and 2 columns give 640,
        // so true. columns must not be 0.
        tabletLayout = ( withDP / columns >= 600 );
    }

    /**
     * Compute cell height.
     */
    public int computeCellHeight() {
        int width = gridView.getWidth();
        int marginPx = DisplayUtils.dpToPx( 4, context );
        // Column width times 9/16, minus a 4dp margin. Integer division comes first: width 1080, 2
        // columns and an 8px margin give 540 * 0.5625 - 8 = 295. Before layout the width is 0, so
        // the result is negative.
        return ( int )( ( width / columns ) * ( 0.5625 ) - marginPx );
    }

    public void reset() {
        recycleHolders();
        notifyDataSetChanged();
    }

    // Overrides of base adapter methods ---------------------------------------------------------------------------------------------------------

    @Override
    public boolean hasStableIds() {
        // Stable because the id is the position.
        return true;
    }

    @Override
    public int getCount() {
        int count = 0;

        // Outside mode 32 the grid shows no cells.
        if ( dataSource != null && mode == 32 ) {
            count = dataSource.getCount();

            if ( count == 100 ) {
                // Only an exact count of 100 is rounded down to full rows: with 3 columns it
                // becomes 99.
                count = count / columns * columns;
            }
        }

        return count;
    }

    @Override
    public Object getItem( int position ) {
        return 0;
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ChannelViewCellPlaceHolder cellView = null;

        // Create or reuse convert view.
        if ( convertView == null ) {
            LayoutInflater inflater = LayoutInflater.from( context );
            cellView = ( ChannelViewCellPlaceHolder )inflater.inflate( R.layout.control_channel_cell_placeholder, null );
            cellView.setPlaceholderColor( dataSource.getTotalCount() );
            cellView.setClickListener( this );
        } else {
            cellView = ( ChannelViewCellPlaceHolder )convertView;
        }

        // We have to cash cell holder here to recreate it on getView() invokes.
        if ( cellHolders.indexOf( cellView ) == -1 ) {
            cellHolders.add( cellView );
        }

        // Compute cell height. Invalidate cell on size changed.
        int cellHeight = computeCellHeight();

        // A non-positive height is skipped. The listener is reset every time a cell's height
        // changes, so once per cell after a resize.
        if ( cellHeight > 0 && cellView.getItemHeight() != cellHeight ) {
            if ( listener != null ) {
                listener.onReset();
            }

            cellView.setMinimumHeight( cellHeight );
            cellView.setItemHeight( cellHeight );
        }

        // Apply tablet layout flag.
        cellView.setSelectedState( tabletLayout );
        cellView.setVideoIndex( position );

        // Set margin size.
        if ( columns == 1 ) {
            cellView.setItemMargin( 0 );
        } else {
            cellView.setItemMargin( context.getResources().getDimensionPixelSize( R.dimen.channel_cell_margin ) );
        }

        // Get video item oat at specified position/
        VideoCell videoData = dataSource.getVideo( position );

        if ( videoData == null ) {
            if ( prefetchEnabled ) {
                // Missing data is requested one item at a time. It comes back through onItemAdded,
                // which fills the holder with this index.
                dataSource.swapItems( position, 1 );
            }
        } else {
            // Set bundle video data only and only if it in proper mode.
            if ( mode == 32 ) {
                cellView.setVideoData( videoData );
            }
        }

        // Only the bound cell is shown as selected.
        cellView.setVideoStatus( ( selectedPosition == position ) ? View.VISIBLE : View.INVISIBLE );
        return cellView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Recomputed before every redraw so width changes take effect.
        int withDP = DisplayUtils.pxToDp( gridView.getWidth(), context );
        tabletLayout = ( withDP / columns >= 600 );
        super.notifyDataSetChanged();
    }
}
