/*
 * Renders a list of FilterItem rows in a RecyclerView, showing each item's label and tinting the
 * selection button of selected items. Each bind attaches a FilterItemClickListener that carries
 * this adapter and the row position. That listener reads the items list and the listener field, so
 * the listener must be set for taps to do anything. The items list is held by reference, so
 * changes the caller makes to it appear after notifyDataSetChanged.
 */
package c.i.a.d.filter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import app.client.core.models.FilterItem;

import com.cylavo.caoparty.R;

import java.util.List;

/**
 * Filter Adapter.
 */

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Context context;
    public LayoutInflater inflater;
    public List<FilterItem> items;

    public FilterAdapterListener listener;

    /**
     * Marker interface with no methods; FilterItemClickListener casts it to FilterDialogListener
     * to reach the owning dialog.
     */
    public interface FilterAdapterListener {}

    public FilterAdapter(Context context, List<FilterItem> items)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve.
        View view = inflater.inflate(R.layout.raw_filter_state, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        FilterViewHolder viewHolder = (FilterViewHolder) holder;

        // A new listener is made on every bind so the captured position matches the item this
        // recycled holder now shows.
        viewHolder.getRawState().setOnClickListener(new FilterItemClickListener(this, position));

        FilterItem item = items.get(position);

        viewHolder.stateName.setText(item.label);

        // The else branch matters because holders are recycled: without clearing the filter, a row
        // reused from a selected item would keep the dark tint.
        if (item.selected)
        {
            viewHolder.btnSelected.setColorFilter(ContextCompat.getColor(context, R.color.deep_black), PorterDuff.Mode.MULTIPLY);
        }
        else
        {
            viewHolder.btnSelected.setColorFilter(null);
        }
    }


    private class FilterViewHolder extends RecyclerView.ViewHolder
    {
        public ImageButton btnSelected;
        public TextView stateName;
        public ConstraintLayout rawState;

        FilterViewHolder(View v)
        {
            super(v);

            rawState = v.findViewById(R.id.rawState);
            stateName = v.findViewById(R.id.stateName);
            btnSelected = v.findViewById(R.id.btnSelected);
        }

        public ConstraintLayout getRawState()
        {
            return rawState;
        }
    }
}
