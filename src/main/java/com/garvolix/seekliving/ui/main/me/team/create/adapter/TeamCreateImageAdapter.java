/*
 * Feeds a set of team image tiles with two kinds: a camera tile and a tile showing a chosen
 * Bitmap. Each TeamCreateImageModel names its ViewType, and that constant gives both the recycling
 * type and the IViewItem that renders the tile.
 */
package com.garvolix.seekliving.ui.main.me.team.create.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.create.TeamImageBitmapViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.create.TeamImageCamaraViewItem;

public class TeamCreateImageAdapter extends DefaultAdapter<TeamCreateImageAdapter.TeamCreateImageModel> {

	public TeamCreateImageAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		TeamCreateImageModel viewModel = getItem(position);
		// Throws NullPointerException if the item's viewType is null; both constructors take one,
		// but setViewType can clear it.
		return viewModel.getViewType().getType();
	}

	@Override
	public int getViewTypeCount() {
		// Two constants with types 0 and 1 match this count of 2, as Android requires item types
		// from 0 to count minus one.
		return ViewType.values().length;
	}

	@Override
	public IViewItemAdapter<TeamCreateImageModel> getViewItemAdapter(int position) {
		TeamCreateImageModel viewModel = getItem(position);
		return viewModel.getViewType();
	}
	
	/**
	 * 创建群组头像实体
	 */
	public static class TeamCreateImageModel{
		private ViewType viewType;
		private int camaraICON;
		private int camaraRes;
		private Bitmap bitmap;
		
		/**
		 * Camera tiles carry two resource ints and no bitmap; the bitmap constructor leaves both
		 * ints 0.
		 */
		public TeamCreateImageModel(ViewType viewType, int camaraICON, int camaraRes){
			this.viewType = viewType;
			this.camaraICON = camaraICON;
			this.camaraRes = camaraRes;
		}

		public TeamCreateImageModel(ViewType viewType, Bitmap bitmap){
			this.viewType = viewType;
			this.bitmap = bitmap;
		}
		
		public Bitmap getBitmap() {
			return bitmap;
		}

		public void setBitmap(Bitmap bitmap) {
			// Stores the reference as given; the model neither copies nor recycles the bitmap.
			this.bitmap = bitmap;
		}

		public int getCamaraICON() {
			return camaraICON;
		}

		public void setCamaraICON(int camaraICON) {
			this.camaraICON = camaraICON;
		}

		public int getCamaraRes() {
			return camaraRes;
		}

		public void setCamaraRes(int camaraRes) {
			this.camaraRes = camaraRes;
		}

		public ViewType getViewType() {
			return viewType;
		}

		public void setViewType(ViewType viewType) {
			this.viewType = viewType;
		}
	}
	
	public enum ViewType implements IViewItemAdapter<TeamCreateImageModel>{
		Camara(0){
			@Override
			public IViewItem<TeamCreateImageModel> getViewItem(Context context, ViewGroup parent) {
				return new TeamImageCamaraViewItem(context, parent);
			}
		},
		Bitmap(1){
			@Override
			public IViewItem<TeamCreateImageModel> getViewItem(Context context, ViewGroup parent) {
				return new TeamImageBitmapViewItem(context, parent);
			}
		};
		
		/**
		 * Must equal the constant's position so getItemViewType stays inside the range given by
		 * getViewTypeCount.
		 */
		private int type;
		private ViewType(int type){
			this.type = type;
		}
		
		public int getType(){
			return type;
		}
	}

}
