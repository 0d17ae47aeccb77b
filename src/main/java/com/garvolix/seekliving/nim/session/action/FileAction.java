/*
 * Adds a file-sending button to the chat input panel: clicking it opens the file browser for a
 * result, and the returned path is turned into a file message for the current session and sent.
 */
package com.garvolix.seekliving.nim.session.action;

import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.nim.file.browser.FileBrowserActivity;

import java.io.File;

public class FileAction extends BaseAction {

    public FileAction() {
        // Supplies the icon and label resources shown for this button in the input panel.
        super(R.drawable.message_plus_file_selector, R.string.input_panel_file);
    }

    private void chooseFile() {
        FileBrowserActivity.startActivityForResult(getActivity(), makeRequestCode(3));
    }

    @Override
    public void onClick() {
        chooseFile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying request code 3 are handled; the path extra names the chosen file,
        // whose own name becomes the message's display name.
        if (requestCode == 3) {
            String path = data.getStringExtra("EXTRA_DATA_PATH");
            File file = new File(path);
            IMMessage fileMessage = MessageBuilder.createFileMessage(getAccount(), getSessionType(), file, file.getName());
            sendMessage(fileMessage);
        }
    }
}
