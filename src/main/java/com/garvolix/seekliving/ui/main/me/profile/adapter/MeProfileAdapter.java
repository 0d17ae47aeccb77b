/*
 * List adapter for the profile screen rows, built on DefaultAdapter. Each MeProfileModel names a
 * ViewType constant. That constant supplies the Android view-type id for the row and, as an
 * IViewItemAdapter, creates the view item that renders it. getView also passes the adapter's
 * OnProfileActionListener to phone-public title rows. MeProfileModel bundles what a row needs: the
 * title and content string resources, text, image path or bitmap, an option list, a key and result
 * code, and a class from which a fragment can be created.
 */
package com.garvolix.seekliving.ui.main.me.profile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.main.item.PhonePublicTextViewItem;
import com.garvolix.seekliving.ui.main.me.main.item.PhonePublicTitleViewItem;
import com.garvolix.seekliving.ui.main.me.profile.item.ContentViewItem;
import com.garvolix.seekliving.ui.main.me.profile.item.HeaderViewItem;
import com.garvolix.seekliving.ui.main.me.profile.item.LabelViewItem;
import com.garvolix.seekliving.ui.main.me.profile.item.Line15ViewItem;

import java.util.List;

public class MeProfileAdapter extends DefaultAdapter<MeProfileAdapter.MeProfileModel> {
	/**
	 * Applied in getView, so it reaches only rows bound after it is set.
	 */
	private OnProfileActionListener onProfileActionListener;
	
	public void setOnProfileActionListener(OnProfileActionListener onProfileActionListener) {
		this.onProfileActionListener = onProfileActionListener;
	}

	/**
	 * Each constant is both the factory for its row view and the row's view-type id. The ids are 0
	 * through 5 in declaration order, which keeps every id below getViewTypeCount; adding a
	 * constant needs the next unused id.
	 */
	public enum ViewType implements IViewItemAdapter<MeProfileModel> {
		Header(0) {
			@Override
			public IViewItem<MeProfileModel> getViewItem(Context context, ViewGroup parent) {
				return new HeaderViewItem(context, parent);
			}
		},
		Label(1) {
			@Override
			public IViewItem<MeProfileModel> getViewItem(Context context, ViewGroup parent) {
				return new LabelViewItem(context, parent);
			}
		},
		Content(2) {
			@Override
			public IViewItem<MeProfileModel> getViewItem(Context context, ViewGroup parent) {
				return new ContentViewItem(context, parent);
			}
		},
		Line_15dip(3) {
			@Override
			public IViewItem<MeProfileModel> getViewItem(Context context, ViewGroup parent) {
				return new Line15ViewItem(context, parent);
			}
		},
		PhonePublic(4) {
			@Override
			public IViewItem<MeProfileModel> getViewItem(Context context, ViewGroup parent) {
				return new PhonePublicTitleViewItem(context, parent);
			}
		},
		PhonePublicText(5) {
			@Override
			public IViewItem<MeProfileModel> getViewItem(Context context, ViewGroup parent) {
				return new PhonePublicTextViewItem(context, parent);
			}
		};
		

		/**
		 * This is a view-type id, not a position in the list.
		 */
		private int position;

		ViewType(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}

	}

	public MeProfileAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		// Six constants give 6; ListView needs each value from getItemViewType to be below this
		// count.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		MeProfileModel profileModel = getItem(position);
		// For example, a row built with ViewType.Content reports type 2, so ListView only recycles
		// Content views for it.
		return profileModel.getViewType().getPosition();
	}

	@Override
	public IViewItemAdapter<MeProfileAdapter.MeProfileModel> getViewItemAdapter(int position) {
		// Returns the row's enum constant itself, whose getViewItem builds the view item for that
		// row type.
		return getItem(position).getViewType();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Views with no tag hold no view item to wire, so they are returned as they are.
		if (view == null || view.getTag() == null) {
			return view;
		}
		// Runs on every bind, recycled views included, so a reused phone-public title row always
		// gets the current listener.
		if (view.getTag() instanceof PhonePublicTitleViewItem) {
			PhonePublicTitleViewItem phonePublicTitleViewItem = (PhonePublicTitleViewItem) view.getTag();
			phonePublicTitleViewItem.setOnProfileActionListener(onProfileActionListener);
		}
		return view;
	}

	/**
	 * Data for one row. Each constructor fills a different subset of fields, and the rest keep 0,
	 * null or, for isEidt, true. The constructor taking (viewType, int resultCode, String key,
	 * ...) orders those two arguments the other way round from the constructors that take
	 * (viewType, String key, int resultCode, ...).
	 */
	public static class MeProfileModel {
		private ViewType viewType;
		private int titleRes;
		private int contentRes;
		private int hintRes;
		private String content;
		private String key;
		private Bitmap bitmap;
		private String imagePath;
		/**
		 * Defaults to true, and no constructor changes it; only setEidt does.
		 */
		private boolean isEidt = true;
		private Class<?> clazz;
		private int resultCode;
		private List<String> list;
		

		public MeProfileModel(ViewType viewType) {
			super();
			this.viewType = viewType;
		}

		public MeProfileModel(ViewType viewType, int resultCode, String key, int titleRes, String content, Class<?> clazz) {
			super();
			this.viewType = viewType;
			this.titleRes = titleRes;
			this.content = content;
			this.clazz = clazz;
			this.resultCode = resultCode;
			this.key = key;
		}
		
		public MeProfileModel(ViewType viewType, String key, int resultCode, int titleRes, int contentRes, String content, List<String> list, String imagePath, Class<?> clazz) {
			super();
			this.viewType = viewType;
			this.key = key;
			this.resultCode = resultCode;
			this.titleRes = titleRes;
			this.contentRes = contentRes;
			this.content = content;
			this.list = list;
			this.imagePath = imagePath;
			this.clazz = clazz;
		}
	
		/**
		 * For image rows such as the header: it sets an image path but no content text or list.
		 */
		public MeProfileModel(ViewType viewType, String key, int resultCode, int titleRes, String imagePath, Class<?> clazz) {
			super();
			this.viewType = viewType;
			this.key = key;
			this.titleRes = titleRes;
			this.imagePath = imagePath;
			this.clazz = clazz;
			this.resultCode = resultCode;
		}

		public MeProfileModel(ViewType viewType, String key, int resultCode, int titleRes, String content, List<String> list, String imagePath, Class<?> clazz) {
			super();
			this.viewType = viewType;
			this.key = key;
			this.resultCode = resultCode;
			this.titleRes = titleRes;
			this.content = content;
			this.list = list;
			this.imagePath = imagePath;
			this.clazz = clazz;
		}

		public MeProfileModel(ViewType viewType, String key, int resultCode,
				int titleRes, List<String> list, Class<?> clazz) {
			super();
			this.viewType = viewType;
			this.key = key;
			this.titleRes = titleRes;
			this.list = list;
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

		public String getContent() {
			return content;
		}

		public void setContent(
				String content) {
			this.content = content;
		}

		public List<String> getList() {
			return list;
		}

		public void setList(List<String> list) {
			this.list = list;
		}

		public String getImagePath() {
			return imagePath;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		/**
		 * Builds a new instance on every call through the class's no-argument constructor. It
		 * returns null when clazz is null or when creating or casting the instance throws, for
		 * example when the class has no accessible no-argument constructor or is not a
		 * BaseFragment.
		 */
		public BaseFragment getFragment() {
			try {
				if (clazz != null) {
					return (BaseFragment) clazz.newInstance();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		public void setClazz(Class<?> clazz) {
			this.clazz = clazz;
		}

		public Class<?> getClazz() {
			return clazz;
		}

		public int getResultCode() {
			return resultCode;
		}

		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public int getContentRes() {
			return contentRes;
		}

		public void setContentRes(int contentRes) {
			this.contentRes = contentRes;
		}

		public boolean isEidt() {
			return isEidt;
		}

		public void setEidt(boolean isEidt) {
			this.isEidt = isEidt;
		}

		public int getHintRes() {
			return hintRes;
		}

		public void setHintRes(int hintRes) {
			this.hintRes = hintRes;
		}
		
	}
	
	public interface OnProfileActionListener {
		public void onUserPhonePublic(boolean isPublic);
	}

}
