package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.Account;
import com.app.channel.SocialAccount;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.popups.AlertDialogBuilder;

/**
 * Cell for one of the user's social accounts in the manage-accounts list: the network, the linked
 * account's name, and a button that connects it, or disconnects it after a confirmation.
 */
public class ManageAccountCellView extends RelativeLayout implements View.OnClickListener {

	Account account;

	private ImageView imageView;
	private TextView titleView;
	private TextView nameView;
	private Button button;

	public ManageAccountCellView(Context context) {
		super(context);
	}

	public ManageAccountCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ManageAccountCellView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (ImageView) findViewById(R.id.manage_account_cell_image);
		titleView = (TextView) findViewById(R.id.manage_account_cell_title);
		nameView = (TextView) findViewById(R.id.manage_account_cell_name);
		button = (Button) findViewById(R.id.manage_account_cell_button);
		button.setOnClickListener(this);
	}

	public final void setAccount(Account account) {
		this.account = account;
		bindAccount(account);
	}

	/**
	 * Shows whether the account is linked now: its image on or off, its name, and the button's
	 * action.
	 */
	public final void bindAccount(Account account) {
		SocialAccount linked = account.getLabel();
		titleView.setText(SocialAccount.getAccountLabel(account.getAccountType(), getContext()));
		nameView.setText(linked == null ? "" : linked.getId());
		button.setText(linked == null ? R.string.connect : R.string.disconnect);
		switch (account.getAccountType()) {
			case ACCOUNT_TYPE_FACEBOOK:
				imageView.setImageResource(linked == null ? R.drawable.facebook_connect_off : R.drawable.facebook_connect_on);
				break;
			case ACCOUNT_TYPE_TWITTER:
				imageView.setImageResource(linked == null ? R.drawable.twitter_connect_off : R.drawable.twitter_connect_on);
				break;
			case ACCOUNT_TYPE_YOUTUBE:
				imageView.setImageResource(linked == null ? R.drawable.youtube_connect_off : R.drawable.youtube_connect_on);
				break;
			default:
				imageView.setImageResource(linked == null ? R.drawable.gplus_connect_off : R.drawable.gplus_connect_on);
				break;
		}
	}

	public final void refresh() {
		bindAccount(this.account);
	}

	/**
	 * The cell's context is not an activity, so the connect overlay and the dialog go to the active
	 * one.
	 */
	@Override
	public final void onClick(View view) {
		Activity activity = (Activity) MainActivity.getActiveListener();
		if (account.getLabel() == null) {
			AccountConnectOverlay.connectAccount(activity, account.getAccountType(), new AccountCellRefreshCallback(this));
		} else {
			String label = SocialAccount.getAccountLabel(account.getAccountType(), getContext());
			new AlertDialogBuilder(activity)
					.setPositiveButton(getContext().getString(R.string.disconnect), new DisconnectAccountListener(this))
					.setNegativeButton(getContext().getString(R.string.cancel), new DismissDialogListener())
					.setMessage(String.format(getContext().getString(R.string.social_account_disconnect_message), label))
					.buildAndShow();
		}
	}
}
