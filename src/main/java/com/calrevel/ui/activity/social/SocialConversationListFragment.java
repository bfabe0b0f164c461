/*
 * Shows the user's conversations as a vertical list loaded by ConversationsLoader. The loader and
 * the bus registration last from onViewCreated to onDestroyView. A NeedRefreshChatEvent reloads
 * the list, and a delete from the adapter hands the conversation to the loader. Each load result
 * replaces the adapter, or clears it and sets a message when the list is empty.
 */
package com.calrevel.ui.activity.social;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.NeedRefreshChatEvent;
import com.calrevel.model.meetandjam.Conversation;
import com.calrevel.rest.loader.ConversationsLoader;
import com.calrevel.ui.adapter.ConversationsAdapter;
import com.calrevel.ui.fragment.BaseFragment;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.ViewUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class SocialConversationListFragment extends BaseFragment implements ConversationsLoader.ConversationsListener,
        ConversationsAdapter.OnConversationDeleteListener {

    ConversationsLoader conversationsLoader;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.progress)
    CircularProgressBar progressBar;

    @Bind(R.id.textViewMessage)
    TextView textViewMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.nearby_conversation_list_fragment, container, false);

        ButterKnife.bind(this, v);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new loader is made for each view, so a recreated view starts a fresh load.
        conversationsLoader = new ConversationsLoader(getActivity());
        conversationsLoader.setListener(this);
        conversationsLoader.loadConversations();

        // Registered after the loader exists, so onNeedRefreshChat never finds a null loader while
        // registered.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is cleared so the loader keeps no reference to this fragment once its views
        // are gone.
        conversationsLoader.setListener((ConversationsLoader.ConversationsListener) null);
        conversationsLoader = null;

        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onNeedRefreshChat(NeedRefreshChatEvent event) {
        conversationsLoader.loadConversations();
    }

    @Override
    public void onConversationsLoaded(ArrayList<Conversation> conversations) {
        ViewUtils.hide(progressBar);
        // An empty result removes any previous adapter so old rows disappear; the message text is
        // set here, but its visibility is not changed.
        if (conversations.isEmpty()) {
            textViewMessage.setText(R.string.You_have_no_conversation_yet);
            recyclerView.setAdapter(null);
        } else {
            // Each successful load builds a new adapter, so a refresh replaces the list instead of
            // merging into it.
            ConversationsAdapter adapter = new ConversationsAdapter(conversations);
            adapter.setOnConversationDeleteListener(this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onConversationsLoadFailed() {
        ViewUtils.hide(progressBar);
        textViewMessage.setText(R.string.An_error_occured_during_conversation_update);
    }

    @Override
    public void onConversationDelete(int position, Conversation conversation) {
        // Deletion is handed to the loader, which owns the data.
        conversationsLoader.deleteConversation(conversation);
    }
}
