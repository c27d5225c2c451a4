/*
 * Lists a user's inventory records with bill number, quantity, net and gross weight, customs list
 * number, site and specification, each prefixed by a Chinese label. The adapter owns its list.
 * addItem appends to the current list, setItem replaces it, and both refresh the view through
 * notifyDataSetChanged. getView recycles rows by keeping the looked-up text views in a Holder in
 * each view's tag, and the isEmpty helper writes only the label when a string value is empty.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.InventoryItemOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.List;

public class UserGoodsInventoryAdapter extends BaseAdapter {

    private Context context;

    /**
     * Modified in place by addItem, so the list passed in must be mutable, and the caller's list
     * object changes with it.
     */
    private List<InventoryItemOut> list;

    public UserGoodsInventoryAdapter(Context context,
            List<InventoryItemOut> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 
     * <dl>
     * 方法功能描述：添加数据
     * </dl>
     */
    public void addItem(List<InventoryItemOut> list) {
        // Appends to the list currently held, which is either the constructor's list or the one
        // last passed to setItem.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 
     * <dl>
     * 方法功能描述：刷新数据
     * </dl>
     */
    public void setItem(List<InventoryItemOut> list) {
        // Swaps the reference instead of copying, so any later addItem appends to this list.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its views are looked up only when no recycled view is
        // supplied.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.user_goods_inventory_item, null);
            holder.tvInventoryId = (TextView) convertView
                    .findViewById(R.id.tv_inventory_id);
            holder.tvQty = (TextView) convertView.findViewById(R.id.tv_qty);
            holder.tvNetWeight = (TextView) convertView
                    .findViewById(R.id.tv_net_weight);
            holder.tvGrossWeight = (TextView) convertView
                    .findViewById(R.id.tv_gross_weight);
            holder.tvCustomersNum = (TextView) convertView
                    .findViewById(R.id.tv_customers_num);
            holder.tvStation = (TextView) convertView
                    .findViewById(R.id.tv_station);
            holder.tvModle = (TextView) convertView
                    .findViewById(R.id.tv_model);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        InventoryItemOut bean = list.get(position);
        isEmpty(holder.tvInventoryId,bean.getMblNum(),"提单号:");
        // The quantity passes through Float.valueOf and is then truncated to int, so a value of
        // 5.7 shows as "数量:5".
        holder.tvQty.setText("数量:" + (int)Float.valueOf(bean.getQty()).floatValue());
        // Net and gross weight are both formatted by DataUtil.parseString with 3 and then suffixed
        // with "T".
        holder.tvNetWeight.setText("净重:"
                + DataUtil.parseString(bean.getNetWeight(), 3)+"T");
        holder.tvGrossWeight.setText("毛重:"
                + DataUtil.parseString(bean.getGrossWeight(), 3)+"T");
        // The customs number, site and model fields all fall back to just their label when empty.
        // This also clears text left by the row's previous record.
        isEmpty(holder.tvCustomersNum, bean.getInCustomsNum(), "清单号:");
        isEmpty(holder.tvStation, bean.getSiteName(), "站点:");
        isEmpty(holder.tvModle, bean.getSize_(), "规格型号:");
        return convertView;
    }

    /**
     * 
     * <dl>
     * 方法功能描述：设置TextView值
     * </dl>
     */
    private void isEmpty(TextView view, String value, String tip) {
        // Sets text in both branches, so a recycled row never keeps a stale value. For example, an
        // empty site shows "站点:".
        if (!TextUtil.isEmpty(value)) {
            view.setText(tip + value);
        } else {
            view.setText(tip);
        }
    }

    /**
     * Caches the seven text views of one inventory row.
     */
    class Holder {

        TextView tvInventoryId;
        TextView tvQty;
        TextView tvNetWeight;
        TextView tvGrossWeight;
        TextView tvCustomersNum;
        TextView tvStation;
        TextView tvModle;
    }

}
