/*
 * Feeds a settings-style list of team management rows, each described by a TeamManagerModel whose
 * ViewType picks both the row's view-type number and the class that draws it. For each position,
 * the adapter reads the model's ViewType, reports its number as the item view type, and hands back
 * the enum constant itself as the factory. That constant's getViewItem builds the matching view
 * item. Models carry resource ids, text, an image source and a fragment class; the view items read
 * these when a row is refreshed, and getFragment turns the stored class into a new fragment.
 */
package com.garvolix.seekliving.ui.main.me.team.manager.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.garvolix.seekliving.network.http.base.TeamApplyType;
import com.garvolix.seekliving.network.http.base.TeamType;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.manager.item.TeamManagerImageContentViewItem;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.manager.item.TeamManagerLabelViewItem;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.manager.item.TeamManagerLineViewItem;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.manager.item.TeamManagerTextContentViewItem;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.manager.item.TeamManagerTextLocationViewItem;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.manager.item.TeamManagerTextVerticalViewItem;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.manager.item.TeamManagerTextViewItem;

public class TeamManagerAdapter extends DefaultAdapter<TeamManagerAdapter.TeamManagerModel> {

	/**
	 * Each constant is both a row kind and a factory: getViewItem builds a new view item of the
	 * matching class for the given context and parent. The numbers run 0 to 6, one per constant,
	 * so every number stays below the count returned by getViewTypeCount; a new constant needs the
	 * next unused number to keep that true.
	 */
	public enum ViewType implements IViewItemAdapter<TeamManagerModel>{
		ImageContent(0) {
			@Override
			public IViewItem<TeamManagerModel> getViewItem(Context context, ViewGroup parent) {
				return new TeamManagerImageContentViewItem(context, parent);
			}
		},
		Text(1) {
			@Override
			public IViewItem<TeamManagerModel> getViewItem(Context context, ViewGroup parent) {
				return new TeamManagerTextViewItem(context, parent);
			}
		},
		TextContent(2) {
			@Override
			public IViewItem<TeamManagerModel> getViewItem(Context context, ViewGroup parent) {
				return new TeamManagerTextContentViewItem(context, parent);
			}
		},
		TextContentVertical(3) {
			@Override
			public IViewItem<TeamManagerModel> getViewItem(Context context, ViewGroup parent) {
				return new TeamManagerTextVerticalViewItem(context, parent);
			}
		},
		Line(4) {
			@Override
			public IViewItem<TeamManagerModel> getViewItem(Context context, ViewGroup parent) {
				return new TeamManagerLineViewItem(context, parent);
			}
		},
		Label(5) {
			@Override
			public IViewItem<TeamManagerModel> getViewItem(Context context, ViewGroup parent) {
				return new TeamManagerLabelViewItem(context, parent);
			}
		},
		TextLocation(6) {
			@Override
			public IViewItem<TeamManagerModel> getViewItem(Context context, ViewGroup parent) {
				return new TeamManagerTextLocationViewItem(context, parent);
			}
		};

		private int type;
		ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}
	
	public TeamManagerAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		// Seven, one per ViewType constant, matching the 0 to 6 range the constants use.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// The model at the position decides its row kind; for example, a model built with
		// ViewType.Label yields 5.
		return getItem(position).getViewType().getType();
	}

	@Override
	public IViewItemAdapter<TeamManagerModel> getViewItemAdapter(int position) {
		// Returns the model's own ViewType constant, which serves as the factory for this row's
		// view item.
		return getItem(position).getViewType();
	}
	
	
	/**
	 * Data for one row. Fields a constructor leaves out keep their defaults: 0 for resource ids
	 * and codes, and null for objects. The view items treat a zero resource id or empty text as
	 * nothing to show. teamApplyType and teamType are only set through their setters.
	 */
	public static class  TeamManagerModel{
		
		private ViewType viewType;
		private int titleRes;
		private int contentRes;
		private int imageRes;
		private String content;
		private String imageUrl;
		private Class<?> clazz;
		private Bitmap bitmap;
		private int resultCode;
		private TeamApplyType teamApplyType;
		private TeamType teamType;
		
		public TeamManagerModel(ViewType viewType) {
			this.viewType = viewType;
		}

		/**
		 * Fullest form, with content resource and image URL; imageRes and bitmap still come only
		 * from setters.
		 */
		public TeamManagerModel(ViewType viewType,
				Class<?> clazz,int titleRes,int contentRes,String imageUrl,int resultCode) {
			this.viewType = viewType;
			this.titleRes = titleRes;
			this.contentRes = contentRes;
			this.clazz = clazz;
			this.resultCode = resultCode;
			this.imageUrl = imageUrl;
		}

		/**
		 * Title-only form; content, contentRes and imageUrl stay unset.
		 */
		public TeamManagerModel(ViewType viewType, Class<?> clazz, int titleRes, int resultCode) {
			this.viewType = viewType;
			this.titleRes = titleRes;
			this.clazz = clazz;
			this.resultCode = resultCode;
		}
		/**
		 * Form for rows that show a text value beside the title, which the label and text rows
		 * read from content.
		 */
		public TeamManagerModel(ViewType viewType, Class<?> clazz, int titleRes, String content, int resultCode) {
			this.viewType = viewType;
			this.titleRes = titleRes;
			this.content = content;
			this.clazz = clazz;
			this.resultCode = resultCode;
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
		public int getContentRes() {
			return contentRes;
		}
		public void setContentRes(int contentRes) {
			this.contentRes = contentRes;
		}
		public int getImageRes() {
			return imageRes;
		}
		public void setImageRes(int imageRes) {
			this.imageRes = imageRes;
		}
		public Class<?> getClazz() {
			return clazz;
		}
		public void setClazz(Class<?> clazz) {
			this.clazz = clazz;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public int getResultCode() {
			return resultCode;
		}
		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}

		/**
		 * Creates a new instance of the stored class through its no-argument constructor, so each
		 * call gives a separate fragment. Returns null when no class is stored, and also when
		 * creating or casting the instance throws, in which case the stack trace is printed.
		 */
		public BaseFragment getFragment(){
			try {
				if(clazz != null){
					return (BaseFragment)clazz.newInstance();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		public TeamApplyType getTeamApplyType() {
			return teamApplyType;
		}
		public void setTeamApplyType(TeamApplyType teamApplyType) {
			this.teamApplyType = teamApplyType;
		}
		public TeamType getTeamType() {
			return teamType;
		}
		public void setTeamType(TeamType teamType) {
			this.teamType = teamType;
		}
		
	}

}
