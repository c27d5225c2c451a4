/*
 * Builds one list row per pledged bill-of-lading record and fills each text field with a Chinese
 * label followed by the record's value. getView inflates the inherited resourceId layout only when
 * no recycled view is offered, caches the nine text views in a Holder stored as the view's tag,
 * and rebinds every field on each call. String fields go through isEmpty, which writes just the
 * label when the value is empty. Quantities are truncated to int, and weights are formatted by
 * DataUtil.parseFloat with 3 and suffixed with "T".
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.PledgeOrderOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.List;

/**
 * <dl>
 * 类描述: 用户--质押提单Adapter
 * </dl>
 */
public class PledgeOrderAdapter extends RefreshAbleAdapter<PledgeOrderOut> {

    /**
     * Same list reference that is handed to the superclass constructor. getView indexes it
     * directly, so every position it is asked for must be below the list's size.
     */
    private List<PledgeOrderOut> list;

    public PledgeOrderAdapter(Context context, List<PledgeOrderOut> objects) {
        super(context, R.layout.pledge_detail_item, objects);
        this.list = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no row is available for reuse, so one is inflated and its views
        // are looked up once. Otherwise the Holder saved in the tag is reused.
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater li = LayoutInflater.from(context);
            convertView = li.inflate(resourceId, null);
            holder.tvPledgeId = (TextView) convertView
                    .findViewById(R.id.tv_mbl_num);
            holder.tvCustomersNum = (TextView) convertView
                    .findViewById(R.id.tv_customers_num);
            holder.tvTransDate = (TextView) convertView
                    .findViewById(R.id.tv_date);
            holder.tvSuperviseBank = (TextView) convertView
                    .findViewById(R.id.tv_pledge_bank);
            holder.tvCustAccountName = (TextView) convertView
                    .findViewById(R.id.tv_customer);
            holder.tvQty = (TextView) convertView.findViewById(R.id.tv_qty);
            holder.tvNetWeight = (TextView) convertView
                    .findViewById(R.id.tv_net_weight);
            holder.tvNoFreeQty = (TextView) convertView
                    .findViewById(R.id.tv_qty_left);
            holder.tvNoFreeNetWeight = (TextView) convertView
                    .findViewById(R.id.tv_net_weight_left);
            // The Holder is stored as the tag so later calls with this recycled view skip all
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PledgeOrderOut pledge = list.get(position);
        isEmpty(holder.tvPledgeId, pledge.getMblNum(), "提单号:");
        // With no date, the label alone is written. This also clears a date left over from the
        // record the recycled row showed before.
        if (pledge.getTransDate() != null) {
            holder.tvTransDate.setText("质押日期:"
                    + DateUtil.getDateString(pledge.getTransDate()));
        } else {
            holder.tvTransDate.setText("质押日期:");
        }
        isEmpty(holder.tvCustomersNum, pledge.getCustomsNum(), "清单号:");
        isEmpty(holder.tvSuperviseBank, pledge.getSuperviseBank(), "银行:");
        isEmpty(holder.tvCustAccountName, pledge.getCustAccountName(), "客商:");
        // The int cast drops any fraction, so a quantity of 12.9 shows as "质押件数:12".
        holder.tvQty.setText("质押件数:" + (int) pledge.getQty());
        holder.tvNetWeight.setText("质押净重:"
                + DataUtil.parseFloat(pledge.getNetWeight(), 3)+"T");
        // The remaining quantity and weight use the same int truncation and DataUtil formatting as
        // the pledged totals above.
        holder.tvNoFreeQty.setText("剩余质押件数:" + (int) pledge.getNoFreeQty());
        holder.tvNoFreeNetWeight.setText("剩余质押净重:"
                + DataUtil.parseFloat(pledge.getNoFreeNetWeight(), 3)+"T");
        return convertView;
    }

    /**
     * 
     * <dl>
     * 方法功能描述：设置TextView值
     * </dl>
     */
    private void isEmpty(TextView view, String value, String tip) {
        // Text is set in both branches, so a recycled row never keeps an older value. For example,
        // an empty bank with tip "银行:" shows only "银行:".
        if (!TextUtil.isEmpty(value)) {
            view.setText(tip + value);
        } else {
            view.setText(tip);
        }
    }

    /**
     * Caches one row's text views so that rebinding a recycled row only sets text.
     */
    class Holder {

        TextView tvPledgeId;
        TextView tvTransDate;
        TextView tvCustomersNum;
        TextView tvCustAccountName;
        TextView tvSuperviseBank;
        TextView tvQty;
        TextView tvNetWeight;
        TextView tvNoFreeQty;
        TextView tvNoFreeNetWeight;
    }

}
