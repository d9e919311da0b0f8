/*
 * Runnable that QuickNavClickListener posts with a delay; when it runs, it hides that listener's
 * navigation view.
 */
package com.app.vodioapp.ui.controls;

final class QuickNavRefreshTask implements Runnable
{
	private QuickNavClickListener owner = null;
	
	QuickNavRefreshTask(QuickNavClickListener newOwner)
	{
		owner = newOwner;
	}
	
    @Override
    public final void run() 
    {    	
    	owner.navigationView.hide();
    }
}
