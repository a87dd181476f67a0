/*
 * Lists saved RecentSearch queries in a RecyclerView, with one text row per entry. Each bind
 * attaches a RecentSearchClickListener that holds this adapter and the row position. That listener
 * goes through the listener field, cast to RecentSearchListenerImpl, to reach the owning
 * SearchDialog. The items list is kept by reference, so a caller's later inserts show up after
 * notifyDataSetChanged.
 */
package c.i.a.d.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.client.core.models.RecentSearch;

import com.cylavo.caoparty.R;

import java.util.List;

/**
 * Recent Search Adapter.
 */

public class RecentSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public LayoutInflater inflater;
    public List<RecentSearch> items;

    public OnRecentSearchListener listener;

    /**
     * Empty marker; RecentSearchClickListener casts it to RecentSearchListenerImpl to find the
     * dialog.
     */
    public interface OnRecentSearchListener {}

    public RecentSearchAdapter(final Context _context, final List<RecentSearch> _items)
    {
        inflater = LayoutInflater.from(_context);
        items = _items;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup _viewGroup, final int _viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.raw_recent_search, _viewGroup, false);
        return new RecentSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        RecentSearchViewHolder viewHolder = (RecentSearchViewHolder) holder;

        // A fresh listener is made on each bind so a recycled holder carries the position it
        // currently shows.
        viewHolder.getRawLayout().setOnClickListener(new RecentSearchClickListener(this, position));
        RecentSearch item = items.get(position);

        viewHolder.contentText.setText(item.query);
    }

    private class RecentSearchViewHolder extends RecyclerView.ViewHolder
    {
        public TextView contentText;
        public ConstraintLayout rawLayout;

        RecentSearchViewHolder(final View _view)
        {
            super(_view);

            rawLayout = _view.findViewById(R.id.history_raw);
            contentText = _view.findViewById(R.id.content);
        }

        public ConstraintLayout getRawLayout()
        {
            return rawLayout;
        }
    }
}
