package com.valsaro.services.nameid.ui.search;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valsaro.services.nameid.R;
import com.valsaro.services.nameid.model.activity.CallType;

import java.util.ArrayList;
import java.util.List;

/** The search field of the search screens: back button, text entry and search button; expands when the entry gets focus. */
public class NameIDSearchBar extends LinearLayout {
    private final ImageButton backBtn;
    private final EditText textEntry;
    private final ImageButton searchBtn;
    private final List<NameIDSearch.OnSearchExpandListener> expandListeners = new ArrayList<>();
    private boolean isExpanded = false;
    private CallType activityTab = CallType.ALL;

    public NameIDSearchBar(Context context) {
        this(context, null);
    }

    public NameIDSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        backBtn = new ImageButton(context);
        backBtn.setImageResource(R.drawable.ic_placeholder);
        backBtn.setVisibility(GONE);
        textEntry = new EditText(context);
        textEntry.setSingleLine(true);
        textEntry.setInputType(InputType.TYPE_CLASS_TEXT);
        textEntry.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBtn = new ImageButton(context);
        searchBtn.setImageResource(R.drawable.ic_placeholder);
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

    public ImageButton getBackBtn() {
        return backBtn;
    }

    public ImageButton getSearchBtn() {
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
