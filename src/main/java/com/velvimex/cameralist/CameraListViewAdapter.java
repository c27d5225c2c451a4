/*
 * Binds a list of camera-list entries to rows, inflating the row layout only when no recycled view
 * is offered and caching its three child views in a holder kept as the view's tag. Each row's icon
 * and status icon are chosen from the entry's dataType, and for dataType 3 also from its
 * cameraType. The label is always the entry's text.
 */
package com.velvimex.cameralist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.dhscs.R;

import java.util.List;

public class CameraListViewAdapter extends BaseAdapter {
	private List<CameraListItemData> mItemDataList = null;
	private List<String> mPlayingIdList = null;
	private LayoutInflater mInflater = null;
	
	public CameraListViewAdapter(Context context, List<CameraListItemData> itemList, List<String> playingIdList) {
		mItemDataList = itemList;
		mPlayingIdList = playingIdList;
		
		mInflater = LayoutInflater.from(context);
    }
	
	public int getCount() {
			// A null list counts as empty, so the list asks for no rows.
			return mItemDataList != null ? mItemDataList.size() : 0;
		}

		public Object getItem(int position) {
			// Returns the position itself, not the entry; callers needing the data index the list
			// they passed in.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
	    
	    /**
	     * Holds a row's child views so a recycled row skips the findViewById lookups.
	     */
	    public final class ViewHolder {  
	        public ImageView icon;  
	        public TextView text; 
	        public ImageView statusIcon;  
	    }  
	    
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			
			// A null convertView means no recycled row, so the layout is inflated and its holder
			// stored as the tag; otherwise the tag stored here earlier is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.camera_list_item, null);
				holder.icon = (ImageView)convertView.findViewById(R.id.iv_icon);  
                holder.text = (TextView)convertView.findViewById(R.id.tv_text);  
                holder.statusIcon = (ImageView)convertView.findViewById(R.id.iv_status); 

				
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			CameraListItemData itemData = mItemDataList.get(position);
			
			
			if (itemData != null) {
				// Types 1 and 2 set both images; type 3 chooses the icon by cameraType, with any
				// value other than 1 or 2 getting the third icon. Other types leave whatever
				// images the recycled row held.
				if (itemData.dataType == 1) {
	                holder.icon.setBackgroundResource(R.drawable.app_loading_000012); 
	                holder.statusIcon.setBackgroundResource(R.drawable.btn_input_del);
				} else if (itemData.dataType == 2) {
					holder.icon.setBackgroundResource(R.drawable.btn_orange_bg_noradius); 
					holder.statusIcon.setBackgroundResource(R.drawable.btn_input_del);
				} else if (itemData.dataType == 3) {
					// Cleared, so a recycled row keeps no control unit's or region's status icon.
					holder.statusIcon.setBackgroundResource(0);
					if (itemData.cameraType == 1) {
						holder.icon.setBackgroundResource(R.drawable.app_loading_00002);
					} else if (itemData.cameraType == 2){
						holder.icon.setBackgroundResource(R.drawable.app_loading_00005);
					} else {
						holder.icon.setBackgroundResource(R.drawable.app_loading_000011);
					}
				}
				
                holder.text.setText(itemData.text);  
			}

			return convertView;
		}

}
