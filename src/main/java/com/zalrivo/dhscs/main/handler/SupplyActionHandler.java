/*
 * Adds, edits and removes supply records through MainDao. Each operation runs its DAO call inside
 * runBack with SHOW_HIDE and reports the boolean result through runFront to one callback method.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.SupplyIn;

public class SupplyActionHandler extends BaseHandler {
	
	/**
	 * The three action codes share onActionCompleted, so the receiver tells add (201), edit (202)
	 * and remove (203) apart by this value rather than by method.
	 */
	public static final int ADD_ACTION = 201;
	
	public static final int EDIT_ACTION = 202;
	
	public static final int REMOVE_ACTION = 203;

	private UICallback callback;
	
	private MainDao dao;

	public SupplyActionHandler(Context context) {
		super(context);
		dao = new MainDao(context);
		callback = (UICallback) context;
	}
	
	public void onAdd(final SupplyIn params){
		runBack(SHOW_HIDE, new Runnable() {
			@Override
			public void run() {
				final boolean isSuccess = dao.addSupply(params);
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onActionCompleted(isSuccess, ADD_ACTION);
					}
				});
			}
		});
	}
	
	/**
	 * Same flow as onAdd, except that editSupply is called and EDIT_ACTION is reported. params is
	 * read only when the task runs.
	 */
	public void onEdit(final SupplyIn params){
		runBack(SHOW_HIDE, new Runnable() {
			@Override
			public void run() {
				final boolean isSuccess = dao.editSupply(params);
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onActionCompleted(isSuccess, EDIT_ACTION);
					}
				});
			}
		});
	}
	
	/**
	 * Removal takes only the id, while add and edit pass a whole SupplyIn.
	 */
	public void onRemove(final String supplyId){
		runBack(SHOW_HIDE, new Runnable() {
			@Override
			public void run() {
				final boolean isSuccess = dao.removeSupply(supplyId);
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onActionCompleted(isSuccess, REMOVE_ACTION);
					}
				});
			}
		});
	}

	public interface UICallback{
		public void onActionCompleted(boolean isSuccess, int action);
	}
}
