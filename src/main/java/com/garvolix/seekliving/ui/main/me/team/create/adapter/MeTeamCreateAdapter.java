/*
 * Drives a mixed-row team screen list in which each row model names its own ViewType, and that
 * enum constant both supplies the numeric type used for view recycling and builds the IViewItem
 * that renders the row. getItemViewType and getViewItemAdapter read the same constant from the
 * same item, so a row's recycle bucket and its renderer always agree. After the base adapter
 * produces a row, getView hands the adapter's single OnActionListener to member and info rows so
 * their actions reach the host. MeTeamCreateModel is a loose holder whose constructors fill only
 * the fields a given row kind needs.
 */
package com.garvolix.seekliving.ui.main.me.team.create.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;
import com.garvolix.seekliving.ui.main.me.team.create.item.me.MeTeamAnnouncementViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.me.MeTeamContentTextViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.me.MeTeamInfoViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.me.MeTeamLineViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.me.MeTeamMemberViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.me.MeTeamNotifyViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.me.MeTeamShareLocationViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.me.MeTeamTitleViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;

import java.util.ArrayList;
import java.util.List;

public class MeTeamCreateAdapter extends DefaultAdapter<MeTeamCreateAdapter.MeTeamCreateModel> {
	/**
	 * Shared by every member and info row; it stays null until setOnActionListener is called, and
	 * rows bound before then receive null.
	 */
	private OnActionListener onActionListener;
	
	/**
	 * Rows get the listener only when getView binds them, so rows already on screen keep the old
	 * one until they are bound again.
	 */
	public void setOnActionListener(OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}
	
	public MeTeamCreateAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		// Android requires getItemViewType to return values from 0 to this count minus one; the
		// eight constants carry types 0 to 7, so a new constant must take the next number, 8, or
		// recycling breaks.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// Throws NullPointerException if the item or its ViewType is null, so a model made with
		// the no-argument constructor needs setViewType before it is added.
		MeTeamCreateModel viewModel = getItem(position);
		return viewModel.getViewType().getType();
	}

	@Override
	public IViewItemAdapter<MeTeamCreateModel> getViewItemAdapter(int position) {
		MeTeamCreateModel viewModel = getItem(position);
		// The enum constant itself is the factory: a model of ViewType.Member returns Member,
		// whose getViewItem builds a MeTeamMemberViewItem.
		return viewModel.getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View converView = super.getView(position, convertView, parent);
		// The tag is checked on every bind, new or recycled, so a recycled row is handed the
		// current listener instead of keeping a stale one.
		Object tag = converView.getTag();
		if(tag instanceof MeTeamMemberViewItem){
			MeTeamMemberViewItem itemView = (MeTeamMemberViewItem) tag;
			itemView.setOnActionListener(onActionListener);	
		}
		// Info rows get the same listener; every other row kind is returned without one.
		if(tag instanceof MeTeamInfoViewItem){
			MeTeamInfoViewItem itemView = (MeTeamInfoViewItem) tag;
			itemView.setOnActionListener(onActionListener);
		}
		return converView;
	}

	/*********************************************************************************************************************************************
	 * ViewType
	 **********************************************************************************************************************************************/

	public enum ViewType implements IViewItemAdapter<MeTeamCreateModel> {
		/**
		 * Each constant's number equals its declaration position, and each overrides getViewItem
		 * to build the row for that kind.
		 */
		Title(0) {
			@Override
			public IViewItem<MeTeamCreateModel> getViewItem(Context context,
					ViewGroup parent) {
				return new MeTeamTitleViewItem(context, parent);
			}
		},
		Info(1) {
			@Override
			public IViewItem<MeTeamCreateModel> getViewItem(Context context,
					ViewGroup parent) {
				return new MeTeamInfoViewItem(context, parent);
			}
		},
		Announcement(2) {
			@Override
			public IViewItem<MeTeamCreateModel> getViewItem(Context context,
					ViewGroup parent) {
				return new MeTeamAnnouncementViewItem(context, parent);
			}
		},
		Member(3) {
			@Override
			public IViewItem<MeTeamCreateModel> getViewItem(Context context,
					ViewGroup parent) {
				return new MeTeamMemberViewItem(context, parent);
			}
		},
		/**
		 * Check rows are rendered by MeTeamShareLocationViewItem.
		 */
		Check(4) {
			@Override
			public IViewItem<MeTeamCreateModel> getViewItem(Context context,
					ViewGroup parent) {
				return new MeTeamShareLocationViewItem(context, parent);
			}
		},
		ContentText(5) {
			@Override
			public IViewItem<MeTeamCreateModel> getViewItem(Context context,
					ViewGroup parent) {
				return new MeTeamContentTextViewItem(context, parent);
			}
		},
		Line(6) {
			@Override
			public IViewItem<MeTeamCreateModel> getViewItem(Context context,
					ViewGroup parent) {
				return new MeTeamLineViewItem(context, parent);
			}
		},
		Notify(7) {
			@Override
			public IViewItem<MeTeamCreateModel> getViewItem(Context context,
					ViewGroup parent) {
				return new MeTeamNotifyViewItem(context, parent);
			}
		};

		/**
		 * Fixed per constant and returned by getItemViewType, so it must stay unique and below the
		 * view type count.
		 */
		private int type;

		private ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	/**
	 * The adapter itself reads only viewType; which of the other fields matter depends on the row
	 * kind and the constructor used to build it.
	 */
	public static class MeTeamCreateModel {
		private ViewType viewType;
		private int titleRes;
		/**
		 * Both counts stay 0 unless the constructor that takes them is used.
		 */
		private int memberCount = 0;
		private int noticeCount = 0;
		private String content;
		
		/**
		 * Class that getFragment instantiates; null means the row has no fragment.
		 */
		private Class<?> clazz;
		private MeTeamInfoModel meTeamInfoModel;
		private MeTeamAnnouncementModel meTeamAnnouncementModel;
		private List<TeamMemberModel> meTeamMemberList;
		private ArrayList<DynamicModel> meTeamShowModels;

		public MeTeamCreateModel() {

		}

		public MeTeamCreateModel(ViewType viewType) {
			this.viewType = viewType;
		}

		public MeTeamCreateModel(ViewType viewType, int titleRes, Class<?> clazz) {
			this.viewType = viewType;
			this.titleRes = titleRes;
			this.clazz = clazz;
		}

		public MeTeamCreateModel(ViewType viewType, int titleRes) {
			this.viewType = viewType;
			this.titleRes = titleRes;
		}

		/**
		 * The third argument's type picks the overload: new MeTeamCreateModel(ViewType.Title, res,
		 * 5) stores memberCount 5, while passing a Class instead stores clazz and leaves
		 * memberCount 0.
		 */
		public MeTeamCreateModel(ViewType viewType, int titleRes, int memberCount) {
			this.viewType = viewType;
			this.titleRes = titleRes;
			this.memberCount = memberCount;
		}
		
		/**
		 * Four arguments set noticeCount and clazz together; memberCount stays 0.
		 */
		public MeTeamCreateModel(ViewType viewType, int titleRes, int noticeCount, Class<?> clazz) {
			this.viewType = viewType;
			this.titleRes = titleRes;
			this.noticeCount = noticeCount;
			this.clazz = clazz;
		}
		
		public MeTeamCreateModel(ViewType viewType, MeTeamInfoModel meTeamInfoModel) {
			this.viewType = viewType;
			this.meTeamInfoModel = meTeamInfoModel;
		}
		
		public MeTeamCreateModel(ViewType viewType, MeTeamAnnouncementModel meTeamAnnouncementModel) {
			this.viewType = viewType;
			this.meTeamAnnouncementModel = meTeamAnnouncementModel;
		}
		
		/**
		 * Keeps the caller's list reference, so later changes to that list show up through
		 * getMeTeamMemberList.
		 */
		public MeTeamCreateModel(ViewType viewType, List<TeamMemberModel> meTeamMemberList) {
			this.viewType = viewType;
			this.meTeamMemberList = meTeamMemberList;
		}
		
		public Class<?> getClazz() {
			return clazz;
		}

		public void setClazz(Class<?> clazz) {
			this.clazz = clazz;
		}

		public ViewType getViewType() {
			return viewType;
		}

		public void setViewType(ViewType viewType) {
			this.viewType = viewType;
		}

		public MeTeamInfoModel getMeTeamInfoModel() {
			return meTeamInfoModel;
		}

		public void setMeTeamInfoModel(MeTeamInfoModel meTeamInfoModel) {
			this.meTeamInfoModel = meTeamInfoModel;
		}

		public MeTeamAnnouncementModel getMeTeamAnnouncementModel() {
			return meTeamAnnouncementModel;
		}

		public void setMeTeamAnnouncementModel(MeTeamAnnouncementModel meTeamAnnouncementModel) {
			this.meTeamAnnouncementModel = meTeamAnnouncementModel;
		}

		public List<TeamMemberModel> getMeTeamMemberList() {
			return meTeamMemberList;
		}

		public void setMeTeamMemberList(List<TeamMemberModel> meTeamMemberList) {
			this.meTeamMemberList = meTeamMemberList;
		}

		public ArrayList<DynamicModel> getMeTeamShowModels() {
			return meTeamShowModels;
		}
		
		public void setMeTeamShowModels(ArrayList<DynamicModel> meTeamShowModels) {
			this.meTeamShowModels = meTeamShowModels;
		}
		
		public int getTitleRes() {
			return titleRes;
		}

		public void setTitleRes(int titleRes) {
			this.titleRes = titleRes;
		}

		public int getMemberCount() {
			return memberCount;
		}

		public void setMemberCount(int memberCount) {
			this.memberCount = memberCount;
		}

		public int getNoticeCount() {
			return noticeCount;
		}

		public void setNoticeCount(int noticeCount) {
			this.noticeCount = noticeCount;
		}

		/**
		 * Builds a new fragment by reflection on each call, so two calls give two distinct
		 * instances, and clazz needs an accessible no-argument constructor. Returns null when
		 * clazz is null, when the instance is not a BaseFragment, or when instantiation throws, in
		 * which case the stack trace is printed; callers must check for null.
		 */
		public BaseFragment getFragment() {
			try {
				if (clazz != null) {
					Object obj = clazz.newInstance();
					if (obj instanceof BaseFragment) {
						return (BaseFragment) obj;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	/**
	 * Team header details; latitude and longitude are not set by the nine-argument constructor and
	 * stay 0 until their setters run.
	 */
	public static class MeTeamInfoModel {
		private String teamID;
		private String teamName;
		private String teamType;
		private String teamImagePath;
		private String teamDescription;
		private String teamLocation;
		
		/**
		 * The flags start as false but are boxed Booleans; the constructor or setters can store
		 * null, and unboxing a null from getSign, getIsCertified or getMember in a condition
		 * throws NullPointerException.
		 */
		private Boolean sign = false;
		private Boolean isCertified = false;
		private Boolean member = false;
		private float latitude;
		private float longitude;
		
		public MeTeamInfoModel() {
			
		}
		
		/**
		 * Argument order is ID, image path, name, type, description, location, which differs from
		 * the field order; swapping two adjacent String arguments still compiles.
		 */
		public MeTeamInfoModel(String _teamID, String _teamImagePath, String _teamName, String _teamType, 
				String _teamDescription, String _teamLocation, Boolean _sign, Boolean _isCertified, Boolean _member) {
			this.teamID = _teamID;
			this.teamImagePath = _teamImagePath;
			this.teamName = _teamName;
			this.teamType = _teamType;
			this.teamDescription = _teamDescription;
			this.teamLocation = _teamLocation;
			this.sign = _sign;
			this.isCertified = _isCertified;
			this.member = _member;
		}

		public String getTeamImagePath() {
			return teamImagePath;
		}

		public void setTeamImagePath(String teamImagePath) {
			this.teamImagePath = teamImagePath;
		}

		public String getTeamName() {
			return teamName;
		}

		public void setTeamName(String teamName) {
			this.teamName = teamName;
		}

		public String getTeamType() {
			return teamType;
		}

		public void setTeamType(String teamType) {
			this.teamType = teamType;
		}

		public String getTeamDescription() {
			return teamDescription;
		}

		public void setTeamDescription(String teamDescription) {
			this.teamDescription = teamDescription;
		}

		public String getTeamLocation() {
			return teamLocation;
		}

		public void setTeamLocation(String teamLocation) {
			this.teamLocation = teamLocation;
		}

		public String getTeamID() {
			return teamID;
		}

		public void setTeamID(String teamID) {
			this.teamID = teamID;
		}

		public Boolean getSign() {
			return sign;
		}

		public void setSign(Boolean sign) {
			this.sign = sign;
		}

		public Boolean getIsCertified() {
			return isCertified;
		}

		public void setIsCertified(Boolean isCertified) {
			this.isCertified = isCertified;
		}

		public Boolean getMember() {
			return member;
		}

		public void setMember(Boolean member) {
			this.member = member;
		}

		public float getLatitude() {
			return latitude;
		}

		public void setLatitude(float latitude) {
			this.latitude = latitude;
		}

		public float getLongitude() {
			return longitude;
		}

		public void setLongitude(float longitude) {
			this.longitude = longitude;
		}
		
	}
	
	public static class MeTeamAnnouncementModel {
		private String content;
		
		public MeTeamAnnouncementModel() {
			
		}
		
		public MeTeamAnnouncementModel(String _content) {
			this.content = _content;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
	
	/**
	 * getTeamLocation takes longitude before latitude, the reverse of the order MeTeamInfoModel
	 * declares them in, so callers must pass the two floats in that order.
	 */
	public interface OnActionListener {
		void onGetMember();
		void onGetMemberDetail(String userId);
		void onAddMember();
		void getTeamLocation(float longitude, float latitude, String teamId);
	}
}
