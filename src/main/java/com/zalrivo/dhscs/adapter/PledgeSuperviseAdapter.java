/*
 * Shows one row per pledge summary record, with the item name, the quantity truncated to int, and
 * the net weight formatted by DataUtil.parseFloat with 3 and suffixed with "T". It inflates the
 * pledge_supervise_item layout only when no recycled view is given. The looked-up views are kept
 * in a Holder stored as the row's tag.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.PledgeSummaryOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.List;

/**
 * <dl>
 * 类描述: 用户-监管 Adapter
 * </dl>
 */
public class PledgeSuperviseAdapter extends RefreshAbleAdapter<PledgeSummaryOut> {

    /**
     * Same list object that is passed to the superclass. getView reads rows from it by position.
     */
    private List<PledgeSummaryOut> list;

    /**
     * 默认构造器
     */
    public PledgeSuperviseAdapter(Context context, List<PledgeSummaryOut> objects) {
        super(context, R.layout.pledge_supervise_item, objects);
        this.list = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflate and look up views only for a new row; a recycled row brings its Holder in the
        // tag.
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater li = LayoutInflater.from(context);
            convertView = li.inflate(resourceId, null);
            holder.tvItemName = (TextView) convertView
                    .findViewById(R.id.tv_goods);
            holder.tvQty = (TextView) convertView.findViewById(R.id.tv_qty);
            holder.tvNetWeight = (TextView) convertView
                    .findViewById(R.id.tv_net_weight);
            holder.tvGrossWeight = (TextView) convertView
                    .findViewById(R.id.tv_gross_weight);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PledgeSummaryOut pledge = list.get(position);
        holder.tvItemName.setText(pledge.getItemName());
        // The cast truncates, so 7.8 displays as "数量:7".
        holder.tvQty.setText("数量:" + (int) pledge.getQty());
        holder.tvNetWeight.setText("净重:"
                + DataUtil.parseFloat(pledge.getNetWeight(), 3) + "T");
        return convertView;
    }

    /**
     * Holds the text views found in one inflated row so they are looked up only once.
     */
    class Holder {

        TextView tvItemName;
        TextView tvQty;
        TextView tvNetWeight;
        TextView tvGrossWeight;
    }

}
