/*
 * Supplies the rows of the read-only resume detail list, where each row is a BaseAdapterItem that
 * builds its own view. getItemViewType maps an item's concrete class to a fixed ViewType code, so
 * the list hands an item only recycled views built under the same code. getView then passes
 * creating and binding the row to the item at that position. Image taps inside rows are reported
 * through OnActionResumeListener, which row items such as HonoraryAwardItem hold and call.
 */
package com.garvolix.seekliving.ui.resume.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.network.entity.ResumeAttachmentEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.resume.item.EducationExperienceItem;
import com.garvolix.seekliving.ui.resume.item.HonoraryAwardItem;
import com.garvolix.seekliving.ui.resume.item.IndividualProductionItem;
import com.garvolix.seekliving.ui.resume.item.InternshipExperienceItem;
import com.garvolix.seekliving.ui.resume.item.JobExpectationItem;
import com.garvolix.seekliving.ui.resume.item.ResumeContentItem;
import com.garvolix.seekliving.ui.resume.item.ResumeHeadItem;
import com.garvolix.seekliving.ui.resume.item.ResumeTitleItem;
import com.garvolix.seekliving.ui.resume.item.ResumeToggleItem;
import com.garvolix.seekliving.ui.resume.item.SkillCertificateItem;
import com.garvolix.seekliving.ui.resume.item.WorkExperienceItem;

import java.util.List;

public class ResumeDetailAdapter extends DefaultAdapter<BaseAdapterItem> {

	/**
	 * 点击的回调
	 *
	 */
	public interface OnActionResumeListener {
		/**
		 * Called with the tapped thumbnail's index in resumeAttachmentList together with the whole
		 * list.
		 */
		void onImageItemClick(int position,
				List<ResumeAttachmentEntity> resumeAttachmentList);
	}

	public enum ViewType {

		/**
		 * Codes run from 0 to 11 without gaps, and getViewTypeCount returns the number of
		 * constants, so every code stays below the count as the list widget requires; a new
		 * constant needs the next free number.
		 */
		Head(0), Title(1), Content(2), Line10(3), JobExpectation(4), EducationExperience(
				5), InternshipExperience(6), WorkExperience(7), SkillCertificate(
				8), HonoraryAward(9), IndividualProduction(10), Toggle(11);

		private int type;

		ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	public ResumeDetailAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// Checks run top to bottom and the first matching class wins, so an item that is an
		// instance of more than one listed class gets the earlier code.
		if (getItem(position) instanceof ResumeHeadItem) {
			return ViewType.Head.getType();
		} else if (getItem(position) instanceof ResumeTitleItem) {
			return ViewType.Title.getType();
		} else if (getItem(position) instanceof ResumeContentItem) {
			return ViewType.Content.getType();
		} else if (getItem(position) instanceof BaseAdapterLine10Item) {
			return ViewType.Line10.getType();
		} else if (getItem(position) instanceof JobExpectationItem) {
			return ViewType.JobExpectation.getType();
		} else if (getItem(position) instanceof EducationExperienceItem) {
			return ViewType.EducationExperience.getType();
		} else if (getItem(position) instanceof InternshipExperienceItem) {
			return ViewType.InternshipExperience.getType();
		} else if (getItem(position) instanceof WorkExperienceItem) {
			return ViewType.WorkExperience.getType();
		} else if (getItem(position) instanceof SkillCertificateItem) {
			return ViewType.SkillCertificate.getType();
		} else if (getItem(position) instanceof HonoraryAwardItem) {
			return ViewType.HonoraryAward.getType();
		} else if (getItem(position) instanceof IndividualProductionItem) {
			return ViewType.IndividualProduction.getType();
		} else if (getItem(position) instanceof ResumeToggleItem) {
			return ViewType.Toggle.getType();
		} else {
			// An unlisted item class gets 0, the same code as Head, so it may be handed a recycled
			// row that a head item built.
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item inflates or reuses convertView itself; the list passes back only views of the
		// same type code, which keeps the ViewHolder tag cast inside each item valid.
		return getItem(position).getView(getContext(), position, convertView,
				parent);
	}
}
