/*
 * Supplies ChannelFragment pages to a ViewPager over 10000 positions that wrap around the channel
 * list. Each rotated position is reduced modulo the channel count of the ChannelManager from
 * MainActivity. Created fragments are cached in a SparseArray keyed by that real index. The
 * current position sets each fragment's view mode: 32 for the current channel, 16 for its two
 * neighbours and 0 for the rest. Modes are applied when getItem hands a fragment out, and again
 * for all cached fragments whenever scrolling becomes idle. A pager listener, if set, is passed to
 * each fragment through setCategory.
 */
package com.app.vodioapp.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.ads.ChannelManager;
import com.app.vodioapp.ui.listeners.Initializable;
import com.app.vodioapp.ui.search.ChannelFragment;

public final class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private SparseArray<ChannelFragment> fragments = new SparseArray<ChannelFragment>();
    private int currentPosition = -1;
    private Initializable pagerListener;

    public ChannelPagerAdapter( FragmentManager fm ) {
        super( fm );
    }

    /**
     * Covert rotated position to real list list.
     */
    public static int toRealPosition( int anyPosition ) {
        // With 7 channels, rotated position 5003 maps to 5003 % 7 = 5. With no channel manager,
        // every position maps to 0. A channel count of zero makes the modulo throw
        // ArithmeticException.
        ChannelManager channelManager = MainActivity.getChannelManager();

        if ( channelManager != null ) {
            return anyPosition % channelManager.getChannelCount();
        } else {
            return 0;
        }
    }

    /**
     * Neighbours wrap too: with 5 channels and currentPosition 5 (real 0), real indexes 1 and 4
     * both get 16. While currentPosition is still -1, Java's remainder keeps -1 and -2 negative,
     * so no key matches them, but real index 0 still gets 16 as the +1 neighbour.
     */
    private void updateFragmentState( ChannelFragment channelFragment, int position ) {
        if ( channelFragment == null ) {
            return;
        }

        // Mark fragment as selected (32) if it is in current position, neighbours as 16, others as 0.
        if ( ( position == toRealPosition( currentPosition ) ) ) {
            channelFragment.setViewMode( 32 );
        } else if ( position == toRealPosition( currentPosition + 1 ) ) {
            channelFragment.setViewMode( 16 );
        } else if ( position == toRealPosition( currentPosition - 1 ) ) {
            channelFragment.setViewMode( 16 );
        } else {
            channelFragment.setViewMode( 0 );
        }
    }

    /**
     * Sets every cached fragment's category to null, which drops the pager listener; the cache
     * itself is kept.
     */
    public void clearFragmentListeners() {
        if ( fragments != null )  {
            for ( int i = 0; i < fragments.size(); ++i ) {
                int key = fragments.keyAt( i );
                ChannelFragment fragment = fragments.get( key );

                if ( fragment != null ) {
                    fragment.setCategory( null );
                }
            }
        }
    }

    /**
     * Caches a fragment under the index saved on it in getItem and replaces any entry already at
     * that key. A fragment with a negative saved index is neither cached nor given the listener.
     */
    public void addFragment( ChannelFragment fragment ) {
        if ( fragment != null ) {
            int currentIndex = fragment.getSavedIndex();

            if ( currentIndex >= 0 && fragments != null ) {
                // Insert into fragments array.
                fragments.put( currentIndex, fragment );

                // Apply parent listener if required.
                if ( pagerListener != null ) {
                    fragment.setCategory( pagerListener );
                }
            }
        }
    }

    public void setPagerListener( Initializable pagerListener ) {
        this.pagerListener = pagerListener;
    }

    /**
     * Returns null when there is no channel manager or when nothing is cached at the wrapped
     * index.
     */
    public ChannelFragment getFragmentAt( int rotatedIndex ) {
        int position = toRealPosition( rotatedIndex );
        ChannelManager channelManager = MainActivity.getChannelManager();

        if ( fragments != null && channelManager != null && position < channelManager.getChannelCount() ) {
            return fragments.get( position, null );
        }

        return null;
    }

    /**
     * Keeps the rotated value and selects the matching real channel. View modes are not recomputed
     * here; that happens at the next idle scroll state or getItem call.
     */
    public void setCurrentPosition( int currentPosition ) {
        this.currentPosition = currentPosition;
        ChannelManager channelManager = MainActivity.getChannelManager();

        if ( channelManager != null ) {
            channelManager.selectChannelAt( toRealPosition( this.currentPosition ) );
        }
    }

    /**
     * Only the idle state triggers a pass, and each cached fragment's SparseArray key serves as
     * its real position.
     */
    public void onScrollStateChanged( int scrollState ) {
        if ( scrollState == ViewPager.SCROLL_STATE_IDLE ) {
            for ( int i = 0; i < fragments.size(); ++i ) {
                int key = fragments.keyAt( i );
                ChannelFragment fragment = fragments.get( key );

                updateFragmentState( fragment, key );
            }
        }
    }

    @Override
    public int getCount() {
        // A fixed large count lets positions wrap through the channel list many times. It is 0
        // while no channel manager exists.
        return ( MainActivity.getChannelManager() == null ) ? 0 : 10000;
    }

    @Override
    public Fragment getItem( int rotatedPosition ) {
        int realPosition = toRealPosition( rotatedPosition );
        ChannelFragment fragmentToReturn = null;
        ChannelManager manager = MainActivity.getChannelManager();

        // The manager is fetched again here without a null check, and getItem returns null when
        // the real position is past the channel count.
        if ( realPosition < MainActivity.getChannelManager().getChannelCount() ) {
            ChannelController category = manager.getChannelAt( realPosition );
            fragmentToReturn = ( ChannelFragment )fragments.get( realPosition, null );

            // A cached fragment that is not added is reused after detachView. A fragment that is
            // already added gets a new instance in its place, and the cache is updated to point at
            // it.
            if ( fragmentToReturn == null ) {
                fragmentToReturn = new ChannelFragment( category );
                fragments.put( realPosition, fragmentToReturn );
            } else {
                // Recreate fragment in case it is currently added to any group.
                if ( fragmentToReturn.isAdded() == false ) {
                    fragmentToReturn.detachView();
                } else {
                    fragmentToReturn = new ChannelFragment( category );
                    fragments.put( realPosition, fragmentToReturn );
                }
            }

            // Update fragment saved index.
            fragmentToReturn.setSavedIndex( toRealPosition( rotatedPosition ) );
            fragmentToReturn.setCategory( pagerListener );

            // Update fragments state here to use proper fragment for creation.
            updateFragmentState( fragmentToReturn, toRealPosition( rotatedPosition ) );
        }

        return fragmentToReturn;
    }

    @Override
    public int getItemPosition( Object object ) {
        // A fragment still held in the cache reports POSITION_UNCHANGED. Fragments replaced in
        // getItem are no longer found, so they report POSITION_NONE and the pager drops them on
        // the next data change.
        int position = POSITION_NONE;

        if ( object != null && fragments != null ) {
            int realPosition = fragments.indexOfValue( ( ChannelFragment )object );

            if ( realPosition >= 0 ) {
                position = POSITION_UNCHANGED;
            }
        }

        return position;
    }

    @Override
    public CharSequence getPageTitle( int position ) {
        // Returns the title of the wrapped channel, or null when there is no manager or the index
        // is beyond the channel count.
        position = toRealPosition( position );
        CharSequence title = null;
        ChannelManager manager = MainActivity.getChannelManager();

        if ( manager != null && position < manager.getChannelCount() ) {
            ChannelController category = manager.getChannelAt( position );
            title = category.getTitle();
        }

        return title;
    }
}
