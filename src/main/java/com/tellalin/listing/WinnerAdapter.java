/*
 * Shows a ranked winner list from a WinnerBean, numbering rows from one and shading the current
 * user's row. The constructor reads the winners and the current user from the bean. If the user's
 * id is not among the winners, it appends a row built from the user's id, email and total
 * earnings. That appended row shows the user's own rank from the bean instead of a position in the
 * list.
 */
package com.tellalin.listing;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.bean.WinnerBean;
import com.tellalin.pocketmoney.util.AppUtils;

import java.util.List;

public class WinnerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    private List<WinnerBean.Winner> winners;
    private WinnerBean.CurrentUser currentUser;
    /**
     * Computed once in the constructor, before the append, so it stays false for an appended user;
     * getView uses it to pick the rank text.
     */
    private boolean currentUserListed;

    public WinnerAdapter(Context context, WinnerBean bean) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        winners = bean.getResponse().getWinners().getWinners();
        currentUser = bean.getResponse().getWinners().getCurrentUser();
        currentUserListed = containsCurrentUser();

        //In case current user is not listed in the winner list add the current user also.
        if (!currentUserListed) {
            // Winner is an inner class, so a WinnerBean instance is needed to create one.
            WinnerBean.Winner winner = new WinnerBean().new Winner();
            winner.setUser_id(currentUser.getUser_id());
            winner.setEmail(currentUser.getEmail());
            winner.setTot_earnings(currentUser.getTot_earnings());
            // The user's row is placed after every listed winner.
            winners.add(winner);
        }
    }

    private void highlightRow(boolean isHigh, WinnerViewHolder vHolder) {
        if (isHigh) {
            vHolder.background.setBackgroundColor(Color.parseColor(context.getResources().getString(R.color.bg_e5f0f9)));
        } else {
            // Every other row is reset to transparent, so the shading from a recycled row does not
            // carry over.
            vHolder.background.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private boolean containsCurrentUser() {
        for (WinnerBean.Winner w : winners) {
            // User ids are compared with equals, so a null id on any winner throws here.
            if (w.getUser_id().equals(currentUser.getUser_id())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return winners.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WinnerViewHolder vHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_winner_list, null);
            vHolder = new WinnerViewHolder(this);
            vHolder.rank = (TextView) convertView.findViewById(R.id.rank);
            vHolder.name = (TextView) convertView.findViewById(R.id.name);
            vHolder.score = (TextView) convertView.findViewById(R.id.score);
            vHolder.background = (LinearLayout) convertView.findViewById(R.id.background);
            convertView.setTag(vHolder);
        } else {
            vHolder = (WinnerViewHolder) convertView.getTag();
        }

        WinnerBean.Winner winner = winners.get(position);
        // The rank is the position plus one; for example, position 0 shows "#1".
        vHolder.rank.setText("#" + (position + 1));
        String name = winner.getEmail()!=null ? winner.getEmail().toString():"";
        vHolder.name.setText(name);
        // Earnings go through AppUtils.formatAmount; a null total shows empty text.
        String score = winner.getTot_earnings()!=null ? AppUtils.formatAmount(winner.getTot_earnings().toString()) : "";
        vHolder.score.setText(score);
        if (winner.getUser_id().equals(currentUser.getUser_id())) {
            highlightRow(true, vHolder);
            if (!currentUserListed) {
                // For an appended user, the bean's rank replaces the list position and has no "#"
                // prefix; for example, rank 57 shows "57".
                vHolder.rank.setText("" + currentUser.getRank());
            }
        } else {
            highlightRow(false, vHolder);
        }

        return convertView;
    }
}
