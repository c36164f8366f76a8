/*
 * Supplies the navigation drawer rows from a list of NavItem and reuses recycled row views through
 * a NavViewHolder kept in each view's tag. Each row's container carries its NavItem as a tag and
 * shares one NavItemClickListener, which reads that tag to decide where to go. The third row can
 * also show an earn label with the update reward for users who are not logged in.
 */
package com.tellalin.pocketmoney;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.util.PreferenceStore;

import java.util.ArrayList;

class NavDrawerAdapter extends BaseAdapter {
    Context context;
    ArrayList<NavItem> items = null;
    /**
     * Holds the row last built or recycled. getView reassigns it on every call, so it is only
     * meaningful within that call.
     */
    NavViewHolder holder;
    /**
     * One listener is shared by all rows; it finds the tapped item from the container tag set in
     * getView.
     */
    View.OnClickListener clickListener = new NavItemClickListener(this);
    final BaseFragmentActivity activity;

    public NavDrawerAdapter(BaseFragmentActivity activity, Context context,
                            ArrayList<NavItem> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null rather than the NavItem; the click listener gets items through the container
     * tag instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public synchronized View getView(int pos, View convertView, ViewGroup parent) {
        View view = null;
        // Only a fresh view is inflated and has its children looked up; a recycled view already
        // carries its holder as a tag.
        if (convertView == null) {
            holder = new NavViewHolder(activity);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_drawer, null);
            holder.title = (TextView) view.findViewById(R.id.tvItemName);
            holder.earn = (TextView) view.findViewById(R.id.earn);
            holder.icon = (ImageView) view.findViewById(R.id.imgIcon);
            holder.container = (RelativeLayout) view.findViewById(R.id.rlItem);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (NavViewHolder) convertView.getTag();
        }

        NavItem item = items.get(pos);
        holder.title.setText(item.title);
        // NavItemClickListener reads this tag to find which item was tapped.
        holder.container.setTag(item);
        holder.container.setOnClickListener(clickListener);
        holder.icon.setImageResource(item.iconRes);

        PreferenceStore store = PreferenceStore.getInstance(activity
                .getApplicationContext());
        // The earn label shows only on position 2 (the third row), only when the user is logged
        // out, and only when the reward string is not empty. For example, a reward of "10" shows
        // the earn text, a space, the currency sign, a space and 10. Otherwise the label is
        // hidden, which also clears it from a recycled view.
        if (pos == 2 && !store.isLoggedIn()
                && !(OfferManager.getInstance().getUpdateReward().equals(""))) {
            holder.earn.setText(activity.getString(R.string.txtEarn) + " "
                    + activity.getResources().getString(R.string.currenySign)
                    + " " + OfferManager.getInstance().getUpdateReward());
            holder.earn.setVisibility(View.VISIBLE);

        } else
            holder.earn.setVisibility(View.GONE);

        return view;
    }
}
