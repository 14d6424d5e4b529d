/*
 * Chooses the action tray's list adapter from the presenter's state. The INITIAL state gets an
 * adapter built from the state's string array and icon; every other state gets a symptom adapter
 * built from the string array alone. Both read the application context from App.appComponent.
 */
package com.rendatix.ui.chatbot.action_tray;

import com.rendatix.App;
import com.rendatix.ui.chatbot.action_tray.adapters.BaseActionTrayAdapter;
import com.rendatix.ui.chatbot.action_tray.adapters.InitialActionTrayAdapter;
import com.rendatix.ui.chatbot.action_tray.adapters.SymptomActionTrayAdapter;

/**
 * Factory to give action tray adapter from the state of the action tray
 */
public class ActionTrayAdapterFactory {

    /**
     * Package-private, so ActionTrayModule is what hands out instances.
     */
    ActionTrayAdapterFactory() {}

    /**
     * Creates an ActionTrayAdapter depending on current {@code STATE}
     */
    public BaseActionTrayAdapter createAdapterFromState(ActionTrayPresenter.STATE state) {
        return state == ActionTrayPresenter.STATE.INITIAL ?
                createInitialAdapter(state) :
                createSymptomAdapter(state);
    }

    protected SymptomActionTrayAdapter createSymptomAdapter(ActionTrayPresenter.STATE state) {
        return new SymptomActionTrayAdapter(App.appComponent.context(), getStringArray(state.arrayResId));
    }

    protected InitialActionTrayAdapter createInitialAdapter(ActionTrayPresenter.STATE state) {
        return new InitialActionTrayAdapter(App.appComponent.context(),
                getStringArray(state.arrayResId), state.iconResId);
    }

    /**
     * Resolves a state's array resource id into the labels the adapter lists.
     */
    private String[] getStringArray(int arrayResId) {
        return App.appComponent.context().getResources().getStringArray(arrayResId);
    }
}
