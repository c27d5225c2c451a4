package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.BankInventoryOut;

import java.util.List;

/**
 * 银行用户库存列表: one row per customer (BankInventoryOut), the bank user's counterpart of
 * UserStockStatusAdapter. Rows are held as List<?> and cast to BankInventoryOut when drawn.
 */
public class BankUserStockStatusAdapter extends BaseAdapter {

	private Context mContext;
	private List<?> mList;

	public BankUserStockStatusAdapter(Context context, List<?> list) {
		mContext = context;
		mList = list;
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
	 * Appends into the held list, which may be the caller's own list.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void addItem(List list) {
		((List) mList).addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the held reference; later addItem calls append to the new list.
	 */
	public void setItem(List<?> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bank_user_stockstatus_item, null);
			holder.tvAccount = (TextView) convertView.findViewById(R.id.tv_account);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BankInventoryOut bean = (BankInventoryOut) mList.get(position);
		// The label is always rewritten so a recycled row never keeps the previous customer.
		holder.tvAccount.setText(TextUtil.isEmpty(bean.getCustAccount()) ? "客户:"
				: "客户:" + bean.getCustAccount());
		holder.tvCount.setText("货品数量:" + bean.getCount());
		return convertView;
	}

	class Holder {
		TextView tvAccount;
		TextView tvCount;
	}
}
