/*
 * Contract the action tray view fulfils for ActionTrayPresenter: its state, list adapter, header
 * text and icon, footer, list and header visibility, touch, typing indicator, date picker and
 * messages. storeSymptom and getSymptom keep a Symptom on the view between calls.
 */
package com.rendatix.ui.chatbot.action_tray;

import android.view.View;
import android.widget.ArrayAdapter;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.rendatix.model.Symptom;

import org.threeten.bp.LocalDate;

public interface ActionTrayMvpView extends MvpView {
    ActionTrayPresenter.STATE getState();

    void setState(ActionTrayPresenter.STATE newState);

    <T extends ArrayAdapter<CharSequence>> void setListAdapter(T adapter);

    void setHeader(int stringRes);

    void showList();

    void hideList();

    void showTecbotTyping();

    void hideTecbotTyping();

    void hideHeader();

    void showHeader();

    /**
     * Implementations may require a particular root id; ActionTrayFragment rejects any footer
     * whose root is not R.id.actiontray_footer.
     */
    void addFooter(View view);

    void clearFooter();

    void disableClick();

    void enableClick();

    void askForCbcDate(LocalDate currentNextCbc);

    PanelState getSlidingUpPanelState();

    void showMessage(int messageStringRes);

    void storeSymptom(Symptom symptom);

    Symptom getSymptom();

    void setHeader(CharSequence headerText);

    void showPlusHeaderIcon();

    void collapseActionTray();

    void clearHeaderTextIfNotTyping();

    void clearHeaderIcon();
}
