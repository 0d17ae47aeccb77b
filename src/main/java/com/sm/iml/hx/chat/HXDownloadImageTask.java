/*
 * Shows a chat image message's thumbnail in its image view. doInBackground picks a source file and
 * decodes it scaled to 160 by 160. onPostExecute then either shows, caches and makes the bitmap
 * clickable to open the viewer activity from getClazz, or, when nothing was decoded, retries
 * fetching a failed message.
 */
package com.sm.iml.hx.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.easemob.util.ImageUtils;
import com.sm.lib.chat.IMessage;
import com.sm.lib.util.AbsDownloadImageTask;
import com.sm.lib.util.ChatTools;
import com.sm.lib.util.ImageCache;

import java.io.File;

public class HXDownloadImageTask extends AbsDownloadImageTask {

	@Override
	protected Bitmap doInBackground(Object... params) {
		Bitmap bitmap = null;
		File file = new File(getThumbnailPath());
		// The thumbnail file is preferred. A sent message falls back to its local full-size file,
		// while a received message with no thumbnail file yields null.
		if (file.exists()) {
			bitmap = ImageUtils.decodeScaleImage(getThumbnailPath(), 160, 160);
		}else if(getMessage().getDirect() == IMessage.Direct.SEND){
			bitmap =  ImageUtils.decodeScaleImage(getLocalFullSizePath(), 160, 160);
		}
        return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap image) {
		if (image != null) {
			getPictrueIV().setImageBitmap(image);
			// Caching under the thumbnail path lets later lookups by that path reuse this bitmap;
			// the same path becomes the view's tag.
			ImageCache.getInstance().put(getThumbnailPath(), image);
			getPictrueIV().setClickable(true);
			getPictrueIV().setTag(getThumbnailPath());
			getPictrueIV().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(getThumbnailPath() != null) {
			            Intent intent = new Intent(getContext(), getClazz());
			            // The viewer gets either a file URI under imageUri or, when the full-size
			            // file is absent, the remote path under remotepath.
			            File file = new File(getLocalFullSizePath());
			            if (file.exists()) {
			                Uri uri = Uri.fromFile(file);
			                intent.putExtra("imageUri", uri);
			            } else {
			                // The local full size pic does not exist yet.
			                intent.putExtra("remotepath", getRemotePath()); 
			            }
			            
						IMessage.SMChatType chatType = getMessage().getChatType();
						IMessage.SMChatType smChatType = IMessage.SMChatType.CHATTYPE_GROUP;
						// The message is marked acked before the receipt is sent, so a second
						// click never sends it again, even if the first send threw.
						if (getMessage() != null && getMessage().getDirect() == IMessage.Direct.RECEIVE && !getMessage().isAcked()) {
							getMessage().setAcked(true);
							// 看了大图后发个已读回执给对方
							try {
								HXChatManager.getInstance().ackMessageRead(getMessage().getFrom(), getMessage().getMsgId());
							} catch (Exception e) {
								e.printStackTrace();
							}
                        }
						
						getContext().startActivity(intent);
					}
					
				}
			});
			
		}else{
	        // A null bitmap leads to a refetch only for a message whose status is FAIL and only
	        // while the network is connected; the fetch runs on a new thread.
	        if(getMessage().getStatus() == IMessage.Status.FAIL){
	            if(ChatTools.isNetWorkConnected(getContext())){

	                new Thread(new Runnable() {
	                  public void run() {
	                      HXChatManager.getInstance().asyncFetchMessage(getMessage());
	                  }
	                }).start();
	            }
	        }

	    }
	}
}
