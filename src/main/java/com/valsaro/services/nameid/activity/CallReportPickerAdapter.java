/*
 * Shows a list of ActivityDisplayable rows in a RecyclerView, followed by one trailing footer row
 * that can show a "no more items" message. Selection is a single index, selectedPosition.
 * selectItem and clearSelection change it. refreshItemAt then redraws a row straight through its
 * data binding when the row is on screen, or asks RecyclerView to rebind it otherwise.
 * onBindViewHolder rebuilds each row from the list, the selected index and the stored caller and
 * message settings, so a rebound row always shows the current selection. New lists arrive through
 * setActivityItems, which diffs them against the current list unless that list is empty.
 */
package com.valsaro.services.nameid.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.services.databinding.RecentListItemBinding;
import com.valsaro.services.nameid.R;
import com.valsaro.services.nameid.analytics.Beacon217Subview;
import com.valsaro.services.nameid.analytics.Beacon217View;
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider;
import com.valsaro.services.nameid.model.CallerSetting;
import com.valsaro.services.nameid.model.MessageSetting;
import com.valsaro.services.nameid.model.UserPreference;
import com.valsaro.services.nameid.model.activity.ActivityDisplayable;
import com.valsaro.services.nameid.model.activity.ActivityItem;
import com.valsaro.services.nameid.model.activity.CallerSettingModel;
import com.valsaro.services.nameid.model.activity.EventSummaryItem;
import com.valsaro.services.nameid.ui.ActivityItemIdProvider;
import com.valsaro.services.nameid.ui.UIAnalyticConfigurator;
import com.valsaro.services.nameid.uicomponents.AccessibilityNodeHelper;
import com.valsaro.services.nameid.utility.ActivityDiffUtil;
import com.valsaro.services.nameid.utility.EventManager;
import com.valsaro.services.nameid.utility.LogUtil;
import com.valsaro.services.nameid.utility.PhoneNumberHelper;
import com.valsaro.services.nameid.utility.RecyclerViewClickListener;
import com.valsaro.services.nameid.utility.RecyclerViewLongClickListener;
import com.valsaro.services.nameid.utility.SubscriptionHelper;
import com.valsaro.services.nameid.utility.WidgetUtils;
import com.valsaro.services.nameid.utility.WidgetUtils.GenericViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

/**
 * Adapter positions 0 to items.size()-1 map straight to items, and position items.size() is always
 * the footer.
 */
public class CallReportPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Given to every non-footer view holder created in onCreateViewHolder.
     */
    @NonNull
    private RecyclerViewClickListener clickListener;
    /**
     * The constructor sets this and the other six action listeners to null, and onCreateViewHolder
     * passes them on only when recyclerType is ACTIVITY.
     */
    @NonNull
    private RecyclerViewClickListener firstActionListener;
    @NonNull
    private RecyclerViewClickListener secondActionListener;
    @NonNull
    private RecyclerViewClickListener thirdActionListener;
    @NonNull
    private RecyclerViewClickListener fourthActionListener;
    @NonNull
    private RecyclerViewClickListener fifthActionListener;
    @NonNull
    private RecyclerViewClickListener sixthActionListener;
    @NonNull
    private RecyclerViewClickListener seventhActionListener;
    @NonNull
    private RecyclerViewLongClickListener longClickListener;
    /**
     * Resolved through Koin on first getValue(), which happens only when the copy popup is tapped
     * with a non-null subview.
     */
    private final Lazy<BeaconBuilderProvider> beaconBuilderProvider = KoinJavaComponent.inject(BeaconBuilderProvider.class);
    /**
     * The int values are what getItemViewType returns and what onCreateViewHolder compares: NORMAL
     * is 1 and FOOTER is 2.
     */
    enum ItemType {
        NORMAL(1),
        FOOTER(2);
        private final int value;
        ItemType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * Decides how a row shows selection: ACTIVITY expands a bordered card with an action tray,
     * while REPORT shows a checkmark overlay.
     */
    private enum RecyclerType {
        ACTIVITY(1),
        REPORT(2);
        private final int value;
        RecyclerType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * Read on every bind and selection update, so a change in subscription shows up the next time
     * a row is redrawn.
     */
    private final SubscriptionHelper subscriptionHelper = SubscriptionHelper.getGlobalInstance();
    private final WidgetUtils widgetUtils = WidgetUtils.getInstance();
    private final EventManager eventManager = new EventManager();
    /**
     * Created on first use by getCallerSettingModel, and only needed when a selected row is bound.
     */
    @Nullable
    private CallerSettingModel callerSettingModel;

    /**
     * setActivityItems replaces this with the caller's list by plain assignment, so the adapter
     * keeps that same list object.
     */
    @Nonnull
    private List<ActivityDisplayable> items = new ArrayList<>();
    /**
     * Controls only the footer's visibility, and is changed only through setShowNoMoreItems.
     */
    private boolean showNoMoreItems = false;

    private ActivityItemIdProvider idProvider = ActivityItemIdProvider.INSTANCE;

    /**
     * Holds the position and actions that refreshItemAt could not apply because no view holder was
     * attached; clearSelection resets it.
     */
    @Nullable
    private Pair<Integer, List<Integer>> pendingPayload = null;

    private RecyclerType recyclerType = RecyclerType.ACTIVITY;
    private String title = "";
    /**
     * -1 means nothing is selected, so at most one row is ever selected.
     */
    private int selectedPosition = -1;

    /**
     * Always builds a REPORT adapter, so rows created here get only the click and long-click
     * listeners.
     */
    public CallReportPickerAdapter(@NonNull RecyclerViewClickListener clickListener,
                                   @NonNull RecyclerViewLongClickListener longClickListener) {
        this.clickListener = clickListener;
        firstActionListener = null;
        secondActionListener = null;
        thirdActionListener = null;
        fourthActionListener = null;
        fifthActionListener = null;
        sixthActionListener = null;
        seventhActionListener = null;
        this.longClickListener = longClickListener;
        recyclerType = RecyclerType.REPORT;
    }

    private CallerSettingModel getCallerSettingModel() {
        if (callerSettingModel == null) {
            callerSettingModel = new CallerSettingModel();
        }
        return callerSettingModel;
    }

    /**
     * Tells accessibility services that the row became selected once its visual state has been
     * updated.
     */
    private void sendSelectedEvent(final View v) {
        v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    /**
     * Switches one bound row between its selected and unselected look; for ACTIVITY rows, actions
     * holds the caller action and then the message action, used to colour the quick-action
     * buttons.
     */
    private void updateItemSelection(RecyclerView.ViewHolder holder, RecentListItemBinding binding, boolean toSelect, List<Integer> actions) {
        Context context = holder.itemView.getContext();
        View currentExpandedTray;
        Resources.Theme theme = context.getTheme();

        // Subscribed users get the premium tray and others the basic one, so only the tray that
        // fits the user is shown or hidden.
        if (subscriptionHelper.isSubscribed()) {
            currentExpandedTray = binding.expandedTrayPremium;
        } else {
            currentExpandedTray = binding.expandedTrayBasic;
        }

        // Clears the allow button's spoken label first; bindQuickActionButtons sets it again only
        // when a selected ACTIVITY row has actions.
        widgetUtils.setAccessibilityAction(binding.allowButtonBasic, "Select", "");

        if (toSelect) {
            if (recyclerType == RecyclerType.ACTIVITY) {
                binding.rootCard.setBackground(ResourcesCompat.getDrawable(holder.itemView.getResources(), R.drawable.bg_quick_action_expanded_border, theme));
                binding.rootCard.setElevation(8.0f);
                binding.rootCard.setCardElevation(8.0f);
                binding.expandedTraySeparator.setVisibility(View.VISIBLE);
                currentExpandedTray.setVisibility(View.VISIBLE);
            } else if (recyclerType == RecyclerType.REPORT) {
                // REPORT selection blanks the icon and initials descriptions with a
                // non-breaking-space string and shows the checkmark overlay instead of a tray.
                binding.icon.setContentDescription(context.getString(R.string.NonBreakingSpace));
                binding.initialsText.setContentDescription(context.getString(R.string.NonBreakingSpace));
                binding.initialsText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                binding.checkmarkOverlayFrame.setVisibility(View.VISIBLE);
            }

            sendSelectedEvent(binding.getRoot());

            // Runs for both recycler types after the branch above, so the single-line
            // transformation is the one left on the initials text.
            binding.initialsText.setTransformationMethod(new SingleLineTransformationMethod());
            if (recyclerType == RecyclerType.ACTIVITY)
                bindQuickActionButtons(holder, binding, actions);
        } else {
            // Collapsing undoes the expanded style: collapsed background, zero elevation and
            // hidden tray; REPORT rows only hide the checkmark.
            if (recyclerType == RecyclerType.ACTIVITY) {
                binding.rootCard.setBackground(ResourcesCompat.getDrawable(holder.itemView.getResources(), R.drawable.bg_quick_action_collapsed, theme));
                binding.rootCard.setElevation(0f);
                binding.rootCard.setCardElevation(0f);
                binding.expandedTraySeparator.setVisibility(View.INVISIBLE);
                currentExpandedTray.setVisibility(View.GONE);
            } else if (recyclerType == RecyclerType.REPORT) {
                binding.checkmarkOverlayFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the copy bubble only for an existing, non-private item that has an E.164 number;
     * otherwise nothing happens.
     */
    private void showCopyNumberPopup(
            Context context, final int position, RecentListItemBinding binding, @Nullable final Beacon217Subview subview) {
        ActivityDisplayable activity = this.getDisplayableAt(position);
        if (activity != null
                && !activity.isPrivate()
                && !WidgetUtils.isNullOrEmpty(activity.getE164Number())) {
            LayoutInflater inflater = ContextCompat.getSystemService(context, LayoutInflater.class);
            // Inflated with no parent because the PopupWindow, not a ViewGroup, holds the view.
            final View popupView = inflater.inflate(R.layout.confirmation_bubble_view, null);
            // The last argument makes the popup focusable, so a touch outside it dismisses it.
            final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.showAsDropDown(binding.callDetailsCallerInformation.recentItemNameText, 0, 0);
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics beacon is sent only when the caller supplied a subview.
                    if(subview != null) {
                        beaconBuilderProvider.getValue().getBeacon217(Beacon217View.DETAILS.Actions.COPY_NUMBER.INSTANCE)
                                .put("View", Beacon217View.ACTIVITY.INSTANCE.getName())
                                .put("Subview", subview.getName())
                                .send();
                    }
                    // The number is read again from items by position when the popup is tapped,
                    // not from the item checked when it opened.
                    widgetUtils.copyToClipboard(context, items.get(position).getE164Number());
                    eventManager.logEvent(context, "Copy_number_to_clipboard");
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * When the row is on screen, its views are updated at once, and position == selectedPosition
     * decides between selected and collapsed; otherwise notifyItemChanged lets onBindViewHolder
     * redraw it later.
     */
    private void refreshItemAt(int position, RecyclerView recyclerView, List<Integer> actions) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            // The footer has no RecentListItemBinding, so there is nothing to restyle.
            if (getItemViewType(position) == ItemType.FOOTER.getValue()) {
                return;
            }

            if (position < 0 || position >= items.size()) {
                return;
            }

            ViewDataBinding binder = DataBindingUtil.getBinding(holder.itemView);
            if (binder instanceof RecentListItemBinding) {
                RecentListItemBinding binding = (RecentListItemBinding) binder;
                updateItemSelection(holder, binding, position == selectedPosition, actions);
            }
        } else {
            pendingPayload = new Pair<>(position, actions);
            notifyItemChanged(position);
        }
    }

    /**
     * actions[0] is the caller action and actions[1] the message action; an empty list leaves the
     * buttons untouched, and a non-empty list needs a second element unless actions[0] is BLOCKED.
     */
    private void bindQuickActionButtons(RecyclerView.ViewHolder holder, RecentListItemBinding binding, List<Integer> actions) {
        Context context = holder.itemView.getContext();

        ImageView allowButtonIcon = binding.allowIconBasic;
        TextView allowButtonTitle = binding.allowTitleBasic;
        ImageView blockButtonIcon = binding.blockIconPremium;
        TextView blockButtonTitle = binding.blockTitlePremium;

        if (!actions.isEmpty()) {
            // With [APPROVED, BLOCKED] both buttons are highlighted and read "allowed" and
            // "blocked"; with [APPROVED, NONE] only allow is highlighted.
            if (actions.get(0) == UserPreference.Action.APPROVED.getValue()) {
                allowButtonIcon.setColorFilter(ContextCompat.getColor(context, R.color.magenta_or_royal_purple), android.graphics.PorterDuff.Mode.SRC_ATOP);
                allowButtonTitle.setTextColor(ContextCompat.getColor(context, R.color.magenta_or_royal_purple));
                allowButtonTitle.setText(R.string.general_allowed);
                widgetUtils.setAccessibilityAction(binding.allowButtonBasic, "Select", "Allowed Button");

                if (actions.get(1) == UserPreference.Action.BLOCKED.getValue()) {
                    blockButtonIcon.setColorFilter(ContextCompat.getColor(context, R.color.magenta_or_royal_purple), android.graphics.PorterDuff.Mode.SRC_IN);
                    blockButtonTitle.setTextColor(ContextCompat.getColor(context, R.color.magenta_or_royal_purple));
                    blockButtonTitle.setText(R.string.general_blocked);
                } else {
                    blockButtonIcon.clearColorFilter();
                    blockButtonTitle.setTextColor(ContextCompat.getColor(context, R.color.grey_17));
                    blockButtonTitle.setText(R.string.general_block);
                }
            } else if (actions.get(0) == UserPreference.Action.BLOCKED.getValue() || actions.get(1) == UserPreference.Action.BLOCKED.getValue()) {
                blockButtonIcon.setColorFilter(ContextCompat.getColor(context, R.color.magenta_or_royal_purple), android.graphics.PorterDuff.Mode.SRC_IN);
                blockButtonTitle.setTextColor(ContextCompat.getColor(context, R.color.magenta_or_royal_purple));
                blockButtonTitle.setText(R.string.general_blocked);

                allowButtonIcon.clearColorFilter();
                allowButtonTitle.setTextColor(ContextCompat.getColor(context, R.color.grey_17));
                allowButtonTitle.setText(R.string.activity_quick_action_allow);
                widgetUtils.setAccessibilityAction(binding.allowButtonBasic, "Select", "Allow Button");
            } else {
                // With no approve or block, both buttons are reset, but their titles turn grey
                // only while the button can be clicked.
                if (binding.blockButtonPremium.isClickable())
                    blockButtonTitle.setTextColor(ContextCompat.getColor(context, R.color.grey_17));

                if (binding.allowButtonBasic.isClickable())
                    allowButtonTitle.setTextColor(ContextCompat.getColor(context, R.color.grey_17));

                blockButtonTitle.setText(R.string.general_block);
                blockButtonIcon.clearColorFilter();
                allowButtonIcon.clearColorFilter();

                allowButtonTitle.setText(R.string.activity_quick_action_allow);
                widgetUtils.setAccessibilityAction(binding.allowButtonBasic, "Select", "Allow Button");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Even an empty list gives a count of 1, because the footer is always present.
        return items.size() + 1; // Add one for footer
    }

    /**
     * An empty list returns 0, which is then the footer's id; with 3 items, position 3 is the
     * footer and gets the fixed constant; ActivityItem rows use their control number and other
     * rows their hashCode.
     */
    @Override
    public long getItemId(int position) {
        if (items.isEmpty()) {
            return 0L;
        }
        if (position >= items.size()) {
            return 136348168L;
        }
        return ((items.get(position) instanceof ActivityItem) ? ((ActivityItem) items.get(position)).getControlNumber() : items.get(position).hashCode());
    }

    @Override
    public final int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return ItemType.FOOTER.getValue();
        } else {
            return ItemType.NORMAL.getValue();
        }
    }

    /**
     * Notifying the old position makes onBindViewHolder redraw it collapsed, now that
     * selectedPosition no longer matches it.
     */
    public void clearSelection() {
        if (selectedPosition != -1) {
            int oldSelectedIndex = selectedPosition;
            selectedPosition = -1;
            notifyItemChanged(oldSelectedIndex);
        }
        pendingPayload = null;
    }


    /**
     * Returns null and logs a warning for any position outside the list, including the footer
     * position items.size().
     */
    @Nullable
    public ActivityDisplayable getDisplayableAt(final int position) {
        try {
            return items.get(position);
        } catch (Exception e) {
            LogUtil.warn("ActivityRecyclerViewAdapter2#", "Asked for a call activity in position " +
                    position + " out of " + items.size());
            return null;
        }
    }

    public boolean hasSelection() {
        return selectedPosition != -1;
    }

    /**
     * Only exactly items.size() counts as the footer, so negative or larger positions are reported
     * as NORMAL.
     */
    boolean isFooterPosition(int position) {
        return position == items.size();
    }

    /**
     * The footer's accessibility text is taken from its TextView once, when the holder is built.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView footerTextView;

        FooterViewHolder(View itemView) {
            super(itemView);
            footerTextView = itemView.findViewById(R.id.footer_item_text_view);
            AccessibilityNodeHelper.INSTANCE.setAccessibilityDelegate(
                    itemView,
                    null,
                    footerTextView.getText().toString(),
                    null,
                    true,
                    false,
                    null);
        }
    }

    /**
     * Needs a position whose view holder is currently attached and is a GenericViewHolder, since
     * the holder is cast and used directly.
     */
    public void showCopyNumberPopupAt(Context context, final int position, RecyclerView recyclerView, @Nullable final Beacon217Subview subview) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        GenericViewHolder genericViewHolder = (GenericViewHolder) holder;
        RecentListItemBinding binding = DataBindingUtil.getBinding(genericViewHolder.itemView);
        showCopyNumberPopup(context, position, binding, subview);
    }

    /**
     * With selectedPosition 2, tapping 2 clears the selection, and tapping 5 collapses 2 and then
     * selects 5; skipCollapse true re-applies a selection even to the same position or to the
     * footer.
     */
    public void selectItem(int position, @NonNull RecyclerView recyclerView, List<Integer> actions, boolean skipCollapse) {
        //Avoid expanding the same item or a footer item
        if ((position == selectedPosition || getItemViewType(position) == ItemType.FOOTER.getValue()) && !skipCollapse) {
            //But close if previously expanded and same item clicked
            if (position == selectedPosition) {
                clearSelection();
            }
            return;
        }

        int oldSelectedIndex = selectedPosition;

        // Collapse the previously selected item.
        if (oldSelectedIndex >= 0) {
            // Setting -1 before refreshing makes refreshItemAt draw the old row collapsed, because
            // its position no longer equals selectedPosition.
            selectedPosition = -1;
            refreshItemAt(oldSelectedIndex, recyclerView, actions);
        }

        // Select the requested item.
        selectedPosition = position;

        refreshItemAt(position, recyclerView, actions);
    }

    /**
     * Rows are fully rebuilt from items and selectedPosition on each bind, so recycled views carry
     * no leftover selection state.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ItemType.FOOTER.getValue()) {
            final FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.itemView.setVisibility(showNoMoreItems ? View.VISIBLE : View.GONE);
            return;
        } else if (position < 0 || position >= items.size()) {
            return;
        }

        ViewDataBinding binder = DataBindingUtil.getBinding(holder.itemView);
        GenericViewHolder genericHolder = (GenericViewHolder) holder;
        ActivityDisplayable item = items.get(position);
        boolean isSubscribed = subscriptionHelper.isSubscribed();
        if (binder instanceof RecentListItemBinding) {
            RecentListItemBinding binding = (RecentListItemBinding) binder;
            binding.setExpanded(isSubscribed);
            // The list order, caller action then message action, is the order
            // bindQuickActionButtons expects; a missing setting counts as NONE.
            if (position == selectedPosition) {
                CallerSetting callerSetting = getCallerSettingModel().getCallerSetting(item.getE164Number());
                MessageSetting messageSetting = getCallerSettingModel().getMessageSetting(item.getE164Number());

                ArrayList<Integer> existingActions = new ArrayList<>();
                existingActions.add((callerSetting != null) ? callerSetting.getAction() : UserPreference.Action.NONE.getValue());
                existingActions.add((messageSetting != null) ? messageSetting.getAction() : UserPreference.Action.NONE.getValue());
                updateItemSelection(holder, binding, true, existingActions);
            } else {
                // Collapsed rows get a NONE pair; updateItemSelection does not read the actions
                // when collapsing.
                List<Integer> collapsedActionState = new ArrayList<>(Arrays.asList(UserPreference.Action.NONE.getValue(), UserPreference.Action.NONE.getValue()));
                updateItemSelection(holder, binding, false, collapsedActionState);
            }
        }
        // The tag is tied to the item id, not the position, so it follows the item when the list
        // changes.
        genericHolder.setOverflowTag("icl_overflow_position_" + items.get(position).getId());

        if (!item.isPrivate()
                && !WidgetUtils.isNullOrEmpty(item.getE164Number())
                && PhoneNumberHelper.isValidNumber(item.getE164Number())
                // Numbers longer than 15 digits are treated as private, so the action options are hidden.
                && item.getE164Number().length() <= 15) {
            genericHolder.setQuickActionsEnabled(true);
            genericHolder.setPremiumActionsEnabled(true, isSubscribed);
            genericHolder.setOverflowEnabled(true);
        } else {
            genericHolder.disableQuickActions();
            genericHolder.disablePremiumActions();
            genericHolder.disableOverflow();
        }

        if (items.get(position) instanceof ActivityItem) {
            WidgetUtils.bindActivityItem((ActivityItem) item, genericHolder);
        } else if (items.get(position) instanceof EventSummaryItem) {
            WidgetUtils.bindEventSummaryItem((EventSummaryItem) item, genericHolder);
        }
        boolean positionIsSelected = (position == selectedPosition);
        // The second argument is true only for REPORT adapters.
        genericHolder.setSelectionState(positionIsSelected, recyclerType == RecyclerType.REPORT ? true : false);

        // Gives each row a view id taken from its position through idProvider.
        holder.itemView.setId(idProvider.idForPosition(position));
    }

    /**
     * The footer is inflated against its parent without being attached; item rows are inflated
     * with no parent and take the binding's expanded flag from the current subscription.
     */
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecentListItemBinding itemBinding;

        if (viewType == ItemType.FOOTER.getValue()) {
            View footerItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_item, parent, false);
            return new FooterViewHolder(footerItem);
        } else {
            itemBinding = RecentListItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            itemBinding.setExpanded(subscriptionHelper.isSubscribed());
        }

        UIAnalyticConfigurator.getInstance().configureView("Activity Item", itemBinding.getRoot());
        if (recyclerType == RecyclerType.ACTIVITY)
            return new GenericViewHolder(itemBinding.getRoot(), clickListener, firstActionListener,
                    secondActionListener, thirdActionListener, fourthActionListener, longClickListener,
                    fifthActionListener, sixthActionListener, seventhActionListener);// Action Listeners not passed to Report
        else
            return new GenericViewHolder(itemBinding.getRoot(), clickListener, null,
                    null, null, null, longClickListener,
                    null, null, null);
    }

    /**
     * When the current list is empty, a full refresh is done; otherwise the diff is worked out
     * between the old list and the new one before items is replaced, then sent to the adapter.
     * Diff positions match adapter positions because the footer comes after every item.
     */
    public void setActivityItems(List<ActivityDisplayable> newItems) {
        final boolean isEmptyList;
        DiffUtil.DiffResult dsc = null;

        if (items.isEmpty()) {
            isEmptyList = true;
            items = newItems;
        } else {
            dsc = DiffUtil.calculateDiff(new ActivityDiffUtil(items, newItems));
            isEmptyList = false;
            items = newItems;
        }

        if (isEmptyList) {
            LogUtil.debug("ActivityRecyclerViewAdapter2#setActivityItems", "setting items in RecyclerView - empty?" + newItems.isEmpty());
            notifyDataSetChanged();
        } else {
            dsc.dispatchUpdatesTo(this);
            LogUtil.debug("ActivityRecyclerViewAdapter2#setActivityItems", "setting items in RecyclerView - empty?" + newItems.isEmpty());
        }
    }

    /**
     * Ignored when the value has not changed or there are fewer than two items; otherwise only the
     * footer at position items.size() is redrawn.
     */
    public void setShowNoMoreItems(boolean show) {
        if (show == showNoMoreItems || items.size() <= 1) {
            LogUtil.debug("ActivityRecyclerViewAdapter2#setShowNoItems", "Incoming value already assigned to setShowNoItems or list was empty.");
            return;
        }

        LogUtil.debug("ActivityRecyclerViewAdapter2#setShowNoItems", "setting showNoMoreItems=" + show);
        showNoMoreItems = show;
        notifyItemChanged(items.size());
    }
}
