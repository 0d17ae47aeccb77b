/*
 * Renders a chat row for an image the user sends, binding the picture and its upload state only
 * when the refreshed model is an outgoing image. The thumbnail comes from the shared image cache
 * or, on a cache miss, from a download task built by the chat engine, and tapping it opens
 * ShowBigImage. The message status sets which of the progress bar, percent label and status icon
 * are shown. For an upload in progress, a Timer stored in the timers map under the message id
 * polls progress every 500 ms on the UI thread until the status becomes SUCCESS or FAIL.
 */
package com.garvolix.seekliving.ui.main.me.message.chat.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.messagebody.AbsFileMessageBody;
import com.sm.lib.chat.messagebody.AbsImageMessageBody;
import com.sm.lib.ui.AdapterCallBack;
import com.sm.lib.util.ChatToast;
import com.sm.lib.util.ImageCache;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.main.me.message.chat.ShowBigImage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SendImageMessageItem extends BaseMessageItem {

	/**
	 * Maps message id to its polling Timer; a key being present is what stops a later refresh of
	 * the same message from starting a second poller.
	 */
	private Map<String, Timer> timers = null;
	/**
	 * Passed as the remote directory when the local full-size file is missing, so the viewer or
	 * the download task has a place to fetch from.
	 */
	public static final String IMAGE_DIR = "chat/image/";
	private ImageView sendPictureIV;
	private TextView percentTV;
	
	public SendImageMessageItem(Context context, AdapterCallBack callBack, IConversation conversation,
            ViewGroup parent) {
        super(context, callBack, conversation, parent);
        timers = new HashMap<String, Timer>();
    }
	
	/**
	 * Replaces the map made in the constructor; giving several items one shared map makes them
	 * agree on which messages already have a poller.
	 */
	public void setTimers(Map<String, Timer> timers) {
        this.timers = timers;
    }
    
    @Override
    public int onCreateLayout() {
        return R.layout.layout_chat_row_sent_picture;
    }

    @Override
    public void onInitLayout(View baseView) {
        super.onInitLayout(baseView);
        sendPictureIV = (ImageView) findViewById(R.id.iv_sendPicture);
        percentTV = (TextView) findViewById(R.id.percentage);
    }

    @Override
    public void onRefreshView(int position, IMessage messageModel) {
        super.onRefreshView(position, messageModel);
        // Other message types and directions keep only what the inherited refresh set on the row.
        if (messageModel != null && messageModel.getType() == IMessage.MessageType.IMAGE
                && messageModel.getDirect() == IMessage.Direct.SEND) {
            setMessageContent();
        }
    }
    
    @Override
    public void onSendMessageProgress(int progress, String status) {
        super.onSendMessageProgress(progress, status);
        // Only updates the label text, for example progress 42 gives "42%"; visibility is left as
        // the status handling set it.
        percentTV.setText(progress + "%");
    }
    
    private void setMessageContent() {
        IMessage message = getModel();
        // Received images in progress show the default picture and attach a download callback;
        // otherwise local paths are derived from the remote and thumbnail URLs through the
        // engine's image util.
        if (message.getDirect() == IMessage.Direct.RECEIVE) {
            if (message.getStatus() == IMessage.Status.INPROGRESS) {
                sendPictureIV.setImageResource(R.drawable.icon_chat_default_image);
                showDownloadImageProgress();
            } else {
                getMessageSendingPB().setVisibility(View.GONE);
                percentTV.setVisibility(View.GONE);
                sendPictureIV.setImageResource(R.drawable.icon_chat_default_image);
                AbsImageMessageBody imgBody = ((AbsImageMessageBody) message.getBody());
                if (imgBody.getLocalUrl() != null) {
                    String remotePath = imgBody.getRemoteUrl();
                    String filePath = getChatEngine().getImageUtil().getImagePath(remotePath);
                    String thumbRemoteUrl = imgBody.getThumbnailUrl();
                    String thumbnailPath = getChatEngine().getImageUtil().getThumbnailImagePath(thumbRemoteUrl);
                    showImageView(thumbnailPath, filePath, imgBody.getRemoteUrl());
                }
            }
            return;
        }
        AbsImageMessageBody imgBody = ((AbsImageMessageBody) message.getBody());
        String filePath = imgBody.getLocalUrl();
        String thumbnailImagePath = getChatEngine().getImageUtil().getThumbnailImagePath(filePath);
        // With the full-size file on disk no remote directory is needed; otherwise IMAGE_DIR is
        // passed so the image can be fetched.
        if (filePath != null && new File(filePath).exists()) {
        	showImageView(thumbnailImagePath, filePath, null);
        } else {
        	showImageView(thumbnailImagePath, filePath, IMAGE_DIR);
        }

        switch (message.getStatus()) {
        case FAIL:
            getMessageSendingPB().setVisibility(View.GONE);
            percentTV.setVisibility(View.GONE);
            getMessageStatusIV().setVisibility(View.VISIBLE);
            break;
        case INPROGRESS:
            getMessageStatusIV().setVisibility(View.GONE);
            getMessageSendingPB().setVisibility(View.VISIBLE);
            percentTV.setVisibility(View.VISIBLE);
            // Guards against stacking timers, since the row can be refreshed many times while the
            // same upload runs.
            if (!timers.containsKey(message.getMsgId())) {  
            	// Poll the upload progress every 500 ms until the message succeeds or fails
            	final Timer timer = new Timer();
            	timers.put(message.getMsgId(), timer);
            	// Delay 0 and period 500 mean the first check runs at once and then twice a
            	// second.
            	timer.schedule(new TimerTask() {
            		public void run() {
            			// TimerTask.run executes on the Timer's own thread, so every view change
            			// is posted to the UI thread; the context must be an Activity for this
            			// cast.
            			Activity activity = (Activity) getContext(); 
            			activity.runOnUiThread(new Runnable() {
            				@Override
            				public void run() {
            					getMessageSendingPB().setVisibility(View.VISIBLE);
            					percentTV.setVisibility(View.VISIBLE);
            					// Reads the live progress from the message each tick, for example
            					// 60 shows "60%".
            					percentTV.setText(message.getProgress() + "%");
            					if(message.getStatus() == IMessage.Status.SUCCESS){
            						getMessageSendingPB().setVisibility(View.GONE);
            						percentTV.setVisibility(View.GONE);
            						// Cancelling stops further ticks; the map entry for this
            						// message id stays in place.
            						timer.cancel();
            					}else if(message.getStatus() == IMessage.Status.FAIL){
            						getMessageSendingPB().setVisibility(View.GONE);
            						percentTV.setVisibility(View.GONE);
            						getMessageStatusIV().setVisibility(View.VISIBLE);
            						ChatToast.showToast(getContext(), getContext().getString(R.string.send_fail) + getContext().getString(R.string.connect_failuer_toast));
            						timer.cancel();
            					}
            				}
            			});
            		}
            	}, 0, 500);
            }
            break;
        case SUCCESS:
            getMessageSendingPB().setVisibility(View.GONE);
            percentTV.setVisibility(View.GONE);
            getMessageStatusIV().setVisibility(View.GONE);
            break;
        // Any status other than FAIL, INPROGRESS or SUCCESS is treated as not yet sent and starts
        // the send.
        default:
            sendPictureMessage();
            break;
        }

    };
    
    /**
     * A cache hit sets the bitmap and a click handler at once; a miss hands the same paths to the
     * download task, which fills sendPictureIV itself. The return value is always true.
     */
    private boolean showImageView(String thumbernailPath, String localFullSizePath, String remoteDir) {
        Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
        if (bitmap != null) {
        	sendPictureIV.setImageBitmap(bitmap);
        	sendPictureIV.setClickable(true);
        	sendPictureIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ShowBigImage.class);
                    // Existence is checked at click time, so a file saved after binding is still
                    // opened locally.
                    File file = new File(localFullSizePath);
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        intent.putExtra("imageUri", uri);
                    } else {
                        intent.putExtra("secret", ((AbsImageMessageBody) getModel().getBody()).getSecret());
                        intent.putExtra("remotepath", remoteDir);
                    }
                    // Sends a read ack only for received, not yet acked, non-group messages;
                    // setAcked runs only if ackMessageRead did not throw, and the viewer opens
                    // either way.
                    if (getMessage() != null && getMessage().getDirect() == IMessage.Direct.RECEIVE
                    		&& !getMessage().isAcked() && getMessage().getChatType() != IMessage.SMChatType.CHATTYPE_GROUP) {
                        try {
                        	getChatEngine().getChatManager().ackMessageRead(getMessage().getFrom(),
                                    getMessage().getMsgId());
                        	getMessage().setAcked(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    getContext().startActivity(intent);
                }
            });
        	
        } else {
        	getChatEngine().newDownloadImageTask(getContext(), ShowBigImage.class, getMessage(), sendPictureIV,
                    localFullSizePath, thumbernailPath, remoteDir).execute("");
            
        }
        return true;
    }
    
    /**
     * Shows the bar and label, then registers a callback on the message body; success and error
     * both hide them and ask the adapter to refresh so the row is rebound with the new status.
     */
    private void showDownloadImageProgress() {
        final AbsFileMessageBody msgbody = (AbsFileMessageBody) getModel().getBody();
        if (getMessageSendingPB() != null) {
            getMessageSendingPB().setVisibility(View.VISIBLE);
        }
        percentTV.setVisibility(View.VISIBLE);
        msgbody.setDownloadCallback(new ICallBack() {
            @Override
            public void onSuccess() {
            	
            	Activity activity = (Activity) getContext(); 
    			activity.runOnUiThread(new Runnable() {
    				@Override
    				public void run() {
    					getMessageSendingPB().setVisibility(View.GONE);
    		            percentTV.setVisibility(View.GONE);
    		            getCallBack().refresh();
    				}
    			});
            }

            @Override
            public void onError(int code, String message) {
            	Activity activity = (Activity) getContext(); 
    			activity.runOnUiThread(new Runnable() {
    				@Override
    				public void run() {
    					getMessageSendingPB().setVisibility(View.GONE);
    		            percentTV.setVisibility(View.GONE);
    		            getCallBack().refresh();
    				}
    			});
            }

            @Override
            public void onProgress(final int progress, String status) {
				Activity activity = (Activity) getContext();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						percentTV.setText(progress + "%");
					}
				});
            }
        });
    }
    
    /**
     * Resets the row to a visible bar at "0%" before calling the inherited sendMessage; any
     * exception is only printed, leaving the row in that state.
     */
    private void sendPictureMessage() {
        try {
            if (getMessageStatusIV() != null) {
            	getMessageStatusIV().setVisibility(View.GONE);
            }
            if (getMessageSendingPB() != null) {
            	getMessageSendingPB().setVisibility(View.VISIBLE);
            }
            percentTV.setVisibility(View.VISIBLE);
            percentTV.setText("0%");
            sendMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
