/*
 * Backs the team creation form, whose rows are edit fields, divider lines, radio rows, checkbox
 * rows and tappable text rows. Each TeamCreateTextModel names a ViewType constant that gives both
 * the recycling type and the IViewItem that renders the row, and getView then hands one
 * OnSelectLocationClick to every text row. The models also carry form state such as content, apply
 * type and team type, the last two starting at Default and Public.
 */
package com.garvolix.seekliving.ui.main.me.team.create.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.network.http.base.TeamApplyType;
import com.garvolix.seekliving.network.http.base.TeamType;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.create.TeamCheckboxViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.create.TeamEditViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.create.TeamLineViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.create.TeamRadioViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.create.TeamTextViewItem;

public class TeamCreateTextAdapter extends DefaultAdapter<TeamCreateTextAdapter.TeamCreateTextModel>  {
	/**
	 * Null until setOnSelectLocationClick is called; text rows bound before then receive null.
	 */
	private OnSelectLocationClick onSelectLocationClick;
	
	public void setOnSelectLocationClick(OnSelectLocationClick onSelectLocationClick) {
		this.onSelectLocationClick = onSelectLocationClick;
	}

	public TeamCreateTextAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		TeamCreateTextModel viewModel = getItem(position);
		// Five constants numbered 0 to 4 match getViewTypeCount; a model with a null viewType
		// throws NullPointerException here.
		return viewModel.getViewType().getType();
	}

	@Override
	public IViewItemAdapter<TeamCreateTextModel> getViewItemAdapter(int position) {
		TeamCreateTextModel viewModel = getItem(position);
		return viewModel.getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View converView = super.getView(position, convertView, parent);
		// Set on each bind so recycled text rows always point at the current listener; other row
		// kinds never receive it.
		Object tag = converView.getTag();
		if(tag instanceof TeamTextViewItem){
			TeamTextViewItem itemView = (TeamTextViewItem) tag;
			itemView.setOnSelectLocationClick(onSelectLocationClick);	
		}
		return converView;
	}

	/*********************************************************************************************************************************************
	 * ViewType
	 **********************************************************************************************************************************************/

	public enum ViewType implements IViewItemAdapter<TeamCreateTextModel> {
		Edit(0) {
			@Override
			public IViewItem<TeamCreateTextModel> getViewItem(Context context, ViewGroup parent) {
				return new TeamEditViewItem(context, parent);
			}
		},
		Line(1) {
			@Override
			public IViewItem<TeamCreateTextModel> getViewItem(Context context, ViewGroup parent) {
				return new TeamLineViewItem(context, parent);
			}
		},
		Radio(2) {
			@Override
			public IViewItem<TeamCreateTextModel> getViewItem(Context context, ViewGroup parent) {
				return new TeamRadioViewItem(context, parent);
			}
		},
		Check(3) {
			@Override
			public IViewItem<TeamCreateTextModel> getViewItem(Context context, ViewGroup parent) {
				return new TeamCheckboxViewItem(context, parent);
			}
		},
		Text(4) {
			@Override
			public IViewItem<TeamCreateTextModel> getViewItem(Context context, ViewGroup parent) {
				return new TeamTextViewItem(context, parent);
			}
		};

		/**
		 * Equals the constant's position; a new constant must take 5 to keep types inside 0 to
		 * count minus one.
		 */
		private int type;

		private ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	public static class TeamCreateTextModel {
		/**
		 * These defaults hold for every row, so a model never changed reports
		 * TeamApplyType.Default and TeamType.Public.
		 */
		private TeamApplyType applytype = TeamApplyType.Default;
		private TeamType type = TeamType.Public;
		private ViewType viewType;
		/**
		 * isIntro and isApplyType are set only through their setters; no constructor takes them.
		 */
		private boolean isIntro;
		private boolean isApplyType;
		private int titleRes;
		private int hintRes;
		/**
		 * Zero unless the constructor with four ints is used.
		 */
		private int contentNum;
		private boolean isLocation;
		private String content;

		public TeamCreateTextModel(ViewType viewType) {
			this.viewType = viewType;
		}

		public TeamCreateTextModel(ViewType viewType, int titleRes) {
			this.viewType = viewType;
			this.titleRes = titleRes;
		}
		
		public TeamCreateTextModel(ViewType viewType, int titleRes, int hintRes) {
			this.viewType = viewType;
			this.titleRes = titleRes;
			this.hintRes = hintRes;
		}
		
		/**
		 * Java picks between this and the Boolean overload by the last argument: (Edit, t, h, 30)
		 * sets contentNum 30, while (Text, t, h, true) sets isLocation and leaves contentNum 0.
		 */
		public TeamCreateTextModel(ViewType viewType, int titleRes, int hintRes, int contentNum) {
			this.viewType = viewType;
			this.titleRes = titleRes;
			this.hintRes = hintRes;
			this.contentNum = contentNum;
		}
		
		/**
		 * The Boolean is unboxed into a primitive field, so passing null throws
		 * NullPointerException.
		 */
		public TeamCreateTextModel(ViewType viewType, int titleRes, int hintRes, Boolean isLocation) {
			this.viewType = viewType;
			this.titleRes = titleRes;
			this.hintRes = hintRes;
			this.isLocation = isLocation;
		}

		public ViewType getViewType() {
			return viewType;
		}

		public void setViewType(ViewType viewType) {
			this.viewType = viewType;
		}

		public int getTitleRes() {
			return titleRes;
		}

		public void setTitleRes(int titleRes) {
			this.titleRes = titleRes;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getHintRes() {
			return hintRes;
		}

		public void setHintRes(int hintRes) {
			this.hintRes = hintRes;
		}
		
		public TeamApplyType getApplytype() {
			return applytype;
		}

		public void setApplytype(TeamApplyType applytype) {
			this.applytype = applytype;
		}

		public TeamType getType() {
			return type;
		}

		public void setType(TeamType type) {
			this.type = type;
		}

		public int getContentNum() {
			return contentNum;
		}

		public void setContentNum(int contentNum) {
			this.contentNum = contentNum;
		}

		public boolean isLocation() {
			return isLocation;
		}

		public void setLocation(boolean isLocation) {
			this.isLocation = isLocation;
		}

		public boolean isIntro() {
			return isIntro;
		}

		public void setIntro(boolean isIntro) {
			this.isIntro = isIntro;
		}

		public boolean isApplyType() {
			return isApplyType;
		}

		public void setApplyType(boolean isApplyType) {
			this.isApplyType = isApplyType;
		}
	}
	
	/**
	 * Text rows receive this through the adapter; one object handles the apply type, location and
	 * intro callbacks.
	 */
	public interface OnSelectLocationClick {
		void onApplyTypeClick();
		void onLocationClick();
		void onIntroClick();
	}
}
