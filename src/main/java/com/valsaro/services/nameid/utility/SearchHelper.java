/*
 * Builds the result lists for several search screens from recent call activity, message event
 * summaries, stored caller and message settings, and device contacts, and delivers them as RxJava
 * Observables of SearchResponse. Each public query wraps a private emit method in
 * Observable.create, so the use cases and lookups run on each subscription and push one response
 * through onNext. queryWithText zips a contact search with activity candidates and merges them in
 * buildAddSearchResponse. Callers can then pass a response to cleanUpResponse, which either sorts
 * it by date or removes hidden, private, short, duplicate or already managed numbers, depending on
 * the goal.
 */
package com.valsaro.services.nameid.utility;

import android.content.Context;

import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting;
import com.valsaro.services.nameid.R;
import com.valsaro.services.nameid.api.ApiUtils;
import com.valsaro.services.nameid.core.di.AppServiceLocator;
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetActivityItemsForSearchUseCase;
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetEventSummaryItemsForSearchUseCase;
import com.valsaro.services.nameid.domain.usecase.pnb.GetCallerSettingsUseCase;
import com.valsaro.services.nameid.domain.usecase.pnb.GetMessageSettingsUseCase;
import com.valsaro.services.nameid.manage.Manage;
import com.valsaro.services.nameid.model.Caller;
import com.valsaro.services.nameid.model.CallerDetailsData;
import com.valsaro.services.nameid.model.CallerSetting;
import com.valsaro.services.nameid.model.Contact;
import com.valsaro.services.nameid.model.MessageSetting;
import com.valsaro.services.nameid.model.SearchItem;
import com.valsaro.services.nameid.model.UserPreference;
import com.valsaro.services.nameid.model.activity.ActivityDisplayable;
import com.valsaro.services.nameid.model.activity.ActivityItem;
import com.valsaro.services.nameid.model.activity.CallType;
import com.valsaro.services.nameid.model.activity.EventSummaryItem;
import com.valsaro.services.nameid.ui.search.NameIDSearch;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only use case references, so every query reads the use cases' current lists when it is
 * subscribed, not when the helper is built.
 */
public class SearchHelper {

    private final GetActivityItemsForSearchUseCase activityItemsUseCase;
    private final GetEventSummaryItemsForSearchUseCase eventSummaryUseCase;
    private final GetCallerSettingsUseCase callerSettingsUseCase;
    private final GetMessageSettingsUseCase messageSettingsUseCase;

    /**
     * Each use case is fetched from the AppServiceLocator singleton once per SearchHelper, and
     * later queries reuse these references.
     */
    public SearchHelper() {
        activityItemsUseCase = AppServiceLocator.INSTANCE.getActivityItemsForSearchUseCase();
        eventSummaryUseCase = AppServiceLocator.INSTANCE.getEventSummaryItemsForSearchUseCase();
        callerSettingsUseCase = AppServiceLocator.INSTANCE.getCallerSettingsUseCase();
        messageSettingsUseCase = AppServiceLocator.INSTANCE.getMessageSettingsUseCase();
    }

    /**
     * Inner, non-static class, so each instance is tied to a SearchHelper. Both fields default to
     * non-null values, so a response built without setters, such as the one queryPage returns for
     * a null tab, has an empty list and empty text.
     */
    public class SearchResponse {
        @Nonnull
        private List<SearchItem> items = new ArrayList<>();
        @Nonnull
        private String text = "";

        @Nonnull
        public List<SearchItem> getItems() {
            return items;
        }

        @Nonnull
        public String getText() {
            return text;
        }

        /**
         * Stores the given list itself, not a copy; sortByDate and cleanUpResponse later reorder
         * and remove from this same list in place.
         */
        public void setItems(@Nonnull List<SearchItem> anItems) {
            items = anItems;
        }

        public void setText(@Nonnull String aText) {
            text = aText;
        }
    }

    /**
     * With a null tab, the returned Observable emits one empty response without touching any use
     * case. Otherwise the work is deferred to emitPnbSearch until subscription. A null text means
     * no text filtering.
     */
    private Observable<SearchResponse> queryPage(@Nullable final Manage.PNBTab tab, @Nullable final String text, final Context context) {
        LogUtil.debug("SearchHelper", "Query for page: " + tab + " text: " + text);

        if (tab == null) {
            return Observable.just(new SearchResponse());
        }

        return Observable.create(emitter -> emitPnbSearch(tab, text, context, emitter));
    }

    /**
     * Passes only an ActivityItem or EventSummaryItem whose number has no caller or message
     * setting with an action other than NONE. A placeholder Caller, as emitPnbSearch builds, is
     * therefore never eligible.
     */
    private boolean isEligibleForAdd(@Nullable CallerDetailsData aDetails) {
        if (aDetails == null) {
            return false;
        }

        if (!((aDetails instanceof ActivityItem) || (aDetails instanceof EventSummaryItem))) {
            // Only recent activity items are eligible.
            return false;
        }

        if (hasNonNoneSetting(aDetails.getE164Number())) {
            return false;
        }

        return true;
    }

    /**
     * Reads settings through ApiUtils rather than the use cases. A missing setting counts the same
     * as one whose action is NONE, so the result is true only if at least one setting exists with
     * another action.
     */
    private boolean hasNonNoneSetting(String aNumber) {
        CallerSetting callerSetting = ApiUtils.getCallerSetting(aNumber);
        MessageSetting messageSetting = ApiUtils.getMessageSetting(aNumber);

        if ((callerSetting != null) && (callerSetting.getAction() != UserPreference.Action.NONE.getValue())) {
            return true;
        }

        if ((messageSetting != null) && (messageSetting.getAction() != UserPreference.Action.NONE.getValue())) {
            return true;
        }

        return false;
    }

    /**
     * Checks only caller settings, not message settings, and only the first setting whose number
     * equals aNumber exactly. If that first match has action NONE, the result is false even when a
     * later entry for the same number has another action.
     */
    private boolean hasActiveSetting(String aNumber) {
        Optional<CallerSetting> callerSetting = callerSettingsUseCase.getCallerSettings().stream().filter(setting -> matchesNumberSetting(aNumber, setting)).findFirst();
        if (callerSetting.isPresent() && callerSetting.get().getAction() != UserPreference.Action.NONE.getValue()) {
            return true;
        }

        return false;
    }

    /**
     * Items without caller details, such as the contact-only items from buildAddSearchResponse,
     * always fail this check.
     */
    private static boolean hasPublicCallerDetails(SearchItem aSearchItem) {
        return (aSearchItem.getCallerDetailsData() != null)
                && !aSearchItem.getCallerDetailsData().isPrivate();
    }

    /**
     * Builds items from copies of the activity and summary objects, so renaming a caller to the
     * unknown string changes only the copy. A null type or ALL includes both sources, CALLS
     * includes only call activity, and MESSAGE includes only event summaries.
     */
    private void emitCallActivitySearch(CallType type, Boolean callWatchEnabled, Context context, String text, ObservableEmitter<SearchResponse> emitter) throws Exception {
        List<SearchItem> searchItems = new ArrayList<>();
        List<ActivityItem> activityItemList = activityItemsUseCase.getActivityItems();
        List<EventSummaryItem> eventSummaryItems = eventSummaryUseCase.getEventSummaryItems();

        if (type == null || type == CallType.ALL || type == CallType.CALLS) {
            for (final ActivityItem activityItem : activityItemList) {
                SearchItem searchItem = new SearchItem();
                searchItem.setCallerDetailsData(activityItem.copy());
                searchItem.setShouldHighlightCallActivity(activityItem.shouldHighlight());
                Contact contact = ContactLookup.getInstance().lookupContact(activityItem.getE164Number());
                searchItem.setContact(contact);

                // The caller name is replaced before text matching, so a search for the localized
                // unknown word finds these items. callWatchEnabled is unboxed only when the first
                // three conditions hold, so a null value throws NullPointerException only in that
                // case.
                if (WidgetUtils.isUnknownNumber(activityItem.getE164Number()) &&
                        contact == null &&
                        searchItem.getCallerDetailsData() instanceof ActivityItem &&
                        callWatchEnabled) {
                    ActivityItem itm = (ActivityItem)searchItem.getCallerDetailsData();
                    itm.setCallerName(context.getString(R.string.unknown));
                    searchItem.setCallerDetailsData(itm);
                }

                // A null text keeps every item; otherwise matchesSearchText decides.
                if (text == null || matchesSearchText(text, context, searchItem)) {
                    searchItems.add(searchItem);
                }
            }
        }

        if (type == null || type == CallType.ALL || type == CallType.MESSAGE) {
            for (final EventSummaryItem eventSummary : eventSummaryItems) {
                SearchItem searchItem = new SearchItem();
                searchItem.setCallerDetailsData(eventSummary.copy());
                searchItem.setShouldHighlightCallActivity(eventSummary.shouldHighlight());
                searchItem.setContact(ContactLookup.getInstance().lookupContact(eventSummary.getE164Number()));

                if (text == null || matchesSearchText(text, context, searchItem)) {
                    searchItems.add(searchItem);
                }
            }
        }

        // If PhoneNumberHelper treats the text as a phone number, text of 10 or more characters
        // empties the result entirely, while shorter text keeps only items with public caller
        // details. For example, a 7-character number keeps public items, and a 10-character number
        // returns an empty list.
        if (text != null && text.length() >= 10 && PhoneNumberHelper.isPhoneNumber(text)) {
            // searching text is a full phone number, return nothing
            searchItems = Collections.emptyList();
        } else if (text != null && PhoneNumberHelper.isPhoneNumber(text)) {
            // searching text is a phone number, keep only items with public caller details
            searchItems = searchItems.stream().filter(SearchHelper::hasPublicCallerDetails).collect(Collectors.toList());
        }

        SearchResponse response = new SearchResponse();
        // Sorting runs after filtering, so SearchItemComparator receives only the kept items and
        // their count.
        kotlin.collections.CollectionsKt.sortWith(searchItems, new SearchItemComparator(searchItems.size(), context));
        response.setItems(searchItems);
        // A null query is reported as an empty string, which keeps the @Nonnull contract on
        // SearchResponse.
        response.setText((text != null) ? text : "");
        emitter.onNext(response);
    }

    /**
     * Emits whatever ContactUtils.searchContacts returns for this text, with false as its third
     * argument. Anything it throws reaches the subscriber through Observable.create.
     */
    private static void emitContactSearch(String text, Context context, ObservableEmitter<List<Contact>> emitter) throws Exception {
            emitter.onNext(ContactUtils.searchContacts(text, context, false));
    }

    /**
     * Walks the activity in the given order. It skips private numbers, unknown numbers, and
     * numbers that match an already added item, compared case-insensitively. For each kept item,
     * it attaches the first contact whose email or E.164-formatted number matches, removing that
     * contact from the list. Contacts left unmatched are appended afterwards as contact-only
     * items, and the contacts list passed in is changed.
     */
    private SearchResponse buildAddSearchResponse(NameIDSearch.Goal goal,
                                                         String loweredText,
                                                         ArrayList possibleBuckets,
                                                         String text,
                                                         List<Contact> contacts,
                                                         Collection<CallerDetailsData> activityItems) throws Exception {
        List<SearchItem> searchItemList = new ArrayList<>();
        for (CallerDetailsData activityItem : activityItems) {
            if (activityItem.isPrivate() || WidgetUtils.isUnknownNumber(activityItem.getE164Number())) {
                continue;
            }
            boolean addContactItem = true;
            // The duplicate check covers only items already added, so under the Add goal a number
            // rejected by the text filter can be tried again by a later item with the same number.
            for (SearchItem item : searchItemList) {
                CallerDetailsData callerDetails = item.getCallerDetailsData();
                if (callerDetails != null && callerDetails.getE164Number().equalsIgnoreCase(activityItem.getE164Number()))
                    addContactItem = false;
            }
            if(!addContactItem)
                continue;

            SearchItem searchItem = new SearchItem();
            searchItem.setCallerDetailsData(activityItem.copy());
            // go through contact list and see if there is a match
            for (Contact contact : contacts) {
                // Each removal from contacts is followed at once by break, so the for-each
                // iterator never advances over the changed list, which would otherwise throw
                // ConcurrentModificationException.
                if (activityItem.isEmail() && contact.isEmail()
                        && activityItem.getE164Number().equalsIgnoreCase(contact.getNumber())) {
                    contacts.remove(contact);
                    searchItem.setContact(contact);
                    break;
                }
                if (PhoneNumberHelper.formatNumberToE164(contact.getNumber()).equals(activityItem.getE164Number())) {
                    contacts.remove(contact);
                    searchItem.setContact(contact);
                    break;
                }
            }
            // The contact is matched before this filter runs, so a contact claimed by a rejected
            // activity item is also gone from the trailing contact-only items. For other goals,
            // every activity item is kept, because getFilteredActivity has already filtered by
            // text and buckets.
            if (goal == NameIDSearch.Goal.Add) {
                // filter out numbers that don't have matching text or bucket names
                String contactName = "";
                if (searchItem.getContact() != null &&
                        searchItem.getContact().getName() != null) {
                    contactName = searchItem.getContact().getName().toLowerCase();
                }
                // Any one of these four matches keeps the item. For example, with lowered text
                // "ann", a contact named "Annie" matches even if the display name and number do
                // not.
                if (contactName.contains(loweredText) ||
                        activityItem.getDisplayName().toLowerCase().contains(loweredText) ||
                        activityItem.getE164Number().toLowerCase().contains(loweredText) ||
                        possibleBuckets.contains(activityItem.getCategory())) {
                    searchItemList.add(searchItem);
                }
            } else {
                searchItemList.add(searchItem);
            }
        }
        // convert any contacts that don't have activity
        for (Contact nameIDContact : contacts) {
            SearchItem searchItem = new SearchItem();
            searchItem.setContact(nameIDContact);
            searchItemList.add(searchItem);
        }
        SearchResponse response = new SearchResponse();
        response.setText(text);
        response.setItems(searchItemList);

        return response;
    }

    /**
     * Supplies the Add goal's candidates: every activity item, unfiltered, without event
     * summaries, copied into a new collection typed as CallerDetailsData.
     */
    private void emitActivityItems(
            ObservableEmitter<Collection<CallerDetailsData>> emitter
    ) throws Exception {
        List<ActivityItem> activityItems = activityItemsUseCase.getActivityItems();
        Collection<CallerDetailsData> detailsData = new ArrayList<>(activityItems);
        emitter.onNext(detailsData);
    }

    /**
     * Returns true only when all three checks fail. The number test is case-sensitive, the caller
     * name test ignores case, and the bucket test looks up the item's bucket id in the list from
     * getPossibleBucketIds. For example, text "555" keeps an item whose number contains 555
     * whatever its name.
     */
    private static boolean doesNotMatchFilter(String text, List buckets, ActivityItem activityItem) {
        return !activityItem.getE164Number().contains(text)
                && !activityItem.getCallerName().toLowerCase().contains(text.toLowerCase())
                && !buckets.contains(activityItem.getBucketId());
    }
    private void emitFilteredActivity(
            String text,
            List buckets,
            ObservableEmitter<Collection<CallerDetailsData>> emitter
    ) throws Exception {
        List<ActivityItem> activityItems = activityItemsUseCase.getActivityItems();
        // removeIf acts on the list object the use case returned, before it is copied into the
        // emitted collection.
        activityItems.removeIf(item ->
                doesNotMatchFilter(text, buckets, item)
        );
        Collection<CallerDetailsData> detailsData = new ArrayList<>(activityItems);
        emitter.onNext(detailsData);
    }

    /**
     * Records flagged by getDeleteRecord are excluded from the PNB search candidates.
     */
    private static boolean isNotDeleted(ActivityItem activityItem) {
        return !activityItem.getDeleteRecord();
    }

    private static boolean isSummaryNotDeleted(EventSummaryItem eventSummaryItem) {
        return !eventSummaryItem.getDeleteRecord();
    }

    /**
     * Exact string equality on E.164 numbers, with no normalization, so differently formatted
     * forms of one number do not match.
     */
    private static boolean matchesPreferenceNumber(UserPreference userPreference, ActivityDisplayable activityItem) {
        return activityItem.getE164Number().equals(userPreference.getE164Number());
    }

    /**
     * Each stored preference whose action equals the tab's action yields one candidate item. That
     * item carries the newest non-deleted call or summary for its number, or a placeholder Caller
     * when the number has none. After text filtering and sorting, distinctBy keeps the first item
     * per number, so a number with both a caller and a message setting appears once.
     */
    private void emitPnbSearch(Manage.PNBTab tab, String text, Context context, ObservableEmitter<SearchResponse> emitter) throws Exception {
        List<SearchItem> searchItems = new ArrayList<>();
        List<UserPreference> userPreferences = new ArrayList<>();

        List<CallerSetting> callerSettings = callerSettingsUseCase.getCallerSettings().stream()
                .filter(setting -> matchesTabCallerSetting(tab, setting))
                .collect(Collectors.toList());
        userPreferences.addAll(callerSettings);

        // Message settings join the candidates only while Feature.PNB_MESSAGING is enabled;
        // otherwise only caller settings drive the results.
        if (Feature.PNB_MESSAGING.isEnabled()) {
            List<MessageSetting> messageSettings = messageSettingsUseCase.getMessageSettings().stream()
                    .filter(setting -> matchesTabMessageSetting(tab, setting))
                    .collect(Collectors.toList());
            userPreferences.addAll(messageSettings);
        }

        List<ActivityItem> activityItems = activityItemsUseCase.getActivityItems().stream()
                .filter(SearchHelper::isNotDeleted)
                .collect(Collectors.toList());
        List<EventSummaryItem> eventSummaryItems = eventSummaryUseCase.getEventSummaryItems().stream()
                .filter(SearchHelper::isSummaryNotDeleted)
                .collect(Collectors.toList());

        List<ActivityDisplayable> activityDisplayableList = new ArrayList<>(activityItems);
        activityDisplayableList.addAll(eventSummaryItems);

        /*
         * In case we have more than one activity item or event summary item for a number,
         * sort them based on timestamp.
         */
        List<ActivityDisplayable> combinedActivityItems = activityDisplayableList.stream()
                .sorted(Comparator.comparing(ActivityDisplayable::getTimeStamp).reversed())
                .collect(Collectors.toList());

        // Sorting newest first means findFirst picks the most recent activity for the number. The
        // scan is linear per preference, so cost grows with preferences times activities.
        for (UserPreference pref : userPreferences) {
            // find the first activity for the stored userPreference number
            ActivityDisplayable recentActivity = combinedActivityItems.stream()
                    .filter(item -> matchesPreferenceNumber(pref, item))
                    .findFirst()
                    .orElse(null);
            SearchItem searchItem = new SearchItem();
            // instanceof is also false for null, so a number without activity, or an activity that
            // is not CallerDetailsData, gets the placeholder Caller.
            if (recentActivity instanceof CallerDetailsData) {
                searchItem.setCallerDetailsData((CallerDetailsData) recentActivity);
            } else {
                LogUtil.debug("SearchHelper", "No recent activity for callerSetting! " + pref.getE164Number());
                // No recent activity for this number, use a placeholder caller
                Caller caller = new Caller();
                caller.setE164Number(pref.getE164Number());
                caller.setNumberAsInput(pref.getE164Number());
                searchItem.setCallerDetailsData(caller);
            }
            // A preference without a display string gets an empty string, so the later toLowerCase
            // calls in matchesPnbText have a value to work on.
            String displayString = pref.tryGetDisplayString();
            if (displayString == null) {
                displayString = "";
            }
            searchItem.setPrimaryDisplayInfo(displayString);
            Contact contact = ContactLookup.getInstance().lookupContact(pref.getE164Number());
            searchItem.setContact(contact);
            // filter by the search text when one is given
            if (text == null || matchesPnbText(text, searchItem, context)) {
                searchItems.add(searchItem);
            }
        }
        // Sorting happens before distinctBy because distinctBy keeps the first occurrence, so the
        // comparator decides which duplicate survives.
        kotlin.collections.CollectionsKt.sortWith(searchItems, new SearchItemComparator(searchItems.size(), context));
        // keep only distinct phone numbers
        searchItems = CollectionsKt.distinctBy(searchItems, SearchItem::getE164Number);

        SearchResponse response = new SearchResponse();
        response.setItems(searchItems);
        response.setText((text != null) ? text : "");
        emitter.onNext(response);
    }

    /**
     * Compares the stored action integer with the tab action's value; queryPage never reaches here
     * with a null tab.
     */
    private static boolean matchesTabCallerSetting(Manage.PNBTab tab, CallerSetting setting) {
        return setting.getAction() == tab.getAction().getValue();
    }

    private static boolean matchesTabMessageSetting(Manage.PNBTab tab, MessageSetting setting) {
        return setting.getAction() == tab.getAction().getValue();
    }

    /**
     * Builds items the same way as emitCallActivitySearch, but with no text filter and no unknown
     * renaming. A null type keeps call items first and then summaries, in use-case order. The two
     * removeIf passes can drop only event summary items, never call activity.
     */
    private void emitCallTypeList(CallType type, Context context, ObservableEmitter<SearchResponse> emitter) throws Exception {
        List<SearchItem> searchItems = new ArrayList<>();
        List<ActivityItem> activityItemList = activityItemsUseCase.getActivityItems();
        List<EventSummaryItem> eventSummaryItems = eventSummaryUseCase.getEventSummaryItems();

        if (type == null || type == CallType.ALL || type == CallType.CALLS) {
            for (final ActivityItem activityItem : activityItemList) {
                SearchItem searchItem = new SearchItem();
                searchItem.setCallerDetailsData(activityItem.copy());
                searchItem.setShouldHighlightCallActivity(activityItem.shouldHighlight());
                searchItem.setContact(ContactLookup.getInstance().lookupContact(activityItem.getE164Number()));
                searchItems.add(searchItem);
            }
        }

        if (type == null || type == CallType.ALL || type == CallType.MESSAGE) {
            for (final EventSummaryItem eventSummary : eventSummaryItems) {
                SearchItem searchItem = new SearchItem();
                searchItem.setCallerDetailsData(eventSummary.copy());
                searchItem.setShouldHighlightCallActivity(eventSummary.shouldHighlight());
                searchItem.setContact(ContactLookup.getInstance().lookupContact(eventSummary.getE164Number()));
                searchItems.add(searchItem);
            }
        }

        SearchResponse response = new SearchResponse();
        if (type != null) {
        // only sort the list when a call type is given
            kotlin.collections.CollectionsKt.sortWith(searchItems, new SearchItemComparator(searchItems.size(), context));
        }
        //Remove invalid numbers from search list
        searchItems.removeIf(SearchHelper.this::isInvalidEventNumber);
        //Remove short numbers from search list
        searchItems.removeIf(SearchHelper.this::isShortEventNumber);
        response.setItems(searchItems);
        response.setText("");
        emitter.onNext(response);
    }

    private static boolean matchesNumberSetting(String aNumber, CallerSetting setting) {
        return setting.getE164Number().equals(aNumber);
    }

    /**
     * Negates the date comparison so later dates come first; for example, an item dated one day
     * after another sorts ahead of it. The method returns 0 whenever either item lacks caller
     * details.
     */
    private static int compareByDateDesc(SearchItem left, SearchItem right) {
        if (left.getCallerDetailsData() != null && right.getCallerDetailsData() != null) {
            return ((-1) * (left.getCallerDetailsData().getDate().compareTo(right.getCallerDetailsData().getDate())));
        }
        return 0;
    }

    /**
     * Sorts the response's own list in place through List.sort.
     */
    private void sortByDate(SearchResponse aResponse) {
        aResponse.getItems().sort((l, r) -> compareByDateDesc(l, r));
    }

    /**
     * Matches case-insensitively against the number, the caller details' display info, the item's
     * context-based display info, and the display string stored from the preference in
     * emitPnbSearch. Any one substring hit keeps the item. Caller details must be present, as they
     * always are for items built in emitPnbSearch.
     */
    private boolean matchesPnbText(String aText, SearchItem aSearchItem, Context aContext) {
        return (aSearchItem.getE164Number().toLowerCase().contains(aText.toLowerCase()) ||
                aSearchItem.getCallerDetailsData().getPrimaryDisplayInfo(aContext).toLowerCase().contains(aText.toLowerCase()) ||
                aSearchItem.getPrimaryDisplayInfo(aContext).toLowerCase().contains(aText.toLowerCase()) ||
                aSearchItem.getPrimaryDisplayInfo().toLowerCase().contains(aText.toLowerCase()));
    }

    /**
     * Only event summaries are tested, on the raw originating number including any '+'. The result
     * is true for lengths under 7 and for lengths of exactly 8 or 9. For example, lengths 6, 8 and
     * 9 are removed, while 7 and 10 are kept.
     */
    private Boolean isShortEventNumber(SearchItem aSearchItem) {
        CallerDetailsData callerDetails = aSearchItem.getCallerDetailsData();
        if (callerDetails instanceof EventSummaryItem) {
            final String eventOriginatingNumber = ((EventSummaryItem) callerDetails).getOriginatingNumber();
            final int ONE_DIGIT = 7;
            final int INTERNATIONAL_COUNTRY_CODE = 8;
            final int COUNTRY_CODE = 9;
            return eventOriginatingNumber.length() < ONE_DIGIT ||
                    eventOriginatingNumber.length() == INTERNATIONAL_COUNTRY_CODE ||
                    eventOriginatingNumber.length() == COUNTRY_CODE;
        }
        return Boolean.FALSE;
    }

    private Boolean isInvalidEventNumber(SearchItem aSearchItem) {
        CallerDetailsData callerDetails = aSearchItem.getCallerDetailsData();
        if (callerDetails instanceof EventSummaryItem) {
            // Every '+' is removed before the numeric check, so "+15551234567" is tested as
            // "15551234567". Non-event items return false and are never removed here.
            final String eventOriginatingNumber = ((EventSummaryItem) callerDetails).getOriginatingNumber().replace("+","");
            return (!StringParsingUtils.isNumeric((eventOriginatingNumber)));
        }
        return Boolean.FALSE;
    }
    /**
     * The number test is case-sensitive, while the contact name, caller name and display category
     * tests ignore case. The contact name is checked only when hasContact is true.
     */
    private boolean matchesSearchText(String aText, Context aContext, SearchItem aSearchItem) {
        return aSearchItem.getE164Number().contains(aText) ||
                (aSearchItem.hasContact() && aSearchItem.getContact().getName().toLowerCase().contains(aText.toLowerCase())) ||
                aSearchItem.getCallerDetailsData().getCallerName().toLowerCase().contains(aText.toLowerCase()) ||
                aSearchItem.getCallerDetailsData().getDisplayCategory(aContext).toLowerCase().contains(aText.toLowerCase());
    }

    /**
     * Scans every BucketId and collects the value of each whose searchable name contains the text,
     * ignoring case. The resulting integers feed both the bucket test in doesNotMatchFilter and
     * the Add filter in buildAddSearchResponse.
     */
    public ArrayList<Integer> getPossibleBucketIds (String text) {
        // return ids of buckets whose searchable name matches
        ArrayList<Integer> resultBuckets = new ArrayList<>();
        for(CategorySetting.BucketId bucket : CategorySetting.BucketId.values()) {
            if (bucket.getSearchableName().toLowerCase().contains(text.toLowerCase())) {
                LogUtil.debug("SearchHelpergetPossibleBucketStrings", "adding " + bucket.getValue());
                resultBuckets.add(bucket.getValue());
            }
        }
        return resultBuckets;
    }

    public Observable<SearchResponse> queryPnbTab(@Nullable final Manage.PNBTab aTab, Context context) {
        // Passes a null text, so every preference for the tab is listed, with no text filtering.
        final Observable<SearchResponse> searchResponseObservable = queryPage(aTab, null, context);
        return searchResponseObservable;
    }

    public Observable<SearchResponse> queryCallType(@Nullable final CallType type, Context context) {
        // The list is rebuilt on each subscription from the use cases' current data.
        final Observable<SearchResponse> searchResponseObservable = Observable.create(emitter -> emitCallTypeList(type, context, emitter));
        return searchResponseObservable;
    }

    /**
     * Changes the given response in place and returns it. Either date flag sorts newest first and
     * skips all filtering. For PNB, Detail returns the response untouched, while Add first drops
     * hidden, actively set and private numbers. The general pass then removes short unnamed
     * numbers and, for PNB, private details. For the Add goal, it also removes duplicates and
     * ineligible items.
     */
    public SearchResponse cleanUpResponse(SearchResponse response,
                                          boolean isPnbSearch,
                                          NameIDSearch.Goal goal,
                                          boolean isDateDownSort, boolean isDateUpSort) {

        if (isDateDownSort || isDateUpSort) {
            // we are in date sort mode
            // skip all filtering
            sortByDate(response);
            return response;
        }

        if (isPnbSearch) {
            if (goal == NameIDSearch.Goal.Detail) {
                LogUtil.debug("SearchHelper", "Clean up search response for PNB search - do nothing.");
                // In PNB detail mode the response is returned unchanged.
                return response;
            } else if (goal == NameIDSearch.Goal.Add) {
                LogUtil.debug("SearchHelper", "Remove private and managed numbers from Manage Add search.");
                // Drop hidden, private and already managed numbers.
                for (final Iterator<SearchItem> it = response.getItems().iterator(); it.hasNext();) {
                    SearchItem item = it.next();
                    if (CallLogHelper.isHiddenNumber(item.getE164Number()) ||
                            hasActiveSetting(item.getE164Number()) ||
                            ((item.getCallerDetailsData() != null) && item.getCallerDetailsData().isPrivate())) {
                        it.remove();
                    }
                }
            }
        }

        // Holds the numbers of items kept so far in the general pass, used for the Add goal's
        // duplicate check.
        Set<String> numbers = new HashSet<>();

        for (final Iterator<SearchItem> it = response.getItems().iterator(); it.hasNext();) {
            SearchItem item = it.next();
            CallerDetailsData details = item.getCallerDetailsData();
            Contact contact = item.getContact();
            boolean remove = false;

            // A contact without a name is worthless to the search.
            boolean hasNamedContact = (contact != null) && (contact.getName() != null) && !contact.getName().isEmpty();

            // Only items with caller details can count as duplicates, and the flag takes effect
            // only under the Add goal.
            boolean alreadyListed = (details != null) && numbers.contains(details.getE164Number());

            // The number is formatted to E.164 and stripped to digits. Unless there is a named
            // contact, 6 remaining digits means removal, while 7 or more pass.
            final String inputNumber = PhoneNumberHelper.stripNonDigits(PhoneNumberHelper.formatNumberToE164(item.getE164Number()));
            if (!hasNamedContact && (inputNumber.length() < 7)) {
                // Without a named contact the number must have at least 7 digits.
                remove = true;
            }

            if (!remove && isPnbSearch) {
                if ((details != null) && details.isPrivate()) {
                    // Private numbers are not shown in PNB search.
                    remove = true;
                }
            }

            if (!remove && (goal == NameIDSearch.Goal.Add)) {
                if (alreadyListed || !isEligibleForAdd(details)) {
                    // Duplicate or not eligible for adding, so drop item.
                    remove = true;
                }
            }

            if (remove) {
                // Remove item from results.
                it.remove();
            } else {
                // Only kept items are recorded, so a removed item never marks its number as
                // already listed.
                numbers.add(item.getE164Number());
            }
        }

        if (goal == NameIDSearch.Goal.Add) {
            // Records the number of items left after all filtering, and only for the Add goal.
            AnalyticsWrapper.getGlobalInstance().putBeaconValue("BEACON_209_PNB_ADD_AVAILABLE", response.getItems().size());
        }

        return response;
    }

    /**
     * Builds a Caller with both number fields set to aNumber, the same shape as the placeholder in
     * emitPnbSearch.
     */
    public CallerDetailsData createDummyDetails(String aNumber) {
        LogUtil.debug("SearchHelper", "Returning a dummy for " + aNumber);
        Caller caller = new Caller();
        caller.setE164Number(aNumber);
        caller.setNumberAsInput(aNumber);

        return caller;
    }

    public Observable<SearchResponse> queryCallActivity(final String text, final Context context, @Nullable final CallType type, final Boolean callWatchEnabled) {
        LogUtil.debug("SearchHelper", "Query for callactivity. Text: " + text);
        // Deferred through Observable.create, so the activity lists and contact lookups run on
        // each subscription.
        final Observable<SearchResponse> searchResponseObservable = Observable.create(emitter -> emitCallActivitySearch(type, callWatchEnabled, context, text, emitter));
        return searchResponseObservable;
    }

    public Observable<SearchResponse> queryPnbWithText(@Nullable final Manage.PNBTab aTab, final String text, final Context context) {
        // Same as queryPnbTab, but with the text applied through matchesPnbText.
        final Observable<SearchResponse> searchResponseObservable = queryPage(aTab, text, context);
        return searchResponseObservable;
    }

    /**
     * text must be non-null, because toLowerCase and getPossibleBucketIds run at call time, not on
     * subscription. The Add goal takes all activity as candidates, while other goals take activity
     * already filtered by text and buckets. zip pairs the single emission of each source, and
     * buildAddSearchResponse merges them for every goal.
     */
    public Observable<SearchResponse> queryWithText(final String text, final NameIDSearch.Goal goal, final Context context) {
        final String loweredSearchText = text.toLowerCase();
        LogUtil.debug("SearchHelper", "querying with text [" + text + "], goal = " + goal.name());

        Observable<List<Contact>> contactList = Observable.create(emitter -> emitContactSearch(text, context, emitter));

        final ArrayList possibleBuckets = getPossibleBucketIds(text);

        Observable<Collection<CallerDetailsData>> activityItems = goal == NameIDSearch.Goal.Add
                ? getAddCandidates()
                : getFilteredActivity(text, possibleBuckets);

        return Observable.zip(
                contactList,
                activityItems,
                (contacts, activityCollection) -> buildAddSearchResponse(goal, loweredSearchText, possibleBuckets, text, contacts, activityCollection)
        );
    }

    public boolean isSearchableNumber(String aNumber) {
        // Hidden and restricted numbers are not searchable.
        return !CallLogHelper.isHiddenNumber(aNumber) && !(WidgetUtils.isRestrictedNumber(aNumber));
    }

    @NotNull
    public Observable<Collection<CallerDetailsData>> getAddCandidates() {
        // Lazily emits every activity item through emitActivityItems each time it is subscribed.
        return Observable.create(this::emitActivityItems);
    }

    @NotNull
    public Observable<Collection<CallerDetailsData>> getFilteredActivity(String text, List<Integer> possibleBuckets) {
        // Lazily emits the activity items that match the text or a bucket id, applying the filter
        // on each subscription.
        return Observable.create(emitter -> emitFilteredActivity(text, possibleBuckets, emitter));
    }
}
