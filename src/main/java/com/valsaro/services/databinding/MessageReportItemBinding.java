/*
 * Abstract data-binding base that keeps final references to seven views of the message_report_item
 * layout and offers inflate factories. Subclasses pass the already-cast views up through the
 * protected constructor, which stores them once; the fields never change afterwards. The inflate
 * overloads return whatever binding the data binding library creates for that layout, cast to this
 * type.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;

public abstract class MessageReportItemBinding extends ViewDataBinding  {

    @NonNull
    public final android.widget.TextView messageBody;
    @NonNull
    public final android.widget.TextView messageReportDate;
    @NonNull
    public final android.widget.ImageView checkmark;
    @NonNull
    public final android.widget.ImageView checkmarkOverlay;
    @NonNull
    public final android.widget.ImageView initialsBackground;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView senderName;

    /**
     * Views arrive in parameter order and localFieldCount is forwarded untouched to
     * ViewDataBinding; the Impl passes 0 since it observes nothing.
     */
    protected MessageReportItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView messageBody
        , android.widget.TextView messageReportDate
        , android.widget.ImageView checkmark
        , android.widget.ImageView checkmarkOverlay
        , android.widget.ImageView initialsBackground
        , ConstraintLayout rootLayout
        , android.widget.TextView senderName
        ) {
        super(bindingComponent, root, localFieldCount);
        this.messageBody = messageBody;
        this.messageReportDate = messageReportDate;
        this.checkmark = checkmark;
        this.checkmarkOverlay = checkmarkOverlay;
        this.initialsBackground = initialsBackground;
        this.rootLayout = rootLayout;
        this.senderName = senderName;
    }

    @NonNull
    public static MessageReportItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload using the default component registered with
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
                                                  @Deprecated
    @NonNull
    public static MessageReportItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // inflateInternal inflates R.layout.message_report_item into root, which may be null, and
        // attaches it only when attachToRoot is true.
        return (MessageReportItemBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, R.layout.message_report_item, root, attachToRoot, component);
    }

}
