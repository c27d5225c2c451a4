/*
 * Shows one row per PledgeSummaryOut with the customer account name and that customer's unreleased
 * total net weight, suffixed with T. Rows are inflated from the inherited layout resource, and a
 * Holder in the view tag caches the views, so lookups run only for new rows.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.PledgeSummaryOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.List;

public class BankUserPledgeInventoryAdapter extends RefreshAbleAdapter<PledgeSummaryOut>
{
    
    public BankUserPledgeInventoryAdapter(Context context,List<PledgeSummaryOut> objects){
        super(context,R.layout.bank_user_pledge_inventory_item,objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder = null;
        // A new row is inflated and its views cached in the tag; a reused row takes them back from
        // the tag.
        if(convertView == null){
            holder = new Holder();
            LayoutInflater li = LayoutInflater.from(context);
            convertView = li.inflate(resourceId, null);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_coroperation);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_gross_weight);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        PledgeSummaryOut pledge = objects.get(position);
        // The account name is set as is, with no label or empty check.
        holder.tvName.setText(pledge.getCustAccountName());
        holder.tvNumber.setText("未解押总净重:" + DataUtil.parseFloat(pledge.getNetWeight(), 3) + "T");
        return convertView;
    }
    class Holder{
        ImageView ivIcon;
        TextView tvName;
        TextView tvNumber;
    }
}
