/*
 * Merges a page of chat messages from the server into ChatView. A null offset replaces the whole
 * list; otherwise everything from offset onward is dropped and the reply is appended, so earlier
 * messages stay. It then stores the server total, either keeps the scroll position or jumps to the
 * newest message, and notifies the adapter. Empty replies, non-OK statuses, HTTP errors and
 * transport failures change nothing and show no message.
 */
package com.cyleno.view;

import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.cyleno.data_model.Response.GetMessagesResponse;

import java.util.Arrays;

public final class GetMessagesCallback implements Callback<GetMessagesResponse>
{
    public final ChatView chatView;
    /**
     * Null means reload from the start; otherwise it is the index from which stored messages are
     * replaced and must not exceed the current list size.
     */
    public final Integer offset;

    public GetMessagesCallback(final ChatView chatView, Integer offset)
    {
        this.chatView = chatView;
        this.offset = offset;
    }

    @Override
    public final void onResponse(Call<GetMessagesResponse> call, Response<GetMessagesResponse> response)
    {
        if (response.isSuccessful())
        {
            switch (response.body().StatusCode)
            {
                case OK:
                    // An empty reply leaves the list, the total and the scroll position as they
                    // are.
                    if(response.body().Message.length > 0)
                    {
                        if(offset == null)
                        {
                            chatView.messages.clear();
                        }
                        else
                        {
                            final int size = chatView.messages.size();
                            // With 50 stored messages and offset 40, entries 40 to 49 are removed
                            // and the reply is appended after entry 39.
                            chatView.messages.subList(offset, size).clear();
                        }

                        chatView.messages.addAll(Arrays.asList(response.body().Message));
                        chatView.totalMessages = response.body().Total;
                        // The first visible row and its pixel top are saved before the adapter is
                        // notified, so setSelectionFromTop can put the same row back in place.
                        final int index = chatView.messageList.getFirstVisiblePosition();
                        final View v = chatView.messageList.getChildAt(0);
                        final int top = (v == null) ? 0 : v.getTop();
                        // The count is read before notifyDataSetChanged and so reflects the old
                        // list; with 30 rows, a last visible position of 21 or more counts as near
                        // the end and jumps to the newest message.
                        if(chatView.messageList.getAdapter().getCount() > 0 && (chatView.messageList.getLastVisiblePosition() >= chatView.messageList.getAdapter().getCount() - 9))
                        {
                            chatView.messageList.setSelection(chatView.messages.size() - 1);
                        }
                        else
                        {
                            chatView.messageList.setSelectionFromTop(index, top);
                        }
                        chatView.adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onFailure(Call<GetMessagesResponse> call, Throwable t)
    {

    }
}
