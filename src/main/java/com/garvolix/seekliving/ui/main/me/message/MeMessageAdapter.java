/*
 * Supplies the rows of a message list where each item's ViewType enum constant does two jobs: it
 * reports the integer view type and it builds the matching view item. getViewTypeCount counts the
 * enum constants, getItemViewType reads the number stored on the item's constant, and
 * getViewItemAdapter returns that constant as the view factory. MeMessageModel is the row data. It
 * carries either resource IDs and a target class for fixed entries, or a conversation or message
 * with the application, plus a notification count.
 */
package com.garvolix.seekliving.ui.main.me.message;

import android.content.Context;
import android.view.ViewGroup;

import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.message.item.ConversationViewItem;
import com.garvolix.seekliving.ui.main.me.message.item.MessageViewItem;

public class MeMessageAdapter extends DefaultAdapter<MeMessageAdapter.MeMessageModel> {

    public MeMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Android requires each getItemViewType result to fall in 0 to count minus 1. The two
        // constants use 0 and 1, so any new constant must take the next consecutive number.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must have a non-null viewType, since this call and getViewItemAdapter
        // dereference it directly.
        return getItem(position).getViewType().getType();
    }

    @Override
    public IViewItemAdapter<MeMessageModel> getViewItemAdapter(int position) {
        // The enum constant itself acts as the factory that builds the row view.
        return getItem(position).getViewType();
    }

    /**
     * One row of the list. Only the fields its constructor or setters fill are meaningful; the int
     * fields stay 0 and the references stay null otherwise.
     */
    public static class MeMessageModel{

        private ViewType viewType;

        private int titleRes;

        private int imageRes;

        private int contentRes;

        /**
         * Class that getFragment instantiates when the row needs a fragment.
         */
        private Class<?> clazz;

        private IConversation conversation;

        private IMessage message;

        /**
         * Set only by the four-argument constructor; there is no setter.
         */
        private SLApplication application;

        /**
         * Starts at 0 and is changed only through setNotificationCount.
         */
        private int notificationCount;


        public MeMessageModel(){}

        public MeMessageModel(ViewType viewType){
            this.viewType = viewType;
        }

        /**
         * Builds a fixed row from title, image and content resource IDs plus the class to open.
         */
        public MeMessageModel(ViewType viewType, int titleRes, int imageRes, int contentRes, Class<?> clazz){
            this.viewType = viewType;
            this.titleRes = titleRes;
            this.imageRes = imageRes;
            this.contentRes = contentRes;
            this.clazz = clazz;
        }

        /**
         * Builds a message-based row; the resource ID fields stay 0.
         */
        public MeMessageModel(ViewType viewType, Class<?> clazz, IMessage message, SLApplication application){
            this.viewType = viewType;
            this.clazz = clazz;
            this.message = message;
            this.application = application;
        }

        public IConversation getConversation() {
            return conversation;
        }

        public void setConversation(IConversation conversation) {
            this.conversation = conversation;
        }

        public IMessage getMessage() {
            return message;
        }

        public void setMessage(IMessage message) {
            this.message = message;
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

        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public int getContentRes() {
            return contentRes;
        }

        public void setContentRes(int contentRes) {
            this.contentRes = contentRes;
        }

        public Class<?> getClazz() {
            return clazz;
        }

        public void setClazz(Class<?> clazz) {
            this.clazz = clazz;
        }

        /**
         * Creates a new instance through the no-argument constructor on every call, so callers
         * should keep the result rather than call again. It returns null when clazz is null, when
         * the instance is not a BaseFragment, or when construction throws; the exception is only
         * printed.
         */
        public BaseFragment getFragment(){
            try {
                if(clazz != null){
                    Object o = clazz.newInstance();
                    if(o instanceof  BaseFragment){
                        return (BaseFragment) o;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public SLApplication getApplication() {
            return application;
        }

        public int getNotificationCount() {
            return notificationCount;
        }

        public void setNotificationCount(int notificationCount) {
            this.notificationCount = notificationCount;
        }
    }

    /**
     * ImageText rows are built as MessageViewItem and Conversation rows as ConversationViewItem,
     * each constant overriding getViewItem.
     */
    public enum ViewType implements IViewItemAdapter<MeMessageModel> {
        ImageText(0) {
            @Override
            public IViewItem<MeMessageModel> getViewItem(Context context, ViewGroup parent) {
                return new MessageViewItem(context, parent);
            }
        },
        Conversation(1) {
            @Override
            public IViewItem<MeMessageModel> getViewItem(Context context, ViewGroup parent) {
                return new ConversationViewItem(context, parent);
            }
        };

        /**
         * The value returned from getItemViewType, fixed per constant.
         */
        private int type;

        ViewType(int type){
            this.type = type;
        }

        public int getType(){
            return type;
        }
    }
}
