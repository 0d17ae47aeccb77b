/*
 * Stores each notice and message from a NoticeReadResult in the local MessageTable, then exposes
 * the result data for display. Both lists go through the same field copy; notices are tagged with
 * type 0 and messages with type 1, so one table holds both and the type tells them apart. The rows
 * are written in the constructor, so building the binding is what saves them.
 */
package com.garvolix.seekliving.network.http.notice.read;

import android.content.Context;

import com.garvolix.seekliving.db.message.MessageModel;
import com.garvolix.seekliving.db.message.MessageTable;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpMessageModel;

import java.util.List;

public class NoticeReadBinding implements
        IModelBinding<NoticeReadResult.NoticeReadResultData, NoticeReadResult> {
    private NoticeReadResult.NoticeReadResultData resultData;
    private MessageTable messageTable;

    /**
     * A null result leaves resultData null and writes nothing, so getDisplayData then returns
     * null.
     */
    public NoticeReadBinding(Context context, NoticeReadResult result) {
        if (result == null) {
            return;
        }

        messageTable = new MessageTable(context);

        resultData = result.getResult();

        // notice
        List<HttpMessageModel> httpNoticeModels = resultData.getNotice();
        // A missing or empty list is skipped; a reply with two notices and no message list inserts
        // two rows of type 0 and nothing else.
        if (httpNoticeModels != null && httpNoticeModels.size() != 0) {
            for (int i = 0; i < httpNoticeModels.size(); i++) {
                HttpMessageModel httpModel = httpNoticeModels.get(i);

                MessageModel model = new MessageModel();
                model.setNoticeID(httpModel.getNoticeID());
                model.setFromUserID(httpModel.getFromUserID());
                model.setFromUserName(httpModel.getFromUserName());
                model.setFromUserImageUrl(httpModel.getFromUserImageUrl());
                model.setRelativeID(httpModel.getRelativeID());
                model.setRelativeName(httpModel.getRelativeName());
                model.setNoticeTitle(httpModel.getNoticeTitle());
                model.setNoticeContent(httpModel.getNoticeContent());
                model.setNoticeType(httpModel.getNoticeType());
                model.setCreateOn(httpModel.getCreateOn());
                // Type 0 marks the row as a notice; the message loop below uses 1.
                model.setType(0);

                // One insert per entry, in list order; all notice rows are written before any
                // message rows.
                messageTable.insert(model);
            }
        }

        // message
        List<HttpMessageModel> httpMessageModels = resultData.getMessage();
        // The message list is checked on its own, so a null notice list does not stop messages
        // from being stored.
        if (httpMessageModels != null && httpMessageModels.size() != 0) {
            for (int i = 0; i < httpMessageModels.size(); i++) {
                HttpMessageModel httpModel = httpMessageModels.get(i);

                MessageModel model = new MessageModel();
                model.setNoticeID(httpModel.getNoticeID());
                model.setFromUserID(httpModel.getFromUserID());
                model.setFromUserName(httpModel.getFromUserName());
                model.setFromUserImageUrl(httpModel.getFromUserImageUrl());
                model.setRelativeID(httpModel.getRelativeID());
                model.setRelativeName(httpModel.getRelativeName());
                model.setNoticeTitle(httpModel.getNoticeTitle());
                model.setNoticeContent(httpModel.getNoticeContent());
                model.setNoticeType(httpModel.getNoticeType());
                model.setCreateOn(httpModel.getCreateOn());
                model.setType(1);

                messageTable.insert(model);
            }
        }

    }

    @Override
    public NoticeReadResult.NoticeReadResultData getDisplayData() {
        return resultData;
    }
}
