/*
 * Fills one grid cell per charge of a cost row on top of RefreshAbleAdapter, which holds the
 * charges. The cell's single TextView is kept as the row tag, so no holder class is needed.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.ChargeInfoOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.List;

/**
 * 功能描述：费用列表中每条费用的分项<br>
 * One grid cell per charge of a cost row, shown as "name:amount".
 */
public class ChargeAdater extends RefreshAbleAdapter<ChargeInfoOut> {

	public ChargeAdater(Context context, List<ChargeInfoOut> list) {
		super(context, R.layout.charge_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvCharge;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(resourceId, null);
			tvCharge = (TextView) convertView.findViewById(R.id.tv_charge);
			convertView.setTag(tvCharge);
		} else {
			tvCharge = (TextView) convertView.getTag();
		}
		ChargeInfoOut charge = getItem(position);
		// Same fallback name as ChargeInfoAdapter when the charge has no name.
		String name = TextUtil.isEmpty(charge.getChargeName()) ? "未知费用类型" : charge.getChargeName();
		// The cell reads the name, a colon and the amount as DataUtil.parseFloat gives it, and
		// nothing else.
		tvCharge.setText(name + ":" + DataUtil.parseFloat(charge.getAmount()));
		return convertView;
	}
}
