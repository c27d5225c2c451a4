/*
 * Backs a list widget with one row per inventory summary entry, each row showing four groups of
 * figures (original, in, out, end), each with a quantity and two weights. getView inflates a row
 * or reuses a recycled one, keeps the row's fifteen TextViews in a ViewHolder stored as the row's
 * tag, and then fills them from the entry at that position. addItem appends to the held list and
 * setItem replaces it. Both then call notifyDataSetChanged so the list redraws from the new
 * contents.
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
import com.zalrivo.dhscs.main.bean.InventorySummaryOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.List;

public class UserStockInfoAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference as passed in, not copied, so this adapter and the caller see the same list
	 * object; a null list makes getCount throw NullPointerException.
	 */
	private List<InventorySummaryOut> mList;

	public UserStockInfoAdapter(Context context, List<InventorySummaryOut> list) {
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
		// The id is just the position, so it changes for an entry whenever entries before it are
		// inserted or removed.
		return position;
	}

	/**
	 * Appends into whichever list object is currently held, the constructor's or the last
	 * setItem's, so the caller's list grows too and must be mutable.
	 */
	public void addItem(List<InventorySummaryOut> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Swaps the reference only; later addItem calls append to this new list, not the earlier one.
	 */
	public void setItem(List<InventorySummaryOut> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Only a freshly inflated row runs the fifteen findViewById lookups; a recycled row takes
		// its holder from the tag set below, so the tag must be set on every new row or the holder
		// read back later would be null.
		if (convertView == null) {
			// No parent is passed, so the row is not attached here and layout params from the root
			// element of the row layout are not applied.
			convertView = mInflater.inflate(R.layout.user_stock_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvNumber = (TextView) convertView
					.findViewById(R.id.tv_number);
			viewHolder.tvGoods = (TextView) convertView
					.findViewById(R.id.tv_goods);
			viewHolder.tvShelve = (TextView) convertView
					.findViewById(R.id.tv_shelve);
			viewHolder.tvCountOrig = (TextView) convertView
					.findViewById(R.id.tv_count_orig);
			viewHolder.tvWeightOrig = (TextView) convertView
					.findViewById(R.id.tv_netweight_orig);
			viewHolder.tvGrossWeightOrig = (TextView) convertView
					.findViewById(R.id.tv_grossweight_orig);
			viewHolder.tvCountIn = (TextView) convertView
					.findViewById(R.id.tv_count_in);
			viewHolder.tvWeightIn = (TextView) convertView
					.findViewById(R.id.tv_netweight_in);
			viewHolder.tvGrossWeightIn = (TextView) convertView
					.findViewById(R.id.tv_grossweight_in);
			viewHolder.tvCountOut = (TextView) convertView
					.findViewById(R.id.tv_count_out);
			viewHolder.tvWeightOut = (TextView) convertView
					.findViewById(R.id.tv_netweight_out);
			viewHolder.tvGrossWeightOut = (TextView) convertView
					.findViewById(R.id.tv_grossweight_out);
			viewHolder.tvCountEnd = (TextView) convertView
					.findViewById(R.id.tv_count_end);
			viewHolder.tvWeightEnd = (TextView) convertView
					.findViewById(R.id.tv_netweight_end);
			viewHolder.tvGrossWeightEnd = (TextView) convertView
					.findViewById(R.id.tv_grossweight_end);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every field is rewritten on each call, so a recycled row never keeps values from the
		// entry it showed before.
		InventorySummaryOut bean = mList.get(position);
		isEmpty(viewHolder.tvNumber, bean.getMblNum(), "提单号:");
		isEmpty(viewHolder.tvGoods, bean.getItemName(), "货物名称:");
		isEmpty(viewHolder.tvShelve, bean.getLocationName(), "库位:");

		// The cast truncates toward zero, so an original quantity of 12.9 shows as "数量:12".
		viewHolder.tvCountOrig.setText("数量:" + (int) bean.getOrigQty());
		// Each weight passes through DataUtil.parseFloat with 3 and is labelled in tonnes with a
		// trailing "T".
		viewHolder.tvWeightOrig.setText("净重:"
				+ DataUtil.parseFloat(bean.getOrigNetWeight(), 3) + "T");
		viewHolder.tvGrossWeightOrig.setText("毛重:"
				+ DataUtil.parseFloat(bean.getOrigGrossWeight(), 3) + "T");

		viewHolder.tvCountIn.setText("数量:" + (int) bean.getInQty());
		viewHolder.tvWeightIn.setText("净重:"
				+ DataUtil.parseFloat(bean.getInNetWeight(), 3) + "T");
		viewHolder.tvGrossWeightIn.setText("毛重:"
				+ DataUtil.parseFloat(bean.getInGrossWeight(), 3) + "T");

		viewHolder.tvCountOut.setText("数量:" + (int) bean.getOutQty());
		// The out and end groups label net weight "重量:", while the original and in groups use
		// "净重:".
		viewHolder.tvWeightOut.setText("重量:"
				+ DataUtil.parseFloat(bean.getOutNetWeight(), 3) + "T");
		viewHolder.tvGrossWeightOut.setText("毛重:"
				+ DataUtil.parseFloat(bean.getOutGrossWeight(), 3) + "T");

		viewHolder.tvCountEnd.setText("数量:" + (int) bean.getEndQty());
		viewHolder.tvWeightEnd.setText("重量:"
				+ DataUtil.parseFloat(bean.getEndNetWeight(), 3) + "T");
		viewHolder.tvGrossWeightEnd.setText("毛重:"
				+ DataUtil.parseFloat(bean.getEndGrossWeight(), 3) + "T");

		return convertView;
	}

	/**
	 * Writes the label followed by str, or only the label when TextUtil.isEmpty(str) is true; it
	 * returns nothing and only sets the view's text.
	 */
	private void isEmpty(TextView view, String str, String prefix) {
		if (!TextUtil.isEmpty(str)) {
			view.setText(prefix + str);
		} else {
			view.setText(prefix);
		}
	}

	/**
	 * One instance per inflated row, kept as that row's tag, so the lookups run once per row
	 * rather than once per bind.
	 */
	class ViewHolder {
		TextView tvNumber, tvGoods, tvShelve;
		TextView tvCountOrig, tvWeightOrig, tvGrossWeightOrig;
		TextView tvCountIn, tvWeightIn, tvGrossWeightIn;
		TextView tvCountOut, tvWeightOut, tvGrossWeightOut;
		TextView tvCountEnd, tvWeightEnd, tvGrossWeightEnd;
	}
}
