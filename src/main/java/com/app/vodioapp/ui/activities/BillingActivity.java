/*
 * Shows a purchase dialog for the in-app billing flow. It adapts the title, message and subtitle
 * to the trial state held by InAppManager, counts down the remaining watch time, and offers up to
 * three product buttons. onCreate fills the texts, builds the buttons, starts the countdown and
 * binds to the Play Store billing service. loadAllProducts queries subscriptions and then one-time
 * products through billingService into the shared products list, and runTask hands this activity
 * to a BillingQueryTask. A purchase result with request code 1001 is recorded through the account
 * manager and closes the dialog.
 */
package com.app.vodioapp.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.InAppManager;
import com.app.channel.model.SkuItem;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingActivity  extends BaseActivity {

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	protected final int getRequestCode() {
		return 0;
	}

	/**
	 * Remains null until it is assigned after binding. loadProducts dereferences it, so products
	 * can only be queried once it is set. onDestroy unbinds only when it is non-null.
	 */
	IInAppBillingService billingService = null;
	private TextView titlePortrait;
	private TextView titleLandscape;
	private TextView subtitlePortrait;
	private TextView subtitleLandscape;
	private TextView messagePortrait;
	private TextView messageLandscape;
	private CountDownTimer countdownTimer;
	View timerContainerPortrait;
	private View timerContainerLandscape;

	TextView timerTextPortrait;
	TextView timerTextLandscape;
	View landscapeContainer;
	View portraitContainer;
	/**
	 * While false, updateOrientation keeps the active container INVISIBLE, which holds its space
	 * without showing it. markPanelReady sets this flag, and the next updateOrientation call shows
	 * the panel.
	 */
	boolean panelReady;
	private ServiceConnection serviceConnection = null;
	/**
	 * onCreate overwrites this from the intent extra, which defaults to false when absent.
	 */
	private boolean openedFromSettings = true;

	/**
	 * Nothing here clears this list, so each loadProducts call appends to it, and
	 * addProductButtons shows only its first three entries.
	 */
	List<Product> products = new ArrayList<Product>();

	/**
	 * Subscriptions are loaded before one-time products, so they take the first button slots. The
	 * method returns true even when a query fails, because loadProducts swallows its errors.
	 */
	final Boolean loadAllProducts() {

		loadProducts("subs");
		loadProducts("inapp");
		return true;
	}

	/**
	 * Exactly one container is shown for the given orientation and the other is GONE. The
	 * landscape window is fixed at 550dp wide, while the portrait window wraps its content.
	 */
	private void updateOrientation(int orientation) {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            if (panelReady) {
                landscapeContainer.setVisibility(View.VISIBLE);
            } else {
                landscapeContainer.setVisibility(View.INVISIBLE);
            }
            portraitContainer.setVisibility(View.GONE);
			params.width = DisplayUtils.dpToPx(550, this);
		} else {
            landscapeContainer.setVisibility(View.GONE);
            if (panelReady) {
                portraitContainer.setVisibility(View.VISIBLE);
            } else {
                portraitContainer.setVisibility(View.INVISIBLE);
            }
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		window.setAttributes(params);
	}

	@Override
	public void onConfigurationChanged(Configuration new_config) {
		super.onConfigurationChanged(new_config);
		updateOrientation(new_config.orientation);
	}

	/**
	 * Rebuilds the layout on each call and walks three slots. Slot 0 is always added, as a blank
	 * button when products is empty. Slots 1 and 2 are added only when a product exists for them,
	 * so two products give buttons 100000 and 100001.
	 */
	private void addProductButtons(LinearLayout buttonsLayout) {
		buttonsLayout.removeAllViews();
		LayoutInflater layoutInflater = LayoutInflater.from(getBaseContext());
		for (int j = 0; j < 3; j += 1) {

			int width = DisplayUtils.dpToPx(155, getBaseContext());
			int height = DisplayUtils.dpToPx(35, getBaseContext());
			int margin = DisplayUtils.dpToPx(10, getBaseContext());
			// Inflated with no parent, so the size and margins are set explicitly below.
			Button button = (Button) layoutInflater.inflate(R.layout.showcase_button, null);
			if (j < products.size()) {
				Product product = products.get(j);
				String label = "";
				// Labels are chosen by quantity. A quantity of 1 gives "1 month", 12 gives "1
				// year", other values below 100 give "N months", and 100 or more gives "unlimited"
				// with no number. For example, quantity 6 with a price of 4.99 becomes "6 months -
				// 4.99".
				int value = product.quantity;
				if (product.quantity < 100) {
					if (product.quantity == 1) {
						label = getBaseContext().getString(R.string.inapp_purchase_dailog_month);
					} else {
						if (product.quantity >= 12) {
							if (product.quantity == 12) {
								label = getBaseContext().getString(R.string.inapp_purchase_dailog_year);
								value = product.quantity / 12;
							} else {
                                label = getBaseContext().getString(R.string.inapp_purchase_dailog_months);
							}
						} else {
							label = getBaseContext().getString(R.string.inapp_purchase_dailog_months);
						}
					}
					label = String.format("%d ", value) + label + " - " + product.title;
				} else {
					label = getBaseContext().getString(R.string.inapp_purchase_dailog_unlimited) + " - " + product.title;
				}
				button.setText(label);
			} else {
				button.setText("");
			}
			if (j <= 0 || j < products.size()) {
				LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(width, height);
				lay.setMargins(margin, margin, margin, margin);
				button.setLayoutParams(lay);
				// The id encodes the slot index, so slot 2 gets id 100002.
				button.setId(100000 + j);
				buttonsLayout.addView(button);
				button.setOnClickListener(new PurchaseClickListener(this));
			}
		}

	}

	// Refreshes the "hh:mm:ss" countdown and closes the dialog once the time is up.
	static void updateTimer(BillingActivity activity) {
		// Updates only while the portrait timer container is VISIBLE, which onCreate allows only
		// after the trial is over and when the dialog was not opened from settings.
		InAppManager accountManager = MainActivity.getAccountManager();
		if (activity.timerContainerPortrait.getVisibility() == View.VISIBLE) {
			// Converts milliseconds to whole seconds. For example, 3,725,000 ms gives 3725 s,
			// which is 1 h, 2 min and 5 s, shown as "01:02:05". Hours wrap modulo 24.
			long totalSeconds = accountManager.getWatchTimeRemaining() / 1000L;
			long seconds = (int) totalSeconds % 60;
			long totalMinutes = totalSeconds / 60L;
			long minutes = (int) totalMinutes % 60;
			String time = String.format("%02d:%02d:%02d", Long.valueOf((int) (totalMinutes / 60L) % 24),
					Long.valueOf(minutes), Long.valueOf(seconds));
			activity.timerTextPortrait.setText(time);
			activity.timerTextLandscape.setText(time);
			// Closes the dialog once the remaining time reaches zero or goes below it.
			if (totalSeconds <= 0L) {
				activity.finish();
			}
		}
	}

	/**
	 * Only sets the flag and does not refresh visibility itself.
	 */
	static boolean markPanelReady(BillingActivity activity) {
		activity.panelReady = true;
		return true;
	}

	/**
	 * The ID list holds every channel's product ID whatever the type, and version 3 of the billing
	 * API returns details only for IDs that match the type. A response code of 0 means success. A
	 * RemoteException or a malformed JSON entry ends the loop silently, and entries already added
	 * stay in the list.
	 */
	private void loadProducts(String type) {
		InAppManager accountManager = MainActivity.getAccountManager();
		List<SkuItem> iProducts = accountManager.getChannels();
		ArrayList<String> skuList = new ArrayList<String>();

		for (SkuItem p : iProducts) {
			skuList.add(p.getProductId());
		}
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
		new StringBuilder("serviceCall ").append(skuList);
		try {
			// Requires billingService to be non-null; that case is not caught here.
			Bundle skuDetails = billingService.getSkuDetails(3, getPackageName(), type, querySkus);

			int response = skuDetails.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

				for (String thisResponse : responseList) {
					JSONObject object = new JSONObject(thisResponse);
					String sku = object.getString("productId");
					String price = object.getString("price");
					Product product = new Product();
					// The title field stores the formatted price string, and this is what the
					// button label shows after " - ".
					product.title = price;
					product.productId = sku;
					// The quantity comes from the channel with the same product ID. If several
					// channels match, the last one wins.
					for (SkuItem iProduct : iProducts) {
						if (iProduct.getProductId().compareTo(sku) == 0) {
							new StringBuilder("serviceCall iProduct").append(iProduct);
							product.quantity = iProduct.getQuantity();
						}
					}
					products.add(product);
					new StringBuilder("serviceCall mProductList count ").append(products.size());
				}
			}
		} catch (RemoteException e) {
		} catch (JSONException e) {
		}
	}

	/**
	 * Both orientation layouts get the same buttons, so rotating shows identical choices. A
	 * container missing from the layout is skipped.
	 */
	final void addButtonsToContainers() {
		View buttonsContainerPortrait = findViewById(R.id.inapp_buttons_container_portrait);
		View buttonsContainerLandscape = findViewById(R.id.inapp_buttons_container_landspace);
		if (buttonsContainerPortrait != null) {
			addProductButtons((LinearLayout) buttonsContainerPortrait);
		}
		if (buttonsContainerLandscape != null) {
			addProductButtons((LinearLayout) buttonsContainerLandscape);
		}
	}

	public final boolean runTask(final ResultListener listener) {

		// Reports whether executeCompat returned a non-null value.
		return new BillingQueryTask(this, listener).executeCompat(new Void[0]) != null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK result whose purchase data parses as JSON is recorded and closes the
		// dialog. On a JSON error the dialog stays open.
		if (requestCode == 1001) {
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

			if (resultCode == RESULT_OK) {
				try {
					JSONObject jo = new JSONObject(purchaseData);

					MainActivity.getAccountManager().recordPurchase(jo);
					this.finish();
				} catch (JSONException e) {
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		openedFromSettings = intent.getBooleanExtra("OPENED_FROM_SETTINGS", false);

		setContentView(R.layout.inapp_purchase_dialog_layout);


		// Plays the loaded progress animation together with a 200 ms fade-in.
		ProgressBar pb = (ProgressBar) findViewById(R.id.inapp_progress_bar);
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(200);
		AnimationSet as = new AnimationSet(false);
		as.addAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video));
		as.addAnimation(animation);
		pb.startAnimation(as);

		landscapeContainer = findViewById(R.id.inapp_landscape_container);
		portraitContainer = findViewById(R.id.inapp_portrait_container);

		// Starts with the active container INVISIBLE until panelReady is set.
		if (getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			landscapeContainer.setVisibility(View.INVISIBLE);
			portraitContainer.setVisibility(View.GONE);
		} else {
			landscapeContainer.setVisibility(View.GONE);
			portraitContainer.setVisibility(View.INVISIBLE);
		}

		titlePortrait = (TextView) findViewById(R.id.inapp_purchase_dailog_title_portriat);
		titleLandscape = (TextView) findViewById(R.id.inapp_purchase_dailog_title_landspace);
		subtitlePortrait = (TextView) findViewById(R.id.inapp_purchase_dailog_second_title_portriat);
		subtitleLandscape = (TextView) findViewById(R.id.inapp_purchase_dailog_second_title_landspace);

		subtitlePortrait.setVisibility(View.GONE);
		subtitleLandscape.setVisibility(View.GONE);

		messagePortrait = (TextView) portraitContainer.findViewById(R.id.inapp_purchase_message_title);
		messageLandscape = (TextView) landscapeContainer.findViewById(R.id.inapp_purchase_message_title);

		timerContainerPortrait = portraitContainer.findViewById(R.id.inapp_dailog_timer_container);
		timerContainerLandscape = landscapeContainer.findViewById(R.id.inapp_dailog_timer_container);
		timerTextPortrait = (TextView) portraitContainer.findViewById(R.id.inapp_dailog_timer_textview);
		timerTextLandscape = (TextView) landscapeContainer.findViewById(R.id.inapp_dailog_timer_textview);


		InAppManager accountManager = MainActivity.getAccountManager();
		String title = "";
		String message = "";
		boolean isSubscribe = true;
		// There are three cases. A trial whose remaining days equal the trial video limit gets a
		// welcome title and, below, the enjoy-trial subtitle. A trial part way through gets the
		// "will be over" title. A finished trial shows the timer and the short benefits message.
		if (accountManager.isTrialRunning()) {
			timerContainerPortrait.setVisibility(View.GONE);
			timerContainerLandscape.setVisibility(View.GONE);
			message = getBaseContext().getString(R.string.inapp_purchase_dailog_benefits_long);
			if (accountManager.getDaysRemaining() == accountManager.getTrialVideoLimit()) {
				title = getBaseContext().getString(R.string.inapp_purchase_dailog_welcome_to) + getBaseContext().getString(R.string.app_name);
				isSubscribe = true;
			} else {
				title = String.format(getBaseContext().getString(R.string.inapp_purchase_dailog_trail_will_be_over),
						accountManager.getTrialVideoLimit(),
						accountManager.getDaysRemaining());
				isSubscribe = false;
			}
		} else {
			timerContainerPortrait.setVisibility(View.VISIBLE);
			timerContainerLandscape.setVisibility(View.VISIBLE);
			message = getBaseContext().getString(R.string.inapp_purchase_dailog_benefits_short);
			title = String.format(getBaseContext().getString(R.string.inapp_purchase_dailog_trial_is_over),
					accountManager.getTrialVideoLimit());
			isSubscribe = false;
		}

		titlePortrait.setText(title);
		titleLandscape.setText(title);
		// Opening from settings overrides the choices above: it hides the title and timer, centres
		// the logo, uses the short message and suppresses the subtitle.
		if (openedFromSettings) {
			titlePortrait.setVisibility(View.GONE);
			titleLandscape.setVisibility(View.GONE);
			timerContainerPortrait.setVisibility(View.GONE);
			timerContainerLandscape.setVisibility(View.GONE);

			View logoView = findViewById(R.id.inapp_dailog_logo_imageview_landspace);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			// removeRule exists only on newer platforms. Catching the Throwable lets older ones
			// carry on with the left alignment still set.
			try {
				layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} catch (Throwable e) {
			}
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			logoView.setLayoutParams(layoutParams);
			message = getBaseContext().getString(R.string.inapp_purchase_dailog_benefits_short);
			isSubscribe = false;
		}
		messageLandscape.setText(message);
		messagePortrait.setText(message);

		if (isSubscribe) {
			String text = String.format(getBaseContext().getString(R.string.inapp_purchase_dailog_enjoy_trial), accountManager.getTrialVideoLimit());

			subtitleLandscape.setText(text);
			subtitlePortrait.setText(text);
			subtitleLandscape.setVisibility(View.VISIBLE);
			subtitlePortrait.setVisibility(View.VISIBLE);
		} else {
			subtitleLandscape.setVisibility(View.GONE);
			subtitlePortrait.setVisibility(View.GONE);
		}
		// products is still empty at this point, so only the blank slot-0 button is created.
		addButtonsToContainers();

		countdownTimer = new BillingCountdownTimer(this).start();

		// Applies the initial visibility and window width. Both containers stay INVISIBLE because
		// panelReady is still false.
		updateOrientation(getBaseContext().getResources().getConfiguration().orientation);
		serviceConnection = new BillingServiceConnection(this);
		// Binds explicitly to the Play Store package. The connection arrives asynchronously, so
		// billingService is still null when onCreate returns.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (billingService != null) {
			unbindService(serviceConnection);
		}
		// Stops the countdown so it no longer ticks against a destroyed activity.
		countdownTimer.cancel();
	}
}
