package com.valsaro.services.nameid.ui.search;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valsaro.services.nameid.R;
import com.valsaro.services.nameid.model.activity.CallType;

import java.util.ArrayList;
import java.util.List;

/** The search field of the search screens: Back button, text entry and Search button (words: the icon art is missing); expands when the entry gets focus. */
public class NameIDSearchBar extends LinearLayout {
    private final Button backBtn;
    private final EditText textEntry;
    private final Button searchBtn;
    private final List<NameIDSearch.OnSearchExpandListener> expandListeners = new ArrayList<>();
    private boolean isExpanded = false;
    private CallType activityTab = CallType.ALL;

    public NameIDSearchBar(Context context) {
        this(context, null);
    }

    public NameIDSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        backBtn = new Button(context);
        backBtn.setText(R.string.general_back);
        backBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_placeholder, 0, 0, 0);
        backBtn.setVisibility(GONE);
        textEntry = new EditText(context);
        textEntry.setSingleLine(true);
        textEntry.setInputType(InputType.TYPE_CLASS_TEXT);
        textEntry.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBtn = new Button(context);
        searchBtn.setText(R.string.general_search);
        searchBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_placeholder, 0, 0, 0);
        addView(backBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textEntry, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(searchBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textEntry.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                expand();
            }
        });
        backBtn.setOnClickListener(v -> collapse());
    }

    public EditText getTextEntry() {
        return textEntry;
    }

    public Button getBackBtn() {
        return backBtn;
    }

    public Button getSearchBtn() {
        return searchBtn;
    }

    public boolean getIsExpanded() {
        return isExpanded;
    }

    public void addSearchExpandListener(NameIDSearch.OnSearchExpandListener listener) {
        expandListeners.add(listener);
    }

    public void expand() {
        if (isExpanded) {
            return;
        }
        isExpanded = true;
        backBtn.setVisibility(VISIBLE);
        textEntry.requestFocus();
        for (NameIDSearch.OnSearchExpandListener listener : new ArrayList<>(expandListeners)) {
            listener.onSearchExpanded();
        }
    }

    public void collapse() {
        clearText();
        if (!isExpanded) {
            return;
        }
        isExpanded = false;
        backBtn.setVisibility(GONE);
        textEntry.clearFocus();
        for (NameIDSearch.OnSearchExpandListener listener : new ArrayList<>(expandListeners)) {
            listener.onSearchCollapsed();
        }
    }

    public void setHint(String hint) {
        textEntry.setHint(hint);
    }

    /** What TalkBack reads for the empty entry instead of the hint. */
    public void setHintTalkbackOverride(String description) {
        textEntry.setContentDescription(description);
    }

    public void clearText() {
        textEntry.setText("");
    }

    public void clearSearch() {
        clearText();
    }

    /** The Activity tab list (calls, messages or all) that the search runs over. */
    public void setActivityTab(CallType type) {
        activityTab = type;
    }

    public void reset() {
        collapse();
    }
}
