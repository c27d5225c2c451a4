/*
 * Lists supply/demand postings, each showing an avatar, name, title, a combined city and address,
 * content, view and reply counts, a modification date, and a row of photos. The photo row is built
 * from a comma-separated string of image locations. The adapter owns its data list. addItem
 * appends to it, setItem swaps in a new list, and deleteItem removes by index, and each of them
 * calls notifyDataSetChanged so the attached list redraws. Images are loaded through FinalBitmap,
 * and rows are recycled by keeping a Holder in each view's tag.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.SupplyOut;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * <dl>
 * 类描述: 供求列表Adapter
 * </dl>
 */
public class SupplyAdapter extends BaseAdapter {

    /**
     * Whatever list was last given, through the constructor or setItem, is modified in place by
     * addItem and deleteItem. It must therefore be mutable, and the caller's own list object sees
     * those changes.
     */
    private List<SupplyOut> list;

    private Context context;

    public SupplyAdapter(Context context,List<SupplyOut> list){
        this.context=context;
        this.list=list;
    }

    /**
     * 获取数据数量
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * 获取数据项
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     *获取数据id 
     */
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift for every row after an item is removed.
        return position;
    }
    /**
     * 
     * <dl>
     * 方法功能描述：添加数据
     * </dl>
     */
    public void addItem(List<SupplyOut> list){
        // The new entries go after the existing ones, so paging in more results keeps the rows
        // already shown.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 
     * <dl>
     * 方法功能描述：替换数据并刷新
     * </dl>
     */
    public void setItem(List<SupplyOut> list){
        // Replaces the reference rather than copying, so later addItem and deleteItem calls act on
        // this new list.
        this.list=list;
        notifyDataSetChanged();
    }

    /**
     * 
     * <dl>
     * 方法功能描述：删除数据
     * </dl>
     */
    public void deleteItem(int position){
        // Rows after the removed one move up by one position. Position must be within the list's
        // bounds.
        this.list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched even for recycled rows, because the photo loop below inflates a
        // picture view for each image.
        LayoutInflater li=LayoutInflater.from(context);
        Holder holder;
        if (convertView==null) {
            holder=new Holder();
            convertView=li.inflate(R.layout.commodity_item, null);
            holder.ivIcon=(ImageView) convertView.findViewById(R.id.iv_user_icon);
            holder.tvName=(TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTitle=(TextView) convertView.findViewById(R.id.tv_title);
            holder.tvAddress=(TextView) convertView.findViewById(R.id.tv_address);
            holder.tvDescription=(TextView) convertView.findViewById(R.id.tv_content);
            holder.layoutImages=(ViewGroup) convertView.findViewById(R.id.layout_images);
            holder.tvCheck=(TextView) convertView.findViewById(R.id.tv_check);
            holder.tvEvaluate=(TextView) convertView.findViewById(R.id.tv_evaluate);
            holder.tvDate=(TextView) convertView.findViewById(R.id.tv_datetime);
            convertView.setTag(holder);
        } 
        else {
            holder=(Holder) convertView.getTag();
        }
        SupplyOut item=list.get(position);
        // One FinalBitmap is obtained per bind and used for both the avatar and every photo in the
        // row.
        FinalBitmap fb=FinalBitmap.create(context);
        fb.display(holder.ivIcon, item.getIcon(),true);
        holder.tvName.setText(item.getName());
        holder.tvTitle.setText(item.getTitle() );
        // City and address are joined with no separator. City "A" with address "B" gives "AB", and
        // if both are empty the field is set to "".
        String address="";
        if (!TextUtil.isEmpty(item.getCityName())) {
            address=item.getCityName();
        }
        if (!TextUtil.isEmpty(item.getAddress())) {
            address+=item.getAddress();
        }
        holder.tvAddress.setText(address);
        holder.tvDescription.setText(item.getContent());
        // Appending "" makes this a CharSequence. Passing the int directly would pick the setText
        // overload that treats it as a string resource id.
        holder.tvCheck.setText(item.getLookCount()+"");
        holder.tvEvaluate.setText(item.getReplyCount()+"");
        holder.tvDate.setText(DateUtil.getDateString(item.getModifyTime()));
        // The photo string is split on commas, and one picture view is added per piece. "a,b,c"
        // yields three images.
        if (!TextUtil.isEmpty(item.getPhotos())) {
            String[] images=item.getPhotos().split(",");
            // The recycled row may still hold the previous posting's pictures. Without this clear,
            // the images would accumulate.
            holder.layoutImages.removeAllViews();
            holder.layoutImages.setVisibility(View.VISIBLE);
            for (int i=0;i<images.length;i++) {
                View pictures=li.inflate(R.layout.commodity_picture, null);
                ImageView picture=(ImageView) pictures.findViewById(R.id.iv_picture);
                holder.layoutImages.addView(pictures);
                fb.display(picture,images[i]);
            }
        }else
        {
            // With no photos, the container is only hidden. Its old children stay until the next
            // posting with photos clears them.
            holder.layoutImages.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches one row's views, including the photo container that getView repopulates on every
     * bind.
     */
    class Holder{
        ImageView ivIcon;
        TextView tvName;
        TextView tvTitle;
        TextView tvAddress;
        TextView tvDescription;
        ViewGroup layoutImages;
        TextView tvDate;
        TextView tvCheck;
        TextView tvEvaluate;
    }

}
