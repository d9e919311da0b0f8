/*
 * Shows the channel accounts of the current account type as ManageAccountCellView rows. The list
 * reference is taken once in the constructor, and getCount and getView read that same reference
 * afterwards. Every cell inflated here is remembered, so refreshCells can update each of them in
 * place without rebinding accounts or notifying the list.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.android_news.R;
import com.app.channel.Account;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.ManageAccountCellView;

import java.util.ArrayList;
import java.util.List;

public final class ManageAccountAdapter extends BaseAdapter {

    private Context context;
    private List<Account> accounts;
    private List<ManageAccountCellView> cellViews = new ArrayList<ManageAccountCellView>();

    public ManageAccountAdapter( Context context ) {
        this.context = context;
        // Throws NullPointerException if there is no current account when the adapter is built.
        accounts = MainActivity.getCurrentAccount().getType().getChannels();
    }

    /**
     * Reaches every cell ever inflated, including ones not currently on screen.
     */
    public void refreshCells() {
        for ( ManageAccountCellView cell : cellViews ) {
            cell.refresh();
        }
    }

    @Override
    public int getCount() {        
        return accounts.size();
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
        ManageAccountCellView cell = null;

        if ( convertView == null ) {
            LayoutInflater inflater = LayoutInflater.from( context );
            cell = ( ManageAccountCellView )inflater.inflate( R.layout.control_manage_account_cell, null );
            // Only newly inflated cells are added, so each view appears once. The list is never
            // cleared and grows with every inflation.
            cellViews.add( cell );
        } else {
            cell = ( ManageAccountCellView )convertView;
        }

        // Initiailze cell view.
        Account account = accounts.get( position );
        cell.setAccount( account );
        return cell;
    }
}
