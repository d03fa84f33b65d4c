package com.zaltevo.engage.core;

/**
 * Callback interface with two notifications, one for displayed content and one for pushed content,
 * each given a non-null argument.
 */
public interface ContentListener {
    void onContentDisplayed(@org.jetbrains.annotations.NotNull EngageApp.EngageDisplayedContent content);

    void onContentPushed(@org.jetbrains.annotations.NotNull EngageApp.EngagePushedContent content);
}
