package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.InAppManager;
import com.app.channel.MediaService;
import com.app.channel.Product;
import com.app.channel.AccountManager;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.app.vodioapp.ui.listeners.ActivityStateObservable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates a subclass of base adapter that populates our list of options to show inside the menu.
 *
 */
public final class OptionsAdapter extends BaseAdapter
{
	// global context
	Context context;
    /**
     * Package-visible fields let listeners here reach the adapter's state; RateAppClickListener
     * reads context.
     */
    ProfileHeader profileHeader;
    // holds previously constructed views, for reuse
    private SparseArray viewCache = new SparseArray();
    // listeners on options
    private Map clickListeners = new HashMap();
    // menu items to show
    private List optionIds = new ArrayList();

    /**
     * constructs a new options adapter in the provided context. Collects a list of all options to show.
     *
     * @param context the context to create views in
     */
    public OptionsAdapter(Context context)
    {
        this.context = context;
        buildOptions();
    }

    /**
     * Builds the options that should be shown in the screen. Takes into account the current account,
     * the premium version and the list of cross promotion products.
     */
    private void buildOptions()
    {
        // Cleared first so a rebuild from notifyDataSetChanged does not append duplicates.
        optionIds.clear();

        InAppManager manager = MainActivity.getAccountManager();
        List collection = null;

        // get the list of cross promotion products, if there we should show it
        if (MainActivity.getCurrentAccount() != null)
		{
            collection = MainActivity.getCurrentAccount().getList();
		}

        // options for accounts other than vodio
        if(!AccountManager.getInstance().getAccountId().equals("vodio"))
        {
	        // Assumes AccountManager.getInstance() and its account id are non-null. The id must
	        // equal "vodio" exactly to get the longer menu.
	        optionIds.add(OptionIds.MESSAGES);
	        optionIds.add(OptionIds.RATE);
	        optionIds.add(OptionIds.TELL_A_FRIEND);
	        optionIds.add(OptionIds.CONTACT_US);
	        optionIds.add(OptionIds.HELP_AND_FEEDBACK);
	        optionIds.add(OptionIds.NOTIFICATIONS);
	        optionIds.add(OptionIds.ABOUT);
        }
        else
        {
	        // options for the vodio account
	        optionIds.add(OptionIds.PROFILE);
	        optionIds.add(OptionIds.MESSAGES);
	        optionIds.add(OptionIds.PREFERENCES);
	        optionIds.add(OptionIds.MANAGE_ACCOUNTS);
	        optionIds.add(OptionIds.RATE);
	        optionIds.add(OptionIds.TELL_A_FRIEND);
	        optionIds.add(OptionIds.CONTACT_US);
	        optionIds.add(OptionIds.HELP_AND_FEEDBACK);
	        optionIds.add(OptionIds.SHOW_TUTORIALS);
	        optionIds.add(OptionIds.NOTIFICATIONS);
	        optionIds.add(OptionIds.ABOUT);
        }

        // show the premium version option if it has not been purchased
        if (manager != null && manager.isUnpurchased())
        {
            // Inserting at index 2 shifts later options down. Example, vodio account: PROFILE,
            // MESSAGES, PREMIUM_VERSION, PREFERENCES, and so on.
            optionIds.add(2, OptionIds.PREMIUM_VERSION);
        }

        // add a cross promotion option
        if (collection != null && collection.size() > 0)
        {
            // Index 3 is applied after any premium insert, so placement depends on it. Vodio with
            // both: PROFILE, MESSAGES, PREMIUM_VERSION, MORE_APPS; without premium: PROFILE,
            // MESSAGES, PREFERENCES, MORE_APPS.
            optionIds.add(3, OptionIds.MORE_APPS);
        }
    }


    /**
     * Activity of the options menu is dispatching a click event to this adapter. Find if we have an associated
     * listener with that view, and if we do, call its onClick.
     *
     * @param view the view to dispatch a click upon
     */
    public final void dispatchClick(View view)
    {
        // Listeners are keyed by view instance, so only cached option rows respond. The header row
        // does nothing, and product rows carry their own listener.
        View.OnClickListener clickListener = (View.OnClickListener)clickListeners.get(view);

        if (clickListener != null)
        {
            clickListener.onClick(view);
        }
    }



    /**
     * Number of options, plus a header and the cross promotion products if there are any.
     */
    public final int getCount()
    {
        // The session list is read again here, apart from the one buildOptions used.
        MediaService session = MainActivity.getCurrentAccount();
        List collection = null;

        if (session != null)
        {
            collection = session.getList();
        }

        // the number of data items is the base number of static options plus the number 
		// of products plus one header row.
        
		return ((collection != null && collection.size() > 0) ? optionIds.size() + collection.size() + 1 
																: optionIds.size());
    }

    /**
     * @return always 0, items are not exposed
     */
    public final Object getItem(int position)
    {
        return 0;
    }

    /**
     * @return the position as the item Id
     */
    public final long getItemId(int position)
    {
        return position;
    }

    /**
     * @returns a view for the specified position
     */
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored. Option rows come from viewCache, while header and product rows
        // are inflated on every call.
        View view = null;

		// if this is a regular menu item view, it should have a key stored explicitly in the table
        if (position < optionIds.size())
        {
            Integer id = (Integer)optionIds.get(position);

            // The cache is keyed by option id and is never cleared, so a built row keeps its text
            // and listener across rebuilds of optionIds.
            if (viewCache.get(id) == null)
            {
                LayoutInflater inflater = LayoutInflater.from(context);

                if(id.intValue() ==  OptionIds.PROFILE)
				{
					// The profile row returns early, skipping the text and icon binding below.
					// Since it is cached, its observer is registered once per adapter.
					profileHeader = (ProfileHeader) inflater.inflate(R.layout.control_profile_item, null);
					profileHeader.updateProfile();
					// observe the activity state for the profile header
					ActivityStateObservable observable = MainActivity.getActiveListener();
					if( observable != null )
					{
						observable.addObserver( new ProfileHeaderObserver(this) );
					}

					View.OnClickListener viewListener = new ProfileClickListener(this);

					// put view in cache if it's not there yet
					viewCache.put(id, profileHeader);
					clickListeners.put(profileHeader, viewListener);
					view = profileHeader;
					return view;
				}
                
                // inflate the specific views we need, based on their unique identifier
                view = id.intValue() == OptionIds.MESSAGES ? inflater.inflate(R.layout.control_options_messages_list_item, null)
                                            : inflater.inflate(R.layout.control_options_list_item, null);

                View.OnClickListener viewListener = null;
                TextView menu = (TextView)view.findViewById(R.id.contact_us_textview);

                // The font is loaded from assets each time a row is inflated.
                menu.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/droid_sans.ttf"));

                ImageView image = (ImageView)view.findViewById(R.id.contact_us_image);

                // depending on the static identifier, bind relevant data to the view
				if (id.intValue() == OptionIds.MORE_APPS)
				{
					menu.setText(context.getString(R.string.options_more_apps));
                    image.setImageResource(R.drawable.options_vodioapps);

                    viewListener = new MoreAppsClickListener(this);
				}
				if (id.intValue() == OptionIds.PREMIUM_VERSION)
				{
					menu.setText(context.getString(R.string.options_premium_version));
                    image.setImageResource(R.drawable.options_premium_version);
                    
                    viewListener = new PremiumVersionClickListener(this);
				}
                if (id.intValue() == OptionIds.MESSAGES)
                {
                    menu.setText(context.getString(R.string.options_messages));

                    viewListener = new MessagesClickListener(this);
                }
				if (id.intValue() == OptionIds.PREFERENCES)
				{
					menu.setText(context.getString(R.string.options_preference));
                    image.setImageResource(R.drawable.options_prefrences);

                    viewListener = new PreferencesClickListener(this);
				}
				if (id.intValue() == OptionIds.MANAGE_ACCOUNTS)
				{
					menu.setText(String.format(context.getString(R.string.options_manage_accounts)));
                    image.setImageResource(R.drawable.options_manage_accounts);
                    
                    viewListener = new ManageAccountsClickListener(this);
				}
				if (id.intValue() == OptionIds.RATE)
				{
					menu.setText(String.format(context.getString(R.string.options_rate), context.getString(R.string.app_name)));
                    image.setImageResource(R.drawable.options_rate);
                    
                    viewListener = new RateAppClickListener(this);
				}
				if (id.intValue() == OptionIds.TELL_A_FRIEND)
				{
					menu.setText(context.getString(R.string.options_tell_a_friend));
                    image.setImageResource(R.drawable.options_tell_a_friend);

                    // This listener also receives the row view it belongs to.
                    viewListener = new TellAFriendClickListener(this, view);
				}
				if (id.intValue() == OptionIds.CONTACT_US)
				{
					menu.setText(context.getString(R.string.options_contact_us));
                    image.setImageResource(R.drawable.options_contact);

                    viewListener = new ContactUsClickListener(this);
				}
				if (id.intValue() == OptionIds.HELP_AND_FEEDBACK)
				{
					menu.setText(context.getString(R.string.options_help_and_feedback));
                    image.setImageResource(R.drawable.options_feedback);
                    
                    viewListener = new HelpAndFeedbackClickListener(this);
				}
				if (id.intValue() == OptionIds.SHOW_TUTORIALS)
				{
					menu.setText(context.getString(R.string.options_show_tutorials));
                    image.setImageResource(R.drawable.options_tutorials);
                    
                    viewListener = new ShowTutorialsClickListener();
				}
                if (id.intValue() == OptionIds.NOTIFICATIONS)
                {
                    menu.setText(context.getString(R.string.options_notifications));
                    image.setImageResource(R.drawable.options_notifications);

                    viewListener = new NotificationsClickListener(this);
                }
                if (id.intValue() == OptionIds.ABOUT)
                {
                    menu.setText(context.getString(R.string.options_about));
                    image.setImageResource(R.drawable.options_about);
                    
					viewListener = new AboutClickListener(this);
                }

                // put view in cache if it's not there yet
                viewCache.put(id, view);
                // Registered under the same view instance that dispatchClick receives.
                clickListeners.put(view, viewListener);

            }

            // Both freshly built and previously cached rows are returned from the cache.
            view = (View)viewCache.get(id);
        }


		// rows past the options are the apps header and the cross promotion products,
		// shown only if there are options at all.
        else if (optionIds == null || optionIds.size() <= 0)
        {
            // no view is created, since it's an empty menu anyway
        }
        else if (position == optionIds.size())
        {
            // show an apps section header
            LayoutInflater inflater = LayoutInflater.from(context);

            // for NON-profile item
            view = inflater.inflate(R.layout.control_options_list_item, null);

            TextView menu = (TextView)view.findViewById(R.id.contact_us_textview);

            menu.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/droid_sans.ttf"));
            menu.setText(R.string.options_apps);

            ImageView image = (ImageView)view.findViewById(R.id.contact_us_image);

            image.setImageResource(R.drawable.options_vodioapps);
        }
        else
        {
            // Skips the options and the header row. Example: with 11 options, position 12 gives
            // product index 0.
            int productIndex = position - optionIds.size() - 1;
            // Assumes the account and list that made getCount add product rows are still present.
            MediaService session = MainActivity.getCurrentAccount();
            List collection = session.getList();

			// if an item exists, then show it
            if (productIndex < collection.size())
            {
				// the product should be visible. Get it, extract its identifier and icon.
                Product product = (Product)collection.get(productIndex);
                // An index past the list size leaves view null.
                LayoutInflater inflater = LayoutInflater.from(context);

                // the cross promotion item view
                view = inflater.inflate(R.layout.control_options_cross_promotion_item, null);

                TextView menu = (TextView)view.findViewById(R.id.options_cross_promotion_name_textview);
                TextView price = (TextView)view.findViewById(R.id.options_cross_promotion_price_textview);
                Typeface fontType = Typeface.createFromAsset(context.getAssets(), "fonts/droid_sans.ttf");

                menu.setTypeface(fontType);
                price.setTypeface(fontType);

                menu.setText(product.getName());
                price.setText(product.getPrice());

                String identifier = product.getAndroidId();
                ImageView image = (ImageView)view.findViewById(R.id.options_cross_promotion_image_view);

                // The thumbnail arrives through the callback and is set on this row's image view.
                product.loadThumbnail(new BitmapCallback(image));

                // Product rows handle clicks themselves, not through dispatchClick.
                view.setOnClickListener(new CrossPromotionClickListener(this, identifier));
            }
        }

        return view;
	}

    /**
     * Options are rebuilt before observers are told, so getCount and positions match the new list.
     */
    public final void notifyDataSetChanged()
    {
        buildOptions();

        super.notifyDataSetChanged();
    }


}
