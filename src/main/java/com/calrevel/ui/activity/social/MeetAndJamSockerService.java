/*
 * Keeps one chat WebSocket open in the background and moves messages between it and the event bus.
 * Socket work goes through a worker HandlerThread whose Handler runs handleMessage, while incoming
 * text frames are parsed and posted to the bus on the main looper. Outgoing messages go straight
 * to the socket when it is connected and otherwise wait in pendingMessages, which onOpen replays
 * right after a registration frame. Delivered and read status updates reach the worker as Bundles
 * holding a resource URI or the parcelled message. The socket, worker and queue fields are shared
 * across threads, and most access to them goes through synchronized methods.
 */
package com.calrevel.ui.activity.social;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.MessageNotificationEvent;
import com.calrevel.bus.event.MessageReadEvent;
import com.calrevel.bus.event.MessageReceivedEvent;
import com.calrevel.model.meetandjam.Message;
import com.calrevel.rest.adapter.MessageTypeAdapter;
import com.squareup.otto.Subscribe;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class MeetAndJamSockerService extends Service implements  WebSocket.WebSocketConnectionObserver, Handler.Callback {


    /**
     * The what codes read by handleMessage; each one names a single job for the worker thread.
     */
    private static final int MSG_OPEN_SOCKET = 0;
    private static final int MSG_CLOSE_SOCKET = 1;
    private static final int MSG_SEND_JSON = 2;
    private static final int MSG_SEND_DELIVERED_STATUS = 3;
    private static final int MSG_SEND_MARK_AS_READ_STATUS = 4;
    /**
     * Bundle key under which a parcelled Message travels for MSG_SEND_JSON and
     * MSG_SEND_MARK_AS_READ_STATUS.
     */
    private static final String KEY_DATA = "message";

    /**
     * Volatile because handleMessage and onClose read it without the lock, while openSocket,
     * closeSocket and dispatchMessage replace it under the lock.
     */
    private volatile WebSocketConnection socket;

    /**
     * Created together in ensureWorkerRunning and discarded together in dispatchMessage, which
     * recreates them inside the same synchronized call, so the synchronized senders never see a
     * null workerHandler.
     */
    HandlerThread workerThread;
    Handler workerHandler;
    Handler mainHandler;

    /**
     * Parser for incoming frames, built lazily and used only inside the main-thread runnable of
     * handleIncomingJson.
     */
    Gson gson;
    /**
     * Stops onStartCommand, which runs once per start request, from registering with the bus more
     * than once.
     */
    boolean registered;

    /**
     * Outgoing messages waiting for a connected socket; dispatchMessage adds to it and
     * flushPendingMessages drains it in order.
     */
    ArrayList<Message> pendingMessages;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, so each one also queues a fresh MSG_OPEN_SOCKET that
        // replaces the current socket.
        ensureWorkerRunning();
        if (!registered) {
            BusProvider.getBus().register(this);
            registered = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Creates whichever of the worker thread, handler, queue and main handler is missing, then
     * always queues MSG_OPEN_SOCKET. A caller that nulls workerThread and workerHandler first, as
     * dispatchMessage does, gets a new thread; otherwise the existing one is reused.
     */
    private synchronized void ensureWorkerRunning() {
        if (workerThread == null) {
            workerThread = new HandlerThread("WebSocketThread", 5);
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper(), this);
        }
        if (pendingMessages == null) {
            pendingMessages = new ArrayList<>();
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        android.os.Message message = workerHandler.obtainMessage(MSG_OPEN_SOCKET);
        workerHandler.sendMessage(message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound; other components reach it through the bus.
        return null;
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case MSG_OPEN_SOCKET:
                openSocket();
                return true;
            case MSG_CLOSE_SOCKET:
                closeSocket();
                return true;
            case MSG_SEND_JSON:
                Message message = msg.getData().getParcelable(KEY_DATA);
                dispatchMessage(message);
                return true;
            case MSG_SEND_DELIVERED_STATUS: {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("update_message", msg.getData().getString("resource_uri"));
                // Status 2 is the delivered state; handleIncomingJson asks for this receipt only
                // when the incoming status is below 2.
                jsonObject.addProperty("status", 2);
                WebSocketConnection current = socket;
                if (current != null) {
                    current.sendTextMessage(jsonObject.toString());
                }
                return true;
            }
            case MSG_SEND_MARK_AS_READ_STATUS: {
                Message readMessage = msg.getData().getParcelable(KEY_DATA);
                String currentUserId = AuthHelper.getUserId(this);
                // Sends nothing when the current user's status is already 3 or higher, so reading
                // a message again sends no second update; a null parcel or a null socket also
                // sends nothing.
                if (readMessage != null && socket != null && readMessage.getStatusFor(currentUserId) < 3) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("update_message", readMessage.getResourceUri());
                    jsonObject.addProperty("status", 3);
                    socket.sendTextMessage(jsonObject.toString());
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        closeSocket();
        if (workerThread != null) {
            workerThread.quit();
        }
        registered = false;
        BusProvider.getBus().unregister(this);
    }

    private synchronized void closeSocket() {
        if (socket != null) {
            // The observer is detached before disconnect, so callbacks from the old connection,
            // including the reconnect in onClose, no longer reach this service.
            socket.setObserver((WebSocket.WebSocketConnectionObserver) null);
            socket.disconnect();
            socket = null;
        }
    }

    /**
     * Runs on the worker thread. The field is replaced before the attempt, so after either caught
     * exception socket still holds the new instance. The lock is not held while connecting.
     */
    private void openSocket() {
        WebSocketConnection connection = new WebSocketConnection();
        synchronized (this) {
            closeSocket();
            // Closing the old socket and installing the new one happen under one lock, so the
            // synchronized methods never see the old, disconnecting instance.
            socket = connection;
        }
        try {
            // The URL is read from the calrevel.socketUrl system property, with a built-in
            // default; this service is the observer, so onOpen and onClose report how the attempt
            // went.
            connection.connect(new URI(System.getProperty("calrevel.socketUrl", "wss://www.tunebox.example/_stream")), this);
        } catch (URISyntaxException | WebSocketException e) {
            Log.e("MeetAndJamSockerService", "Socket connect failed", e);
        }
    }

    /**
     * Called on the main thread by handleIncomingJson; only the resource URI crosses to the
     * worker, which builds the status-2 frame.
     */
    public synchronized void sendDeliveryReceipt(Message message) {
        android.os.Message msg = workerHandler.obtainMessage(MSG_SEND_DELIVERED_STATUS);
        Bundle bundle = new Bundle();
        bundle.putString("resource_uri", message.getResourceUri());
        msg.setData(bundle);
        workerHandler.sendMessage(msg);
    }


    @Subscribe
    public synchronized void markMessageAsRead(MessageReadEvent e) {
        android.os.Message msg = workerHandler.obtainMessage(MSG_SEND_MARK_AS_READ_STATUS);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DATA, e.getMessage());
        msg.setData(bundle);
        workerHandler.sendMessage(msg);
    }

    @Subscribe
    public void onSendMessageEvent(MessageSentEvent e) {
        dispatchMessage(e.getMessage());
    }

    /**
     * With a non-null connected socket, the message is serialized with
     * MessageTypeAdapter and passed to the socket. Otherwise it is queued and the worker thread is
     * rebuilt, which queues a fresh MSG_OPEN_SOCKET.
     */
    private synchronized void dispatchMessage(Message message) {
        if (socket != null && socket.isConnected()) {
            // A new Gson with MessageTypeAdapter is built for each message sent; the gson field is
            // left to the main-thread reader.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Message.class, new MessageTypeAdapter())
                    .create();

            String json = gson.toJson(message);
            socket.sendTextMessage(json);
        } else {
            // Replayed in insertion order by flushPendingMessages from onOpen().
            pendingMessages.add(message);
            // Destroy thread and socket.
            socket = null;
            // quitSafely (API 18 and later) still runs messages already due on the old looper
            // before it stops, while quit on older versions drops them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                workerThread.quitSafely();
            } else {
                workerThread.quit();
            }
            workerThread = null;
            workerHandler = null;
            ensureWorkerRunning();
        }
    }

    /**
     * Called on the socket's callback thread; parsing and bus posting are moved to the main
     * looper.
     */
    private void handleIncomingJson(final String json) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gson == null) {
                    gson = new GsonBuilder()
                            .registerTypeAdapter(Message.class, new MessageTypeAdapter())
                            .create();
                }
                try {
                    String currentUserId = AuthHelper.getUserId(MeetAndJamSockerService.this);

                    final Message message;

                    // Any exception from here on, such as a failed parse or a null result from a
                    // "null" payload, is caught and the frame is dropped without a trace.
                    message = gson.fromJson(json, new TypeToken<Message>(){}.getType());


                    // An echo of the user's own message posts MessageNotificationEvent only when
                    // it carries a temp id; an echo without one posts nothing.
                    if (message.isSentByCurrentUser(MeetAndJamSockerService.this)) {
                        //Received an echo of the message.
                        if (message.getTempId() != null) {
                            // This code already runs on the main looper, so the extra post only
                            // delays the event until the current runnable has finished.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    BusProvider.getBus().post(new MessageNotificationEvent(message));
                                }
                            });
                        }
                    } else {
                        //This is a new message!
                        if (message.getStatusFor(currentUserId) < 2) {
                            sendDeliveryReceipt(message);
                        }
                        BusProvider.getBus().post(new MessageReceivedEvent(message));
                    }
                } catch (Exception e) {
                    //parsing exception
                }
            }
        });
    }

    @Override
    public synchronized void onOpen() {
        JsonObject obj = new JsonObject();
        obj.addProperty("register", AuthHelper.getUserId(this));
        obj.addProperty("access_token", AuthHelper.getAccessToken(this));
        socket.sendTextMessage(obj.toString());
        flushPendingMessages();
    }

    private void flushPendingMessages() {
        // Copies and clears the queue before replaying it, because dispatchMessage adds back to
        // pendingMessages when the socket is not connected, and changing the live list while
        // iterating it would throw ConcurrentModificationException. Not synchronized itself; its
        // only caller, onOpen, holds the lock.
        ArrayList<Message> messages = new ArrayList<>(pendingMessages);
        pendingMessages.clear();
        for (Message message : messages) {
            dispatchMessage(message);
        }
    }

    @Override
    public void onRawTextMessage(byte[] data) {

    }

    @Override
    public void onBinaryMessage(byte[] data) {

    }

    @Override
    public void onClose(WebSocketCloseNotification code, String reason) {
        // Only CONNECTION_LOST is handled, by reconnecting; other codes are ignored.
        WebSocketConnection current = socket;
        switch (code) {
            case CONNECTION_LOST:
                // Using the local copy means a concurrent closeSocket, which nulls the field,
                // cannot cause a null dereference between the check and the call.
                if (current != null) current.reconnect();
                break;
        }
    }

    @Override
    public void onTextMessage(String payload) {
        handleIncomingJson(payload);
    }
}
