/*
 * Shows recharge plans as rows of validity, description and price, and lets a tap on a row pick
 * that plan. getView reuses a PlanViewHolder stored in the row's tag and fills it from the plan at
 * the position. It also tags the row with that position, so PlanClickListener can look the plan up
 * and return its MRP to the calling activity.
 */
package com.tellalin.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.RechargePlan;
import com.tellalin.pocketmoney.util.AppUtils;

import java.util.ArrayList;

public class PlanAdapter extends BaseAdapter {

    Context context;

    /**
     * Indexed by position in getView and in PlanClickListener; getCount reports its size.
     */
    ArrayList<RechargePlan> plans;

    public PlanAdapter(Context context, ArrayList<RechargePlan> plans) {
        this.context = context;
        this.plans = plans;
    }

    /**
     * Field initialisers run during construction, so this single shared listener exists before any
     * call to getView.
     */
    View.OnClickListener clickListener = new PlanClickListener(this);

    @Override
    public int getCount() {
        return plans.size();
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
        PlanViewHolder vHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_plan, null);
            vHolder = new PlanViewHolder(this);
            vHolder.planLayout = (LinearLayout) convertView
                    .findViewById(R.id.llPlanItem);
            vHolder.validity = (TextView) convertView
                    .findViewById(R.id.tvValidity);
            vHolder.details = (TextView) convertView
                    .findViewById(R.id.tvDetails);
            vHolder.amount = (TextView) convertView.findViewById(R.id.tvRs);
            convertView.setTag(vHolder);
        } else {
            vHolder = (PlanViewHolder) convertView.getTag();
        }

        RechargePlan planItem = plans.get(position);

        String validity = planItem.getValidity();
        // A null or empty validity shows the label followed by " -".
        if (validity == null || validity.equals("")) {
            vHolder.validity.setText(context.getString(R.string.validity)
                    + " " + "-");

        } else {
            vHolder.validity.setText(context.getString(R.string.validity)
                    + " " + validity);
        }
        String details = planItem.getDescription();
        if (details == null || details.equals("")) {
            vHolder.details.setText("--");

        } else {

            vHolder.details.setText(details);
        }
        String amount = planItem.getMrp();

        // A missing MRP is treated as "0" so formatAmount always gets a value; a tap still returns
        // the raw MRP, not this text.
        if (amount == null || amount.equals("")) {
            amount = "0";
        }
        amount = AppUtils.formatAmount(amount);

        vHolder.amount.setText(amount);
        // PlanClickListener unboxes this position tag to find the plan.
        vHolder.planLayout.setTag(Integer.valueOf(position));

        vHolder.planLayout.setOnClickListener(clickListener);

        return convertView;
    }

}
