/*
 * Lists one contact's call and message history as rows, newest first. updateDisplayables splits
 * incoming items into activity items, which are kept as they are, and event summaries, which
 * RollUpEventSummaryUseCase rolls up by date. It then sorts the combined list by timestamp and
 * refreshes the whole view. onBindViewHolder draws each row from that list: text events show
 * received and blocked message icons from the summary counts, other events show a call-type icon
 * from the disposition, and highlighted items get the accent tint.
 */
package com.valsaro.services.nameid.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.services.nameid.R;
import com.valsaro.services.nameid.api.ApiUtils;
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.RollUpEventSummaryUseCase;
import com.valsaro.services.nameid.model.activity.ActivityItem;
import com.valsaro.services.nameid.model.activity.CallType;
import com.valsaro.services.nameid.model.activity.EventSummaryItem;
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable;
import com.valsaro.services.nameid.ui.ActivityItemIdProvider;
import com.valsaro.services.nameid.utility.DateUtils;
import com.valsaro.services.nameid.utility.LogUtil;
import com.valsaro.services.nameid.utility.WidgetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class CallDetailsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read by getItemCount and onBindViewHolder. It is replaced wholesale on each
     * non-empty update.
     */
    private final List<RecentActivityDisplayable> displayables = new ArrayList<>();
    private final ActivityItemIdProvider itemIdProvider = ActivityItemIdProvider.INSTANCE;
    private final WidgetUtils widgetUtils = WidgetUtils.getInstance();

    /**
     * Caches the row's views once per inflated call_details_item layout, so binding avoids
     * repeated findViewById lookups.
     */
    static class GenericViewHolder extends RecyclerView.ViewHolder {
        Context context;
        TextView dayText;
        TextView timeText;
        ImageView typeImage;
        ImageView blockedTypeImage;
        TextView messageCountReceivedText;
        TextView messageCountBlockedText;
        ConstraintLayout blockedCountLayout;

        GenericViewHolder(View view) {
            super(view);
            context = view.getContext();
            dayText = view.findViewById(R.id.text_view_call_details_item_day);
            timeText = view.findViewById(R.id.text_view_call_details_item_time);
            typeImage = view.findViewById(R.id.image_call_details_item_type);
            blockedTypeImage = view.findViewById(R.id.blocked_image_call_details_item_type);
            messageCountReceivedText = view.findViewById(R.id.text_message_number_details_item);
            messageCountBlockedText = view.findViewById(R.id.blocked_text_message_number_details_item);
            blockedCountLayout = view.findViewById(R.id.blocked_comm_count_layout);
        }
    }

    /**
     * Called at the start of each bind because holders are recycled. A row previously shown with
     * its icon would otherwise keep it, and only the branches below make it visible again.
     */
    private void hideTypeIcon(GenericViewHolder genericViewHolder) {
        genericViewHolder.typeImage.setVisibility(View.GONE);
    }

    public CallDetailsRecyclerViewAdapter() {
        setHasStableIds(true);
    }

    /**
     * Orders later timestamps first. With times 10:00 and 11:00, the first item is before the
     * second, so 1 is returned and it sorts after the 11:00 item. Equal times give 0.
     */
    private static int compareByTimeStamp(RecentActivityDisplayable displayable1, RecentActivityDisplayable displayable2) {

        if (displayable1.getTimeStamp().before(displayable2.getTimeStamp())) {
            return 1; /* newest first */
        } else if (displayable1.getTimeStamp().equals(displayable2.getTimeStamp())) {
            return 0;
        } else {
            return -1;
        }
    }

    public void updateDisplayables(@NotNull List<RecentActivityDisplayable> updatedList) {
        LogUtil.debug("CallDetailsRecyclerViewAdapter#", "Updated with " + displayables.size() + " list.");

        // An empty update returns before clearing, so rows from the previous update stay on
        // screen.
        if (updatedList.isEmpty()) return;

        // Separating the EventSummaryItems from the ActivityItems
        List<RecentActivityDisplayable> eventSumm = updatedList.stream()
                .filter(displayable -> displayable instanceof ActivityItem).collect(Collectors.toList());

        // act collects the EventSummaryItems, which are the only items passed to the roll-up.
        // eventSumm above holds the ActivityItems, which are added unchanged. Items of any other
        // type fall into neither list and are dropped.
        List<RecentActivityDisplayable> act = updatedList.stream()
                .filter(displayable -> displayable instanceof EventSummaryItem).collect(Collectors.toList());

        // execute the usecase
        RollUpEventSummaryUseCase rollUpUseCase = new RollUpEventSummaryUseCase();
        // Rolls the summaries up by date through the use case. Its output, not the raw summaries,
        // is what gets shown.
        List<RecentActivityDisplayable> rolledUpMessages = rollUpUseCase.rollUpByDate(act);

        // add rolled-up messages and activity items to the master list and sort them
        if(displayables.size() > 0) {
            displayables.clear();
        }
        displayables.addAll(rolledUpMessages);
        displayables.addAll(eventSumm);

        // Sorting after both lists are added interleaves rolled-up summaries and call items by
        // time, with the newest at index 0.
        displayables.sort((lhs, rhs) -> compareByTimeStamp(lhs, rhs));

        // Uses a full refresh because the list is rebuilt rather than edited in place, so no finer
        // change notification applies.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return displayables.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast to GenericViewHolder holds.
        GenericViewHolder viewHolder = (GenericViewHolder) holder;
        RecentActivityDisplayable displayable = displayables.get(position);
        Context context = viewHolder.context;
        if (displayable == null) {
            return;
        }

        // The day label is set for every row, but the time label only for non-text rows.
        String dayStr = DateUtils.formatRelativeDate(displayable.getTimeStamp(), viewHolder.context);
        viewHolder.dayText.setText(dayStr);
        if (displayable.getCommEventType() != ApiUtils.CommEventType.TEXT.getValue()) {
            viewHolder.timeText.setText(DateUtils.formatTime(displayable.getTimeStamp()));
        }
        hideTypeIcon(viewHolder);

        if (displayable.getCommEventType() == ApiUtils.CommEventType.TEXT.getValue()) {
            LogUtil.debug("CallDetailsRVA#", "Adding message to call details.");
            // Relies on every TEXT-typed item being an EventSummaryItem; any other type here would
            // throw ClassCastException.
            EventSummaryItem summaryItem = (EventSummaryItem) displayable;

            int totalMessageReceivedCount = summaryItem.getMessageCountReceived();
            int totalMessageBlockedCount = summaryItem.getMessageCountBlocked();
            // A nonzero blocked count shows the blocked layout and its accent-tinted icon. Zero
            // hides both, resetting whatever a recycled row may have shown.
            if (totalMessageBlockedCount != 0) {
                viewHolder.blockedCountLayout.setVisibility(View.VISIBLE);
                viewHolder.blockedTypeImage.setVisibility(View.VISIBLE);
                viewHolder.messageCountBlockedText.setVisibility(View.GONE);
                viewHolder.messageCountBlockedText.setText(String.valueOf(totalMessageBlockedCount));
                viewHolder.blockedTypeImage.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            } else {
                viewHolder.blockedCountLayout.setVisibility(View.GONE);
                viewHolder.blockedTypeImage.setVisibility(View.GONE);
            }
            // With zero received messages, the type icon stays hidden from hideTypeIcon, though
            // its image and description are still set below.
            if (totalMessageReceivedCount != 0) {
                viewHolder.typeImage.setVisibility(View.VISIBLE);
                viewHolder.messageCountReceivedText.setVisibility(View.GONE);
                viewHolder.messageCountReceivedText.setText(String.valueOf(totalMessageReceivedCount));
            }
            int msgIconRes = WidgetUtils.getMessageIconRes(summaryItem);
            viewHolder.typeImage.setImageResource(msgIconRes);
            String msgIconString = WidgetUtils.getMessageContentDescription(viewHolder.context, summaryItem);
            viewHolder.typeImage.setContentDescription(msgIconString);

        } else {
            // Call rows hide the message-only views and always show the type icon, drawn from the
            // disposition mapped through CallType.
            viewHolder.blockedCountLayout.setVisibility(View.GONE);
            viewHolder.blockedTypeImage.setVisibility(View.GONE);
            viewHolder.typeImage.setVisibility(View.VISIBLE);
            viewHolder.messageCountReceivedText.setVisibility(View.GONE);
            CallType dispositionEnum = CallType.Companion.fromValue(displayable.getDisposition());
            Drawable typeDrawable = WidgetUtils.getCallTypeDrawable(viewHolder.context, dispositionEnum);
            viewHolder.typeImage.setImageDrawable(typeDrawable);
            widgetUtils.updateItemView(viewHolder.itemView);
            String dispostionString = WidgetUtils.getCallTypeContentDescription(viewHolder.context, dispositionEnum);
            viewHolder.typeImage.setContentDescription(dispostionString);

        }

        // Applied after either branch, so this tint overrides any color filter from an earlier
        // bind: accent when highlighted, grey otherwise.
        if (displayable.shouldHighlight()) {
            viewHolder.typeImage.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        } else {
            viewHolder.typeImage.setColorFilter(ContextCompat.getColor(context, R.color.grey_17), PorterDuff.Mode.SRC_ATOP);
        }

        // Gives the row view an id from the shared provider, keyed by adapter position, so the id
        // follows the position rather than the item.
        holder.itemView.setId(itemIdProvider.idForPosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_details_item, parent, false);
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new GenericViewHolder(itemView);
    }

}
