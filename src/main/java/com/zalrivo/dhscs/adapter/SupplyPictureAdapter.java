/*
 * Backs a picture-picking grid that shows the chosen images followed by a camera cell used to add
 * another one. getCount adds that extra cell unless the list already holds
 * GlobalData.MAX_PICTURE_NUM entries. isShowAddItem identifies the camera cell as the position
 * equal to the picture count. getView inflates a fresh view on every call and loads pictures
 * through FinalBitmap.
 */
package com.zalrivo.dhscs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SupplyPictureAdapter extends BaseAdapter {

    private Context context;

    /**
     * May be null. getCount, getItem and isShowAddItem all treat null as an empty list.
     */
    private List<String> pictures;// 上传图片数组

    public SupplyPictureAdapter(Context context, List<String> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        // With a null list, the count is 1, showing only the camera. With 3 pictures below the
        // maximum, the count is 4. Once the list reaches the maximum, there is no camera cell.
        return pictures == null ? 1 : pictures.size() == GlobalData.MAX_PICTURE_NUM ? pictures.size()
                : pictures.size() + 1;
    }

    /**
     * 
     * <dl>
     * 方法功能描述：设置图片
     * </dl>
     */
    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    /**
     * 
     * <dl>
     * 方法功能描述：移除图片
     * </dl>
     */
    public void removePictures(int position) {
        // Needs a non-null list and a position within it. The camera cell reappears after removal
        // if the count drops below the maximum.
        pictures.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Returns a picture string for picture positions and the camera drawable id (an Integer)
        // for the add cell. Callers must check which one they received.
        return pictures != null && position < pictures.size() ? pictures.get(position)
                : R.drawable.ic_camera;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is inflated each time. The SuppressLint annotation
        // silences the lint warning about that.
        Holder holder = new Holder();
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_upload_picture, null);
        holder.imageView = (ImageView) view.findViewById(R.id.iv_picture);
        if (isShowAddItem(position)) {// 图片之后的一项为添加按钮
            holder.imageView.setImageResource(R.drawable.ic_camera);// 显示相机图片
        } else {
            FinalBitmap fb=FinalBitmap.create(context);
            fb.display(holder.imageView, pictures.get(position));
        }
        return view;
    }

    public boolean isShowAddItem(int position) {
        // With two pictures, position 2 is the add cell. A null list makes position 0 the add
        // cell.
        int size = pictures == null ? 0 : pictures.size();
        return position == size;
    }

    class Holder {
        ImageView imageView;
    }
}
