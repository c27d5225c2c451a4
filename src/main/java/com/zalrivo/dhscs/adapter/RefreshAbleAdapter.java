package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter for paged screens: page 0 replaces the rows (setObjects), later pages append
 * (appendList). The list given to the constructor is kept by reference and changed in place, so a
 * subclass that also keeps that reference always sees the same rows.
 */
public abstract class RefreshAbleAdapter<T> extends BaseAdapter {

	protected Context context;
	/** Row layout that subclasses inflate. */
	protected int resourceId;
	protected List<T> objects;

	public RefreshAbleAdapter(Context context, int resourceId, List<T> objects) {
		this.context = context;
		this.resourceId = resourceId;
		// A null list becomes an empty one, so getCount never throws.
		this.objects = objects == null ? new ArrayList<T>() : objects;
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public T getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 替换数据并刷新。The held list is cleared and refilled, never swapped for the given one.
	 */
	public void setObjects(List<T> list) {
		// Passing the held list itself must not clear it.
		if (list != objects) {
			objects.clear();
			if (list != null) {
				objects.addAll(list);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 追加数据并刷新
	 */
	public void appendList(List<T> list) {
		if (list != null) {
			objects.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * 删除一行并刷新. An index outside the list is ignored.
	 */
	public void deleteItem(int position) {
		if (position >= 0 && position < objects.size()) {
			objects.remove(position);
			notifyDataSetChanged();
		}
	}
}
