/*
 * Shows a read-only preview of one resume. onCreate reads the viewer id from preferences and the
 * resume id and optional section from the intent, then requests the resume from the server while a
 * loading overlay is shown. The reply is parsed into a ResumeEntity and its parts are copied into
 * fields. bindAdapter then turns those parts into rows of a single ListView: each non-empty
 * section gets a title row, its entries and a spacer. Image taps in certificate, award and
 * production rows open a gallery screen.
 */
package com.garvolix.seekliving.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.EducationExperienceEntity;
import com.garvolix.seekliving.network.entity.HonoraryAwardEntity;
import com.garvolix.seekliving.network.entity.IndividualProductionEntity;
import com.garvolix.seekliving.network.entity.InternshipExperienceEntity;
import com.garvolix.seekliving.network.entity.JobExpectationEntity;
import com.garvolix.seekliving.network.entity.ResumeAttachmentEntity;
import com.garvolix.seekliving.network.entity.ResumeEntity;
import com.garvolix.seekliving.network.entity.SkillCertificateEntity;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.network.entity.WorkExperienceEntity;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.resume.adapter.ResumeDetailAdapter;
import com.garvolix.seekliving.ui.resume.item.EducationExperienceItem;
import com.garvolix.seekliving.ui.resume.item.HonoraryAwardItem;
import com.garvolix.seekliving.ui.resume.item.IndividualProductionItem;
import com.garvolix.seekliving.ui.resume.item.InternshipExperienceItem;
import com.garvolix.seekliving.ui.resume.item.JobExpectationItem;
import com.garvolix.seekliving.ui.resume.item.ResumeContentItem;
import com.garvolix.seekliving.ui.resume.item.ResumeHeadItem;
import com.garvolix.seekliving.ui.resume.item.ResumeTitleItem;
import com.garvolix.seekliving.ui.resume.item.SkillCertificateItem;
import com.garvolix.seekliving.ui.resume.item.WorkExperienceItem;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResumePreviewActivity extends TitleBarActivity{
	
	/**
	 * Section keys, passed to title and content rows as tags; the education and work keys are also
	 * compared with the incoming "type" extra to pick a scroll target.
	 */
	private static final String JOBEXPECTATION_KEY = "jobExpectation";
	private static final String EDUCATION_KEY = "educationExperience";
	private static final String INTERNSHIP_KEY = "internshipExperience";
	private static final String WORKEXPERIENCE_KEY = "workExpectation";
	private static final String SKILLCERTIFICATE_KEY = "skillCertificate";
	private static final String HONORARY_KEY = "honoraryAwards";
	private static final String INDIVIDUALPRODUCTION_KEY = "individualProduction";
	private static final String HOBBYANDINTEREST_KEY = "hobbyAndInerest";
	private static final String EVALUATION_KEY = "evaluation";
	/**
	 * Section to scroll to after binding, taken from the "type" extra; stays null when the extra
	 * is absent.
	 */
	private String type;
	/**
	 * Id of the resume to load, from the "pfid" extra; passed to getResumeInfo together with
	 * userid.
	 */
	private String pfid;
	private String userid;
	private LoadingLayout loadingLayout;
	private PreferenceConfig preferenceConfig;
	private ListView resume_preview_lv;
	private ResumeDetailAdapter rAdapter;
	private ResumeEntity resumeEntity;
	private UserInfoObj resumeUserInfoEntity;
	private JobExpectationEntity jobExpectationEntity;
	private List<EducationExperienceEntity> educationExperience;
	private List<InternshipExperienceEntity> internshipExperience;
	private List<WorkExperienceEntity> workExperience;
	private List<SkillCertificateEntity> skillCertificate;
	private List<HonoraryAwardEntity> honoraryAward;
	private List<IndividualProductionEntity> individualProduction;
	
	private String jsonStr;
	/**
	 * The order matters: initView must run before initData, because initData sets the adapter on
	 * the ListView that initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_listview);
		preferenceConfig = PreferenceConfig.getInstance(this);
		userid = preferenceConfig.getPfprofileId();
		initLoadingLayout();
		initBundleData();
		initTitle();
		initView();
		initData();
	}
	
	private void initLoadingLayout() {
		// The null check makes repeat calls harmless; the overlay keeps showing loading until the
		// request callback hides it or switches it to the empty view.
		if(loadingLayout == null){
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.resume_detail_content_ll));
			loadingLayout.showLoading();
		}
	}
	
	private void initTitle() {
		setBackImg(R.drawable.icon_back_black);
		setOtherText(R.string.share_text);
		setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTitleName(R.string.resume_detail);
		// The share text is set up but hidden, so the title bar shows only back and the title.
		showOtherText(false);
	}
	
	private void initBundleData(){
		Intent intent = getIntent();
		// Both extras are optional; if one is missing, its field keeps its previous value, null on
		// first creation.
		if(intent.hasExtra("pfid")){
			pfid = intent.getStringExtra("pfid");
		}
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
	}
	
	private void initView() {
		resume_preview_lv = (ListView) findViewById(R.id.resume_detail_lv);
	}
	
	public void initData() {
		rAdapter = new ResumeDetailAdapter(this);
		resume_preview_lv.setAdapter(rAdapter);
		// The result is kept and only passed later to JobExpectationItem in bindAdapter.
		jsonStr = initJsonData();
		requestHttpGetResumeInfoDetail();
	}
	
	private void requestHttpGetResumeInfoDetail(){
		PostHttpClient.getInstance().getResumeInfo(userid, pfid, new UIListener<String>() {

			@Override
			public void callBack(String t, boolean success) {
				// A failed flag and a transport failure end the same way, in the empty view, and
				// the list is left unbound.
				if(success){
					Gson gson = new Gson();
					// This local Type shadows the section field "type" for the rest of the
					// callback.
					Type type = new TypeToken<ResumeEntity>(){}.getType();
					resumeEntity = gson.fromJson(t, type);
					// bindAdapter reads these fields without null checks, so the parsed entity
					// must supply the job expectation and all six lists; an empty list is fine.
					resumeUserInfoEntity = resumeEntity.getResumeUserInfoView();
					jobExpectationEntity = resumeEntity.getJobExpectation();
					educationExperience = resumeEntity.getEducationExperience();
					internshipExperience = resumeEntity.getInternshipExperience();
					workExperience = resumeEntity.getWorkExperience();
					skillCertificate = resumeEntity.getSkillCertificate();
					honoraryAward = resumeEntity.getHonoraryAward();
					individualProduction = resumeEntity.getIndividualProduction();
					bindAdapter();
					// The overlay is hidden only after the rows are bound, so the list never shows
					// empty before its rows arrive.
					loadingLayout.hideLoading();
				}else{
					loadingLayout.showEmptyView();
				}
			}

			@Override
			public void callFailBack(int errCode, String errMsg, Throwable e) {
				loadingLayout.showEmptyView();
			}
		});
	}
	
	public void bindAdapter(){
		// Clearing first lets a repeat call rebuild the list without duplicating rows.
		rAdapter.clearModel();
		rAdapter.addModel(new BaseAdapterLine10Item());
		rAdapter.addModel(new ResumeHeadItem(resumeUserInfoEntity, educationExperience, false));
		rAdapter.addModel(new BaseAdapterLine10Item());
		
		// The job expectation section is kept only when the entity has a non-empty id, not when
		// the object merely exists.
		if (!StringUtil.isEmpty(jobExpectationEntity.getJobExpectationId())) {
			rAdapter.addModel(new ResumeTitleItem(R.string.job_expection, 
					R.drawable.icon_arrow_gray_right, false, JOBEXPECTATION_KEY));
			rAdapter.addModel(new JobExpectationItem(jobExpectationEntity, false, jsonStr));
			rAdapter.addModel(new BaseAdapterLine10Item());
		}
		
		// Stays 0 when the section is left out; the scroll code below then falls back to the top
		// row.
		int educationExperienceCount = 0;
		if (educationExperience.size() > 0) {
			rAdapter.addModel(new ResumeTitleItem(R.string.educational_bg, 
					R.drawable.resume_add, false, EDUCATION_KEY));
			// Read right after the title row is added, so count - 1 is that title's index. With
			// the two spacers and head row (3 rows) and a job expectation section (3 more), adding
			// the education title makes the count 7, and index 6 is that title.
			educationExperienceCount = rAdapter.getCount();
			for (int i = 0; i < educationExperience.size(); i++) {
				rAdapter.addModel(new EducationExperienceItem(educationExperience.get(i), 
						false));
			}
			rAdapter.addModel(new BaseAdapterLine10Item());
		}
		
		if (internshipExperience.size() > 0) {
			rAdapter.addModel(new ResumeTitleItem(R.string.internship_experience, 
					R.drawable.resume_add, false, INTERNSHIP_KEY));
			for (int i = 0; i < internshipExperience.size(); i++) {
				rAdapter.addModel(new InternshipExperienceItem(
						internshipExperience.get(i), false));
			}
			rAdapter.addModel(new BaseAdapterLine10Item());
		}
		
		// Same scheme as the education count: after the title is added it holds the title's index
		// plus one, and it stays 0 if there is no work section.
		int workExperienceCount = 0;
		if (workExperience.size() > 0) {
			rAdapter.addModel(new ResumeTitleItem(R.string.work_experience, 
					R.drawable.resume_add, false, WORKEXPERIENCE_KEY));
			workExperienceCount = rAdapter.getCount();
			for (int i = 0; i < workExperience.size(); i++) {
				rAdapter.addModel(new WorkExperienceItem(workExperience.get(i), 
						false));
			}
			rAdapter.addModel(new BaseAdapterLine10Item());
		}
		
		if (skillCertificate.size() > 0) {
			rAdapter.addModel(new ResumeTitleItem(R.string.skills_certificate, 
					R.drawable.resume_add, false, SKILLCERTIFICATE_KEY));
			for (int i = 0; i < skillCertificate.size(); i++) {
				// The certificate, award and production rows are built through helpers that attach
				// the image-click listener; the other sections use plain constructors.
				rAdapter.addModel(getSkillCertificateItem(skillCertificate.get(i)));
			}
			rAdapter.addModel(new BaseAdapterLine10Item());
		}
		
		if (honoraryAward.size() > 0) {
			rAdapter.addModel(new ResumeTitleItem(R.string.honors_and_awards, 
					R.drawable.resume_add, false, HONORARY_KEY));
			for (int i = 0; i < honoraryAward.size(); i++) {
				rAdapter.addModel(getHonoraryAwardItem(honoraryAward.get(i)));
			}
			rAdapter.addModel(new BaseAdapterLine10Item());
		}
		
		if (individualProduction.size() > 0) {
			rAdapter.addModel(new ResumeTitleItem(R.string.work_show, 
					R.drawable.resume_add, false, INDIVIDUALPRODUCTION_KEY));
			for (int i = 0; i < individualProduction.size(); i++) {
				rAdapter.addModel(getProductionItem(individualProduction.get(i)));
			}
			rAdapter.addModel(new BaseAdapterLine10Item());
		}
		
		if (!StringUtil.isEmpty(resumeUserInfoEntity.getInterest())) {
			rAdapter.addModel(new ResumeTitleItem(R.string.resume_interest,
					R.drawable.icon_arrow_gray_right, false, HOBBYANDINTEREST_KEY));
			rAdapter.addModel(new ResumeContentItem(resumeUserInfoEntity.getInterest(),
					false, HOBBYANDINTEREST_KEY));
			rAdapter.addModel(new BaseAdapterLine10Item());
		}
		
		// There is no spacer after self-assessment; the spacer added after this block ends the
		// list in every case.
		if(!StringUtil.isEmpty(resumeUserInfoEntity.getSelfAssessment())){
			rAdapter.addModel(new ResumeTitleItem(R.string.resume_selfAssessment,
					R.drawable.icon_arrow_gray_right, false, EVALUATION_KEY));
			rAdapter.addModel(new ResumeContentItem(resumeUserInfoEntity.getSelfAssessment(),
					false, HOBBYANDINTEREST_KEY));
		}
		
		rAdapter.addModel(new BaseAdapterLine10Item());
		// Selection is set after the adapter is told of its new rows, so the target index already
		// exists in the list.
		rAdapter.notifyDataSetChanged();
		
		// Scroll to the section's title row when opened for a specific section
		if (!StringUtil.isEmpty(type)) {
			if (type.equals(EDUCATION_KEY)) {
				// A section that was left out has count 0 and scrolls to row 0. Any "type" other
				// than the education or work key leaves the scroll position unchanged.
				resume_preview_lv.setSelection(
						educationExperienceCount == 0 ? 0 : educationExperienceCount - 1);
			} else if (type.equals(WORKEXPERIENCE_KEY)) {
				resume_preview_lv.setSelection(
						workExperienceCount == 0 ? 0 : workExperienceCount - 1);
			}
		}
	}
	/**
	 * Wraps a certificate entry in a row whose image taps open the gallery at the tapped position
	 * with that entry's attachments.
	 */
	private SkillCertificateItem getSkillCertificateItem(SkillCertificateEntity model){
		SkillCertificateItem skillCertificateItem = new SkillCertificateItem(model, false);
		skillCertificateItem.setOnActionResumeListener(new ResumeDetailAdapter.OnActionResumeListener() {
			
			@Override
			public void onImageItemClick(int position, List<ResumeAttachmentEntity> imgs) {
				openPublishImageGally(position, imgs);
			}
		});
		
		return skillCertificateItem;
	}
	
	/**
	 * Same wiring as the certificate row, for a production entry.
	 */
	private IndividualProductionItem getProductionItem(IndividualProductionEntity model){
		IndividualProductionItem individualProductionItem = new IndividualProductionItem(model, false);
		individualProductionItem.setOnActionResumeListener(new ResumeDetailAdapter.OnActionResumeListener() {
			
			@Override
			public void onImageItemClick(int position,
					List<ResumeAttachmentEntity> imgs) {
				openPublishImageGally(position, imgs);
			}
		});
		
		return individualProductionItem;
	}
	
	/**
	 * Same wiring as the certificate row, for an award entry.
	 */
	private HonoraryAwardItem getHonoraryAwardItem(HonoraryAwardEntity model){
		HonoraryAwardItem honoraryAwardItem = new HonoraryAwardItem(model, false);
		honoraryAwardItem.setOnActionResumeListener(new ResumeDetailAdapter.OnActionResumeListener() {
			
			@Override
			public void onImageItemClick(int position, List<ResumeAttachmentEntity> imgs) {
				openPublishImageGally(position, imgs);
			}
		});
		return honoraryAwardItem;
	}
	
	/**
	 * Builds the gallery list from the attachments and starts the gallery activity on it.
	 */
	private void openPublishImageGally(int position, List<ResumeAttachmentEntity> imgs){
		List<GalleryImage> imglist = new ArrayList<GalleryImage>();
		for(int i = 0; i < imgs.size(); i++){
			String url = imgs.get(i).getUrl();
			// Attachments with an empty URL get no gallery entry.
			if(!StringUtil.isEmpty(url)){
				GalleryImage ivo = new GalleryImage();
				ivo.setUrl(HttpConstantApi.getInstance().getImageAddress() 
						+ url.replaceAll("file://", ""));
				imglist.add(ivo);
			}
		}
		Intent intent = new Intent(this, ProductImageGalleryActivity.class);
		// The gallery is given a one-based index: a tap at position 0 sends 1.
		intent.putExtra("index", position + 1);
		// The cast works because imglist was created as an ArrayList above.
		intent.putExtra("imglist", (ArrayList<GalleryImage>)imglist);
		startActivity(intent);
	}
}
