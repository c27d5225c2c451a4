package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrivo.aframework.view.listview.PinnedSectionListView;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.PinnedItemBean;

import java.util.List;

/**
 * 城市选择列表: letter headers (PinnedItemBean type 1, pinned while scrolling) followed by their
 * cities. The city found by getPositionCity is shown as selected until cancelSelected.
 */
public class CityChooseAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {

	/** View type of a letter header; cities use TYPE_CITY. */
	public static final int TYPE_HEADER = 1;
	public static final int TYPE_CITY = 0;

	private Context context;
	private List<PinnedItemBean> list;
	/** Code of the selected city, or null when none is selected. */
	private String selectedCode;

	public CityChooseAdapter(Context context, List<PinnedItemBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PinnedItemBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).getType() == 1 ? TYPE_HEADER : TYPE_CITY;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == TYPE_HEADER;
	}

	/**
	 * Headers are not clickable, so item clicks only ever report cities.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != TYPE_HEADER;
	}

	/**
	 * Position of the header for a side-bar letter such as "B", or -1 when no section has it.
	 */
	public int getPosition(String letter) {
		for (int i = 0; i < list.size(); i++) {
			PinnedItemBean bean = list.get(i);
			if (bean.getType() == 1 && bean.getName() != null && bean.getName().equals(letter)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Position of the city with this code, or -1. A city that is found becomes the selected one.
	 */
	public int getPositionCity(String cityCode) {
		if (cityCode == null) {
			return -1;
		}
		for (int i = 0; i < list.size(); i++) {
			PinnedItemBean bean = list.get(i);
			if (bean.getType() != 1 && cityCode.equals(bean.getCode())) {
				selectedCode = cityCode;
				notifyDataSetChanged();
				return i;
			}
		}
		return -1;
	}

	/**
	 * Clears the selection if the city at this position is the selected one.
	 */
	public void cancelSelected(int position) {
		if (position >= 0 && position < list.size() && selectedCode != null
				&& selectedCode.equals(list.get(position).getCode())) {
			selectedCode = null;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvName;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.city_choose_item, null);
			tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(tvName);
		} else {
			tvName = (TextView) convertView.getTag();
		}
		PinnedItemBean bean = list.get(position);
		tvName.setText(bean.getName());
		if (bean.getType() == 1) {
			// Headers: bold letter on a grey band.
			convertView.setBackgroundColor(Color.parseColor("#EEEEEE"));
			tvName.setTypeface(Typeface.DEFAULT_BOLD);
			tvName.setTextColor(Color.parseColor("#666666"));
		} else {
			convertView.setBackgroundColor(Color.WHITE);
			tvName.setTypeface(Typeface.DEFAULT);
			boolean selected = selectedCode != null && selectedCode.equals(bean.getCode());
			tvName.setTextColor(Color.parseColor(selected ? "#FF8800" : "#333333"));
		}
		return convertView;
	}
}
