/*
 * Backs a list of BankInventoryItemOut rows, each showing the item name, the pledged quantity and
 * net weight, and the quantity and net weight still pledged. Unlike the other adapters here, it
 * extends BaseAdapter directly and keeps its own context and list. addItem appends to that list
 * and setItem replaces it. Both call notifyDataSetChanged so the list view redraws. getCount,
 * getItem and getView all read the current list, so the list must not be null when the view asks
 * for rows.
 */
package com.zalrivo.dhscs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.BankInventoryItemOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.List;

public class BankUserCustomerInventoryAdapter extends BaseAdapter
{
    private Context context;
    /**
     * The list object whose size and elements the view sees; the constructor and setItem store the
     * caller's reference.
     */
    private List<BankInventoryItemOut> list;
    
    public BankUserCustomerInventoryAdapter(Context context,List<BankInventoryItemOut> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are just positions, so an id names a row only until the list changes.
        return position;
    }
    
    /**
     * Appends to the list the adapter currently holds, which is the same object last passed to the
     * constructor or setItem, and then redraws.
     */
    public void addItem(List<BankInventoryItemOut> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    
    /**
     * Swaps in a new list reference and redraws.
     */
    public void setItem(List<BankInventoryItemOut> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Inflating with a null parent is what the lint suppression covers; rows are inflated only
     * when none can be reused, and the Holder tag caches the five text views.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder = null;
        if(convertView == null){
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bank_user_inventory_item, null);
            holder.tvItemName = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.tvPledgeCount = (TextView) convertView.findViewById(R.id.tv_pledge_count);
            holder.tvPledgeWeight = (TextView) convertView.findViewById(R.id.tv_pledge_net_weight);
            holder.tvPledgeCountLeft = (TextView) convertView.findViewById(R.id.tv_pledge_count_left);
            holder.tvPledgeWeightLeft = (TextView) convertView.findViewById(R.id.tv_pledge_net_weight_left);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        BankInventoryItemOut bean = list.get(position);
        isEmpty(holder.tvItemName, bean.getItemName(), "物品名称:");
        holder.tvPledgeCount.setText("质押数量:" + (int)bean.getQty());
        holder.tvPledgeWeight.setText("质押净重:" + DataUtil.parseFloat(bean.getNetWeight(),3) + "T");
        // The "left" lines show the noFree values, i.e. what remains pledged, beside the totals
        // above; both quantities are cast to int.
        holder.tvPledgeCountLeft.setText("剩余质押数量:"+ (int)bean.getNoFreeQty());
        holder.tvPledgeWeightLeft.setText("剩余质押净重:" + DataUtil.parseFloat(bean.getNoFreeNetWeight(), 3) + "T");
        return convertView;
    }
    
    class Holder {
        TextView tvItemName;
        TextView tvPledgeCount;
        TextView tvPledgeWeight;
        TextView tvPledgeCountLeft;
        TextView tvPledgeWeightLeft;
    }
    /**
     * Label alone when TextUtil reports the value empty, otherwise label followed by value.
     */
    private void isEmpty(TextView view,String value,String tip){
        if(!TextUtil.isEmpty(value)){
            view.setText(tip + value);
        } else {
            view.setText(tip);
        }
    }
}
