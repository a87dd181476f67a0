/*
 * Shows the details of each restaurant in a RecyclerView row. onBindViewHolder turns the item's
 * hours into a spinner adapter and merges contacts, parsed GPS and the contact number into one
 * list stored on the holder. It then gives the six contact buttons new click listeners for this
 * position and calls bind. bind fills in the texts, selects today's hours and shows only the
 * buttons whose contact type is present. The holder's contacts list is the state shared between
 * onBindViewHolder, bind and the click listeners.
 */
package app.restaurant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ContactEntry;
import app.common.core.model.RestaurantItem;
import app.venue.detail.VenueParser;

import com.cylavo.caoparty.R;

import java.util.Calendar;
import java.util.List;

/**
 * Recycler List on Restaurants Details
 * Holds Details for Restaurants
 */
public class RestaurantListAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;

    public Context context;

    public List<RestaurantItem> restaurants;

    /**
     * The constructor does not set this field, so it must be assigned before any button is tapped.
     * Each click listener casts it to RestaurantAdapterListener to reach the activity.
     */
    public RestaurantAdapterCallback listener;

    /**
     * A single parser, created in the constructor, is shared by onBindViewHolder and, through
     * getVenueParser, by the static bind.
     */
    public VenueParser venueParser;

    public RestaurantListAdapter(Context context, List<RestaurantItem> restaurants) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.restaurants = restaurants;
        this.venueParser = new VenueParser(context);
    }

    /**
     * bind is static and cannot read the field directly, so it reaches the parser through this
     * accessor and the holder's outer adapter.
     */
    public static VenueParser getVenueParser(RestaurantListAdapter adapter) {
        return adapter.venueParser;
    }

    @Override
    public int getItemCount() {
        // One row for each restaurant. The list reference is kept as given, so later changes to
        // that list change the count.
        return restaurants.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The holder is created with no location listener; every button's listener is attached
        // later, in onBindViewHolder.
        return new RestaurantViewHolder(inflater.inflate(R.layout.raw_rest_details, viewGroup, false), null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders of any other class are left as they are.
        if (!(holder instanceof RestaurantViewHolder)) {
            return;
        }

        RestaurantViewHolder viewHolder = (RestaurantViewHolder) holder;

        // fetching opening hours
        String[][] hours = venueParser.buildOpeningHours(this.restaurants.get(position).openingHours);
        // A new spinner adapter is built on every bind, so a recycled holder never shows the
        // previous row's hours.
        RestaurantOperationAdapter hoursAdapter = new RestaurantOperationAdapter(this.context, hours);
        RestaurantViewHolder.getOperationSpinner(viewHolder).setAdapter(hoursAdapter);

        // fetching contacts and info
        String[] parsedGps = venueParser.parseGps(this.restaurants.get(position).gps);
        // The contact entries, the parsed GPS entry and the contact number are merged into one list; the type
        // of each entry decides which buttons bind() shows.
        List<ContactEntry> contacts = venueParser.buildContacts(this.restaurants.get(position).contacts, parsedGps, this.restaurants.get(position).contactNo);
        // Must be set before bind(), which iterates contacts; running bind first on a new holder
        // would throw on null.
        RestaurantViewHolder.setContacts(viewHolder, contacts);

        // The listeners are recreated on each bind, so a recycled holder's buttons carry this
        // row's position. They replace the ones set for the row the holder showed before.
        viewHolder.locationButton.setOnClickListener(new GpsClickListener(this, position, viewHolder));
        viewHolder.facebookButton.setOnClickListener(new FacebookClickListener(this, position, viewHolder));
        viewHolder.instagramButton.setOnClickListener(new InstagramClickListener(this, position, viewHolder));
        viewHolder.webButton.setOnClickListener(new WebClickListener(this, position, viewHolder));
        viewHolder.emailButton.setOnClickListener(new EmailClickListener(this, position, viewHolder));
        viewHolder.phoneButton.setOnClickListener(new PhoneClickListener(this, position, viewHolder));

        // bind runs last because it reads the contacts stored just above to decide which buttons
        // to show.
        RestaurantViewHolder.bind(viewHolder, this.restaurants.get(position));
    }

    /**
     * Interface used to communicate with the parent screen
     */
    public interface RestaurantAdapterCallback {
    }

    /**
     * ViewHolder for one restaurant's details
     */
    class RestaurantViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView addressView;
        public Spinner operationSpinner;
        public TextView aboutView;
        public ImageButton locationButton;
        public ImageButton facebookButton;
        public ImageButton instagramButton;
        public ImageButton webButton;
        public ImageButton emailButton;
        public ImageButton phoneButton;

        /**
         * This is null until the first setContacts call. onBindViewHolder writes it; bind and the
         * click listeners read it.
         */
        public List<ContactEntry> contacts;

        public RestaurantViewHolder(View v, GpsClickListener locationCb) {
            super(v);
            this.nameView = v.findViewById(R.id.restName);
            this.addressView = v.findViewById(R.id.address);
            this.operationSpinner = v.findViewById(R.id.operation);
            this.aboutView = v.findViewById(R.id.aboutContent);
            this.locationButton = v.findViewById(R.id.btnLocation);
            this.facebookButton = v.findViewById(R.id.btnFb);
            this.instagramButton = v.findViewById(R.id.btnIg);
            this.webButton = v.findViewById(R.id.btnWeb);
            this.emailButton = v.findViewById(R.id.btnEmail);
            this.phoneButton = v.findViewById(R.id.btnPhone);
        }

        /**
         * The views are reset before they are filled, because holders are reused for other
         * restaurants.
         */
        public static void bind(RestaurantViewHolder holder, RestaurantItem item) {

            holder.nameView.setText(item.name);
            // The address text comes from the shared parser's buildAddress on the item's address.
            holder.addressView.setText(RestaurantListAdapter.getVenueParser(holder.getOuter()).buildAddress(item.getAddress()));

            // set about section
            holder.aboutView.setText("");
            List<String> descriptions = RestaurantListAdapter.getVenueParser(holder.getOuter()).parseDescriptions(item.descriptions);
            // Only the first parsed description is shown. With none, the text stays empty because
            // it was cleared just above, so a recycled holder drops the previous restaurant's
            // text.
            if (descriptions.size() > 0) {
                holder.aboutView.setText(descriptions.get(0));
            }

            // set spinner position
            int todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the index is 0 to 6. On a
            // Wednesday, 4 − 1 = 3 selects the fourth row. RestaurantOperationAdapter uses the
            // same index to colour today's row.
            holder.operationSpinner.setSelection(todayIndex);

            // make buttons invisible, then check which one should interact
            holder.locationButton.setVisibility(View.GONE);
            // All six buttons are hidden first so that a button shown for an earlier row does not
            // stay visible after the holder is recycled.
            holder.facebookButton.setVisibility(View.GONE);
            holder.instagramButton.setVisibility(View.GONE);
            holder.webButton.setVisibility(View.GONE);
            holder.emailButton.setVisibility(View.GONE);
            holder.phoneButton.setVisibility(View.GONE);

            // enable buttons depending on existence
            for (int i = 0, iMax = holder.contacts.size(); i < iMax; i++) {

                // A type outside the six cases is ignored, and a repeated type just sets the same
                // button visible again. The strings must match those the click listeners pass to
                // openContact.
                switch (holder.contacts.get(i).getType()) {
                    case "GPS":
                        holder.locationButton.setVisibility(View.VISIBLE);
                        break;
                    case "FB":
                        holder.facebookButton.setVisibility(View.VISIBLE);
                        break;
                    case "IG":
                        holder.instagramButton.setVisibility(View.VISIBLE);
                        break;
                    case "WEB":
                        holder.webButton.setVisibility(View.VISIBLE);
                        break;
                    case "Email":
                        holder.emailButton.setVisibility(View.VISIBLE);
                        break;
                    case "Phone":
                        holder.phoneButton.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        public static Spinner getOperationSpinner(RestaurantViewHolder viewHolder) {
            return viewHolder.operationSpinner;
        }

        /**
         * This stores the list on the holder and returns the same reference.
         */
        public static List<ContactEntry> setContacts(RestaurantViewHolder viewHolder, List<ContactEntry> contacts) {
            viewHolder.contacts = contacts;
            return viewHolder.contacts;
        }

        public static List<ContactEntry> getContacts(RestaurantViewHolder viewHolder) {
            return viewHolder.contacts;
        }

        public static ImageButton getLocationButton(RestaurantViewHolder viewHolder) {
            return viewHolder.locationButton;
        }
        public static ImageButton getFacebookButton(RestaurantViewHolder viewHolder) { return viewHolder.facebookButton;
        }
        public static ImageButton getInstagramButton(RestaurantViewHolder viewHolder) { return viewHolder.instagramButton;
        }
        public static ImageButton getWebButton(RestaurantViewHolder viewHolder) { return viewHolder.webButton;
        }
        public static ImageButton getEmailButton(RestaurantViewHolder viewHolder) { return viewHolder.emailButton;
        }
        public static ImageButton getPhoneButton(RestaurantViewHolder viewHolder) { return viewHolder.phoneButton;
        }

        /**
         * The holder is an inner class, so this gives the static bind access to the enclosing
         * adapter and its parser.
         */
        private RestaurantListAdapter getOuter() {
            return RestaurantListAdapter.this;
        }
    }

}
