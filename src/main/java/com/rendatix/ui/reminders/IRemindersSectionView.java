/*
 * The calls made on the reminders screen: showing its rows, opening the time or lab-test date
 * picker for a row, showing a short message, and showing or hiding the notifications banner.
 */
package com.rendatix.ui.reminders;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface IRemindersSectionView extends MvpView {
    void setItems(List<ReminderDisplayable> items);

    void selectNewTime(ReminderDisplayable item);

    void askForCbcDate(ReminderDisplayable item, @Nullable LocalDate currentNextCbc);

    void showMessage(@StringRes int messageRes);

    void dismissActivateNotifications();

    void requestActivateNotifications();
}
