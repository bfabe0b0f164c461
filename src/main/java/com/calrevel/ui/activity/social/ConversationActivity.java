/*
 * Shows and sends the messages of one chat. onCreate takes a Conversation or, failing that, a User
 * from the intent, fills the header and asks ConversationsLoader for the history, and
 * onMessagesLoaded then installs the adapter. The adapter reads the activity's Conversation object
 * directly, so sends, received-message events and status events from the bus all change that one
 * model and then refresh the list. The bus is registered in onCreate and unregistered in
 * onDestroy. A socket service runs between onResume and onPause when the startWebSocket extra is
 * true.
 */
package com.calrevel.ui.activity.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bus.event.MessageNotificationEvent;
import com.calrevel.bus.event.MessageReadEvent;
import com.calrevel.bus.event.MessageReceivedEvent;
import com.calrevel.bus.BusProvider;
import com.calrevel.model.User;
import com.calrevel.model.meetandjam.Conversation;
import com.calrevel.model.meetandjam.Message;
import com.calrevel.rest.loader.ConversationsLoader;
import com.calrevel.ui.activity.BaseActivity;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.DeviceUtils;
import com.calrevel.utils.ViewUtils;
import com.calrevel.utils.RoundedAvatarBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ConversationActivity extends BaseActivity
        implements ConversationsLoader.MessagesListener {
    /**
     * Null until the history loads or the first message is sent; the bus handlers check for this.
     */
    ConversationAdapter adapter;
    Conversation conversation;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.buttonSend)
    ImageButton buttonSend;
    @Bind(R.id.progress)
    CircularProgressBar circularProgressBar;
    @Bind(R.id.imageAvatar)
    ImageView imageViewAvatar;
    @Bind(R.id.title)
    TextView textViewTitle;
    ConversationsLoader messagesRequest;
    User user;

    /**
     * Read once from the "startWebSocket" extra; when true the socket service runs only while the
     * screen is in the foreground.
     */
    boolean startWebSocket;
    /**
     * Set by the mere presence of the "from push" extra, whatever its value, and changes what back
     * does.
     */
    boolean fromPush = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_activity);
        conversation = getIntent().getParcelableExtra("conversation");
        user = getIntent().getParcelableExtra("user");
        startWebSocket = getIntent().getBooleanExtra("startWebSocket", false);
        if (getIntent().hasExtra("from push")) {
            fromPush = true;
        }

        // Binding has to follow setContentView and come before recyclerView and the header views
        // are first used below.
        ButterKnife.bind(this);
        BusProvider.getBus().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        messagesRequest = new ConversationsLoader(this);
        messagesRequest.setListener(this);
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedAvatarBitmapDisplayer(true))
                .build();
        // With only a user, a fresh Conversation is built around that user and the header uses the
        // user's name and avatar. An existing conversation refreshes its user first and then
        // supplies the name, the avatar and the User to open. Either way the avatar's tag holds
        // the User that the avatar click opens.
        if (conversation == null) {
            conversation = new Conversation(user);
            textViewTitle.setText(conversation.getUser().getName());
            ImageLoader.getInstance().displayImage(conversation.getUser().getAvatarUrl(), imageViewAvatar, imageOptions);
            imageViewAvatar.setTag(conversation.getUser());
        } else {
            conversation.updateUser(this);
            textViewTitle.setText(conversation.getDisplayName(this));
            ImageLoader.getInstance().displayImage(conversation.getUserDetail(this), imageViewAvatar, imageOptions);
            imageViewAvatar.setTag(conversation.resolveUser(this));
        }

        // Results arrive through onMessagesLoaded; until then the progress bar stays visible and
        // adapter may be null.
        messagesRequest.load(conversation);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only space characters are removed, so "   " disables the button, while text made
                // only of tabs or line breaks still enables it. The text is sent as typed, spaces
                // included.
                String trimmed = editable.toString().replace(" ", "");
                buttonSend.setEnabled(!TextUtils.isEmpty(trimmed));
            }
        });
    }

    @OnClick(R.id.imageAvatar)
    public void onImageAvatarClick() {
        Object tag = imageViewAvatar.getTag();
        // A null tag makes the click do nothing.
        if (tag != null) {
            Intent intent = new Intent(this, OtherUserProfileActivity.class).putExtra("user", (User) tag);
            View sharedView = imageViewAvatar;
            String transitionName = "imageTransition";
            ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedView, transitionName);
            // Tablets open the profile without the shared-element transition on the avatar.
            if (DeviceUtils.isTablet()) {
                startActivity(intent);
            } else {
                ActivityCompat.startActivity(this, intent, transitionActivityOptions.toBundle());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (startWebSocket)
            startService(new Intent(this, MeetAndJamSockerService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs each service start in onResume with a stop.
        if (startWebSocket)
            stopService(new Intent(this, MeetAndJamSockerService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        // The cast names the listener type so that the null argument binds to the MessagesListener
        // overload.
        messagesRequest.setListener((ConversationsLoader.MessagesListener) null);
        messagesRequest = null;
    }


    @OnClick(R.id.buttonSend)
    public void onButtonSendClick() {
        JellyApp.trackEvent(this, "message sent");
        String text = editText.getText().toString();
        String senderId = AuthHelper.getCurrentUserId(this);
        // The message carries the current user id as sender and the conversation's user as
        // recipient.
        Message message = new Message(text, senderId);
        message.setRecipientUser(conversation.getUser());
        MessageSentEvent messageSentEvent = new MessageSentEvent(message);
        // Clearing the field fires afterTextChanged, which disables the send button again.
        editText.setText("");
        // This method only posts MessageSentEvent and shows the message locally; delivery is up to
        // whatever handles that event on the bus.
        BusProvider.getBus().post(messageSentEvent);
        // Sending before the history has loaded means there is no adapter yet, so one is created
        // here. The adapter adds the message to the conversation.
        if (adapter == null) {
            adapter = new ConversationAdapter(this, conversation);
            recyclerView.setAdapter(adapter);
        }
        adapter.addMessage(message);
        // After the add the list has at least one row, so the last index is never negative.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onMessagesLoaded(ArrayList<Message> messages) {
        ViewUtils.hide(circularProgressBar);
        // Loaded messages go into the same Conversation that an early-send adapter read, so
        // messages sent before loading stay in the model. The new adapter replaces any old one,
        // and the list jumps to the last row without animation.
        conversation.addMessages(messages);
        adapter = new ConversationAdapter(this, conversation);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Subscribe
    public void onMessageReceive(MessageReceivedEvent event) {
        // The model is updated even without an adapter, so the message shows once the history is
        // displayed.
        conversation.addOrUpdateMessage(event.getMessage());
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Subscribe
    public void onStatusMessageUpdate(MessageNotificationEvent event) {
        // The returned index may be a row that was added rather than updated, so every row is
        // redrawn.
        conversation.addOrUpdateMessage(event.getMessage());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds no copy of the messages: it reads the Conversation's list on every call, so each
     * change to that list needs a notify call before the RecyclerView shows it. View type 0 is a
     * message by the current user, and 1 is any other.
     */
    public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Conversation conversation;
        Context context;
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedAvatarBitmapDisplayer(true))
                .build();

        public ConversationAdapter(Context context, Conversation conversation) {
            this.context = context;
            this.conversation = conversation;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            RecyclerView.ViewHolder holder;
            // Type 1 and any unknown type both use the other-user layout.
            switch (type) {
                case 0:
                    holder = new MyMessageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_message_list_item, viewGroup, false));
                    break;
                case 1:
                default:
                    holder = new OtherMessageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.other_multiple_user_message_list_item, viewGroup, false));
                    break;

            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            Message message = conversation.getMessages().get(i);
            switch (getItemViewType(i)) {
                case 0:
                    ((MyMessageHolder) viewHolder).bindMessage(message);
                    break;
                case 1:
                default:
                    // The sender's name and avatar are shown only when the sender changes
                    boolean showHeader;
                    // For rows from others [A, A, B], row 0 shows a header as the first row, row 1
                    // hides it because A matches the previous sender, and row 2 shows it for B. A
                    // null sender sets showHeader true, but bindMessage still hides the header
                    // when there is no sender.
                    if (i > 0) {
                        User previousUser = conversation.getMessages().get(i - 1).getSenderUser();
                        User currentUser = message.getSenderUser();
                        if (currentUser != null) {
                            showHeader = !currentUser.isSameUser(previousUser);
                        } else {
                            showHeader = true;
                        }
                    } else {
                        showHeader = true;
                    }

                    ((OtherMessageHolder) viewHolder).bindMessage(message, showHeader);
                    break;
            }
        }


        @Override
        public int getItemViewType(int position) {
            Message item = conversation.getMessages().get(position);
            int type;
            if (item.isSentByCurrentUser(context)) {
                type = 0;
            } else {
                type = 1;
            }
            return type;
        }

        @Override
        public int getItemCount() {
            return conversation.getMessages().size();
        }

        public void addMessage(Message message) {
            // Appends to the shared Conversation list, so the message also becomes part of the
            // activity's model; the whole list is then redrawn.
            conversation.getMessages().add(message);
            notifyDataSetChanged();
        }

        public class MyMessageHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.text)
            TextView textView;
            @Bind(R.id.textDate)
            TextView textViewDate;

            public MyMessageHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bindMessage(Message message) {
                textView.setText(message.getText());
                textViewDate.setText(message.formatDate(itemView.getContext()));
                // Overall status 0 to 3 picks the wait, sent, received or read icon at the right
                // of the date.
                switch (message.getOverallStatus()) {
                    case 0:
                        textViewDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.message_status_wait_icon, 0);
                        break;
                    case 1:
                        textViewDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.message_status_sended_icon, 0);
                        break;
                    case 2:
                        textViewDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.message_status_received_icon, 0);
                        break;
                    case 3:
                        textViewDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.message_status_read_icon, 0);
                        break;
                    default:
                        break;
                }
            }
        }

        public class OtherMessageHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.text)
            TextView textView;
            @Bind(R.id.textDate)
            TextView textViewDate;
            @Bind(R.id.imageView)
            ImageView imageView;
            @Bind(R.id.textViewUsername)
            TextView usernameText;

            public OtherMessageHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bindMessage(Message message, boolean showHeader) {
                textView.setText(message.getText());
                textViewDate.setText(message.formatDate(itemView.getContext()));
                int status = message.getStatusFor(AuthHelper.getCurrentUserId(itemView.getContext()));
                // Any status below 3 for the current user posts a read event on every bind, so a
                // row scrolled back into view before its status changes posts again.
                if (status < 3) {
                    BusProvider.getBus().post(new MessageReadEvent(message));
                }
                // Visibility is set in both branches because holders are recycled between rows
                // with and without a header.
                if (message.getSenderUser() != null && showHeader) {
                    usernameText.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);

                    usernameText.setText(message.getSenderUser().getName());
                    ImageLoader.getInstance().displayImage(message.getSenderUser().getAvatarUrl(), imageView, imageOptions);
                } else {
                    usernameText.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // After a notification launch, back opens HomeActivity instead of the default back
        // behavior.
        if (fromPush) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            super.onBackPressed();
        }
    }
}
