/*
 * Turns a successful JobFindResult into a list of JobModel objects for display. Each HttpJobModel
 * in the result content gives one JobModel, with company, title, position, place and uuid copied
 * and the server order kept.
 */
package com.garvolix.seekliving.network.http.job.find;

import android.content.Context;

import com.garvolix.seekliving.db.find.job.JobModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpJobModel;

import java.util.ArrayList;
import java.util.List;

public class JobFindBinding implements IModelBinding<List<JobModel>, JobFindResult> {

    /**
     * Starts empty, so a null result still gives getDisplayData an empty list rather than null.
     */
    private List<JobModel> jobModels = new ArrayList<JobModel>();

    public JobFindBinding(Context context, JobFindResult result) {
        if (result == null) {
            return;
        }

        // Three jobs in the content give three JobModels, in the same order.
        List<HttpJobModel> httpJobModels = result.getResult().getContent();
        for (HttpJobModel httpModel : httpJobModels) {
            JobModel model = new JobModel();
            model.setCompany(httpModel.getCompany());
            model.setTitle(httpModel.getTitle());
            model.setPosition(httpModel.getPosition());
            model.setPlace(httpModel.getPlace());
            model.setUuid(httpModel.getUuid());

            jobModels.add(model);
        }
    }

    @Override
    public List<JobModel> getDisplayData() {
        return jobModels;
    }

}
