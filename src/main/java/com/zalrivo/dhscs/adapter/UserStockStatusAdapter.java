/*
 * Backs a list widget with rows built from InventoryOut entries held in an untyped list. Each row
 * shows the item name, a quantity and net and gross weights, all of which arrive as strings.
 * getView reuses recycled rows through a ViewHolder tag. It parses the quantity string to a float
 * and truncates it, formats the weights through DataUtil.parseString with 3 and a "T" suffix, and
 * writes only the label when a value is empty. addItem and setItem change the held list and both
 * trigger a redraw.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.InventoryOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.List;

public class UserStockStatusAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Declared as List<?>, so getView casts each element to InventoryOut; an element of any other
	 * type throws ClassCastException there.
	 */
	private List<?> mList;

	public UserStockStatusAdapter(Context context, List<?> list) {
		mContext = context;
		mList = list;

		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Takes a raw List and appends into the held list, which must therefore be mutable; the
	 * element type is not checked until getView casts it.
	 */
	public void addItem(List list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public void setItem(List<?> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A new row runs the lookups once and stores the holder as its tag; a recycled row reads
		// it back in the else branch.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.user_stockstatus_item,
					null);
			viewHolder = new ViewHolder();

			viewHolder.tvGoods = (TextView) convertView
					.findViewById(R.id.tv_goods);
			viewHolder.tvQty = (TextView) convertView.findViewById(R.id.tv_qty);
			viewHolder.tvNetWeight = (TextView) convertView
					.findViewById(R.id.tv_net_weight);
			viewHolder.tvGrossWeight = (TextView) convertView
					.findViewById(R.id.tv_gross_weight);
			viewHolder.ivStatus = (ImageView) convertView
					.findViewById(R.id.iv_status);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The cast to InventoryOut fails at bind time, not at addItem or setItem, if the list
		// holds another type.
		InventoryOut bean = (InventoryOut) mList.get(position);
		viewHolder.tvGoods.setText(bean.getItemName());

		// A quantity string such as "7.8" goes through Float.valueOf to 7.8f and is cast to 7,
		// giving "数量:7". A non-empty string that is not a number throws NumberFormatException.
		if (!TextUtil.isEmpty(bean.getQty())) {
			viewHolder.tvQty.setText("数量:"
					+ (int) Float.valueOf(bean.getQty()).floatValue());
		} else {
			viewHolder.tvQty.setText("数量:");
		}
		// Both weights are shown with a "T" suffix when the string is non-empty, else the label
		// alone.
		if (!TextUtil.isEmpty(bean.getNetWeight())) {
			viewHolder.tvNetWeight.setText("净重:"
					+ DataUtil.parseString(bean.getNetWeight(), 3) + "T");
		} else {
			viewHolder.tvNetWeight.setText("净重:");
		}
		if (!TextUtil.isEmpty(bean.getGrossWeight())) {
			viewHolder.tvGrossWeight.setText("毛重:"
					+ DataUtil.parseString(bean.getGrossWeight(), 3) + "T");
		} else {
			viewHolder.tvGrossWeight.setText("毛重:");
		}

		return convertView;

	}

	class ViewHolder {
		ImageView ivStatus;
		TextView tvGoods, tvQty, tvNetWeight, tvGrossWeight;
	}
}
