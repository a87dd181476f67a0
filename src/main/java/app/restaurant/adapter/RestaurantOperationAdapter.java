/*
 * Supplies the rows of the opening-hours spinner from a two-dimensional string array, one row per
 * entry. Each row's text joins the row's first three strings. The row is red, except that today's
 * row turns green when DateFormatter says the current time is within that row's hours string.
 */
package app.restaurant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.device.util.DateFormatter;

import com.cylavo.caoparty.R;

import java.util.Calendar;

/**
 * Spinner adapter on Restaurants Details
 * Holds operation hours
 */
public class RestaurantOperationAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    public Context context;

    public String[][] items;

    public int todayIndex;

    public DateFormatter hoursHelper;

    public RestaurantOperationAdapter(Context context, String[][] items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // The index is 0 for Sunday up to 6 for Saturday, matching the spinner selection set in
        // RestaurantListAdapter.bind.
        this.todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        this.hoursHelper = new DateFormatter(context);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        // There is no item object or stable id; the spinner only needs counts and views.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call, and the recycled view argument is not used.
        View v = this.inflater.inflate(R.layout.custom_spinner_operation, null);
        TextView operation = v.findViewById(R.id.operation);

        // Each row must have at least three strings. Index 1 is also the value passed to
        // isWithinHours below.
        operation.setText(this.items[i][0] + " " + this.items[i][1] + this.items[i][2]);
        operation.setTextColor(this.context.getResources().getColor(R.color.available_red));

        // The row is green only when both are true. Another day's row, or today's row outside its
        // hours, keeps the red set above.
        if (i == this.todayIndex && this.hoursHelper.isWithinHours(this.items[i][1])) {
            operation.setTextColor(this.context.getResources().getColor(R.color.available_green));
        }

        return v;
    }
}
