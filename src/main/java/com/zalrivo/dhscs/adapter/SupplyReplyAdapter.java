/*
 * Draws the replies to a supply post on top of RefreshAbleAdapter, one row per reply with the
 * sender, the text and the time, and reuses each row's views through a holder kept in its tag.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.SupplyReplyOut;

import java.util.List;

/**
 * 供求信息留言列表: one row per SupplyReplyOut (sender name, content, time). A click on a row
 * answers that sender (see SupplyInfoActivity).
 */
public class SupplyReplyAdapter extends RefreshAbleAdapter<SupplyReplyOut> {

	public SupplyReplyAdapter(Context context, List<SupplyReplyOut> list) {
		super(context, R.layout.supply_reply_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(resourceId, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_datetime);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		SupplyReplyOut reply = getItem(position);
		// Name and content are set as given, and a null value shows as an empty label.
		holder.tvName.setText(reply.getName());
		holder.tvContent.setText(reply.getContent());
		// Without a reply time the label is emptied; otherwise it reads the date, a space and the
		// short time.
		if (reply.getReplyTime() != null) {
			holder.tvDate.setText(DateUtil.getDateString(reply.getReplyTime()) + " "
					+ DateUtil.getShortTime(reply.getReplyTime()));
		} else {
			holder.tvDate.setText("");
		}
		return convertView;
	}

	class Holder {
		TextView tvName;
		TextView tvContent;
		TextView tvDate;
	}
}
