/*
 * Drives the action tray that slides up under the chat. On resume it collapses the tray,
 * subscribes to a string event bus for typing and connectivity events, and checks the network once
 * to pick online or offline mode. The view's STATE picks the list adapter: an INITIAL click adds a
 * dose or asks for a CBC date, and a SYMPTOM click stores that symptom and posts it. Every create
 * request goes through executeRequest with one shared observer that hides the typing indicator
 * when the request finishes or fails. A collapse of the panel resets the tray to INITIAL, and
 * onPause undoes the subscription made in onResume.
 */
package com.rendatix.ui.chatbot.action_tray;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.myvumerity.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.rendatix.App;
import com.rendatix.dagger.ActionTrayComponent;
import com.rendatix.dagger.DaggerActionTrayComponent;
import com.rendatix.http.requests.BaseRequest;
import com.rendatix.http.requests.cbc.EditCbcProfileRequest;
import com.rendatix.http.requests.doses.AddEditDoseRequest;
import com.rendatix.http.requests.symptom.AddEditSymptomRequest;
import com.rendatix.http.requests.utils.RequestUtils;
import com.rendatix.model.CbcProfile;
import com.rendatix.model.Dose;
import com.rendatix.model.MedicationSchedule;
import com.rendatix.model.Symptom;
import com.rendatix.ui.chatbot.action_tray.adapters.BaseActionTrayAdapter;
import com.rendatix.utils.LocalTextUtils;
import com.rendatix.utils.Utils;

import org.threeten.bp.LocalDate;

import retrofit2.Response;

import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

public class ActionTrayPresenter extends MvpNullObjectBasePresenter<ActionTrayMvpView> implements PanelSlideListener {

    private static final String TAG = "ActionTrayPresenter";
    public static final String EVENT_TECBOT_IS_TYPING = "event_tecbot_is_typing";
    public static final String EVENT_TECBOT_STOP_TYPING = "event_tecbot_stop_typing";

    /**
     * handleInitialClick sends list position 0 to adding a dose and 1 to the CBC date prompt, so
     * these values must match the order of the initial item array.
     */
    static final int INITIAL_DOSE_POSITION = 0;

    static final int INITIAL_CBC_POSITION = 1;

    /**
     * Cache of symptom names, loaded on first use by getSymptoms and kept for the presenter's
     * lifetime.
     */
    String[] symptoms;
    /**
     * Static so STATE.createAdapter can reach it; it is null until attachView has run at least
     * once.
     */
    static ActionTrayComponent actionTrayComponent;
    /**
     * Kept so onPause can unsubscribe; each onResume replaces it with a new subscription.
     */
    private Subscription tecbotTypingSubscription;
    /**
     * Written by onOnline and onOffline; showCollapsedLayout reads it to decide whether the plus
     * icon appears.
     */
    boolean isOffline = false;

    // region Life Cycle ---------------------------------------------------------------------------
    @Override
    public void attachView(ActionTrayMvpView view) {
        super.attachView(view);
        // Rebuilt on every attach, and the static field is replaced for all STATE constants.
        actionTrayComponent = DaggerActionTrayComponent.create();
    }

    void onResume() {
        getView().collapseActionTray();
        listenToEventBusEvents();
        detectConnectivity();
    }

    /**
     * Checks the network only once, at resume; later changes arrive as "event_offline" and
     * "event_online" on the bus.
     */
    private void detectConnectivity() {
        if (App.appComponent.connectivity().isNetworkAvailable()) {
            onOnline();
        } else {
            onOffline();
        }
    }

    void onPause() {
        // Guards against a pause with no subscription yet, or one that has already ended.
        if (tecbotTypingSubscription != null && !tecbotTypingSubscription.isUnsubscribed()) {
            tecbotTypingSubscription.unsubscribe();
        }
        // Once unsubscribed no stop-typing event can arrive, so the indicator is hidden here to
        // avoid leaving it on screen.
        getView().hideTecbotTyping();
    }
    // endregion -----------------------------------------------------------------------------------

    // region Interaction --------------------------------------------------------------------------
    private void listenToEventBusEvents() {
        // Any other string on the bus, such as the panel state names that onPanelStateChanged
        // posts, matches no branch and is ignored.
        tecbotTypingSubscription = App.appComponent.eventBus()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String event) {
                        if (event.equals(EVENT_TECBOT_IS_TYPING)) {
                            getView().showTecbotTyping();
                        } else if (event.equals(EVENT_TECBOT_STOP_TYPING)) {
                            getView().hideTecbotTyping();
                        } else if (event.equals("event_offline")) {
                            onOffline();
                        } else if (event.equals("event_online")) {
                            onOnline();
                        }
                    }
                });
    }

    void onOnline() {
        isOffline = false;
        // The plus icon is shown only when collapsed; in the expanded layout the header is hidden
        // anyway.
        if (getView().getSlidingUpPanelState().equals(PanelState.COLLAPSED)) {
            getView().showPlusHeaderIcon();
        }
        getView().enableClick();
    }

    void onOffline() {
        isOffline = true;
        // Collapsing and disabling clicks keeps the tray from sending requests while offline.
        getView().collapseActionTray();
        getView().clearHeaderIcon();
        getView().disableClick();
    }

    public void onItemClicked(int position) {
        final STATE state = getView().getState();

        switch (state) {
            case INITIAL:
                handleInitialClick(position);
                break;
            case SYMPTOM:
                handleSymptomNameClick(position);
                break;
        }
    }

    void handleSymptomNameClick(int position) {
        // Positions past the last name belong to the footer that onSymptomClicked adds; with 5
        // symptom names, position 5 opens the external page.
        if (position >= getSymptoms().length) {
            onSymptomFooterClicked();
        } else {
            onSymptomNameSelected(position);
            onPostSymptomClicked();
        }
    }

    void onSymptomNameSelected(int position) {
        // Called only to fill the cache; the next line reads the field directly.
        getSymptoms();
        getView().storeSymptom(Symptom.createEmpty(symptoms[position]));
    }

    private String[] getSymptoms() {
        if (this.symptoms == null) {
            this.symptoms = getStringArray(R.array.action_tray_symptom);
        }
        return this.symptoms;
    }

    private void handleInitialClick(int position) {
        switch (position) {
            case INITIAL_DOSE_POSITION:
                onAddDoseClicked();
                break;
            case INITIAL_CBC_POSITION:
                onAddCbcClicked();
        }
    }

    private void onAddCbcClicked() {
        getView().askForCbcDate(getNextCbc());
    }

    /**
     * Returns null when no profile exists, and askForCbcDate receives it unchanged.
     */
    LocalDate getNextCbc() {
        CbcProfile cbcProfile = App.appComponent.cbcProfileProvider().get();
        if (cbcProfile != null) {
            return cbcProfile.nextCbcDate();
        } else {
            return null;
        }
    }

    /**
     * Switches the tray to symptom names with the "other" footer and header text, and removes the
     * plus icon.
     */
    void onSymptomClicked() {
        getView().addFooter(inflateSymptomFooter());
        getView().showHeader();
        getView().setHeader(R.string.action_tray_symptom_header);
        getView().clearHeaderIcon();
        getView().setListAdapter(STATE.SYMPTOM.createAdapter());
    }

    View inflateSymptomFooter() {
        final Context context = App.appComponent.context();
        final View footerView = LayoutInflater.from(context).inflate(R.layout.symptom_footer, null, false);
        final TextView textView = footerView.findViewById(R.id.actiontray_footer);
        // The text is parsed as HTML so the footer string can carry markup.
        final Spanned spanned = LocalTextUtils.fromHtml(getString(R.string.action_tray_other_side_effects));
        textView.setText(spanned);
        return footerView;
    }

    /**
     * If no schedule is returned, createDose sends nothing, but the tray still collapses.
     */
    void onAddDoseClicked() {
        MedicationSchedule medicationSchedule = App.appComponent.medicationProvider().tecfidera();
        createDose(medicationSchedule);
        getView().collapseActionTray();
    }

    /**
     * SYMPTOM needs a footer and header besides its adapter, so it goes through onSymptomClicked;
     * every other state only swaps the adapter.
     */
    public void fillLayout() {
        final STATE state = getView().getState();

        switch (state) {
            case SYMPTOM:
                onSymptomClicked();
                break;
            default:
                getView().setListAdapter(state.createAdapter());
                break;
        }
    }

    @Override
    public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
        // A drag that starts from collapsed shows the list early, and a drag from anchored or
        // expanded hides it.
        if (newState.equals(PanelState.DRAGGING)) {
            if (previousState.equals(PanelState.COLLAPSED)) {
                showExpandedLayout();
            } else if (previousState.equals(PanelState.ANCHORED)
                    || previousState.equals(PanelState.EXPANDED)) {
                showCollapsedLayout();
            }
        } else if (newState.equals(PanelState.COLLAPSED)) {
            showCollapsedLayout();
            getView().setState(STATE.INITIAL);
            getView().clearHeaderTextIfNotTyping();
            getView().clearFooter();
            getView().setListAdapter(STATE.INITIAL.createAdapter());
        } else if (newState.equals(PanelState.EXPANDED)) {
            showExpandedLayout();
        }
        // Posts the new state's name on the bus; this presenter's own listener ignores these
        // strings.
        App.appComponent.eventBus().onNext(newState.toString());
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Ignore
    }

    void showExpandedLayout() {
        getView().hideHeader();
        getView().showList();
    }

    void showCollapsedLayout() {
        getView().showHeader();
        getView().hideList();
        // The plus icon stays hidden while offline, keeping the header that onOffline cleared.
        if (!isOffline) {
            getView().showPlusHeaderIcon();
        }
    }

    public void onPostSymptomClicked() {
        createSymptom();
        getView().collapseActionTray();
    }

    /**
     * If the view holds no symptom, no request is sent and the indicator is not shown.
     */
    void createSymptom() {
        Symptom symptom = getView().getSymptom();
        if (symptom != null) {
            AddEditSymptomRequest request = new AddEditSymptomRequest(symptom);
            getView().showTecbotTyping();
            executeRequest(request);
        }
    }

    void createDose(MedicationSchedule medicationSchedule) {
        if (medicationSchedule != null) {
            Dose dose = Dose.fromMedicationSchedule(medicationSchedule);
            getView().showTecbotTyping();
            executeRequest(new AddEditDoseRequest(dose));
        }
    }

    /**
     * All requests share creationObserver; onNext discards responses, so only completion or error
     * matters.
     */
    void executeRequest(BaseRequest request) {
        request.execute(creationObserver);
    }

    Observer<Object> creationObserver = new Observer<Object>() {
        @Override
        public void onCompleted() {
            getView().hideTecbotTyping();
        }

        @Override
        public void onError(Throwable e) {
            handleCreationError(e);
        }

        @Override
        public void onNext(Object object) {
        }
    };

    /**
     * A message is shown only for an HTTP error with a response: code 503 shows the maintenance
     * text and any other code shows the generic one. Any other throwable just hides the indicator.
     */
    void handleCreationError(Throwable e) {
        if (RequestUtils.throwableIsHttpException(e)) {
            Response response = RequestUtils.extractHttpException(e).response();
            if (response != null) {
                if (response.code() != 503) {
                    getView().showMessage(R.string.error_something_went_wrong);
                } else {
                    getView().showMessage(R.string.error_server_maintenance);
                }
            }
        }
        getView().hideTecbotTyping();
    }
    // endregion -----------------------------------------------------------------------------------

    // region Util ---------------------------------------------------------------------------------
    private String getString(int stringRes, Object... parameters) {
        return App.appComponent.context().getString(stringRes, parameters);
    }

    String[] getStringArray(int arrayResId) {
        return App.appComponent.context().getResources().getStringArray(arrayResId);
    }

    public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
        final LocalDate date = LocalDate.of(year, monthOfYear, dayOfMonth);
        // Today counts as valid because only a date strictly before today is rejected; a past date
        // sends nothing, but the tray still collapses.
        final boolean dateIsTodayOrInFuture = !date.isBefore(LocalDate.now());
        if (dateIsTodayOrInFuture) {
            final CbcProfile cbcProfile = App.appComponent.cbcProfileProvider().get();
            if (cbcProfile != null) {
                getView().showTecbotTyping();
                // The profile is copied with the new date and sent as an edit request.
                executeRequest(new EditCbcProfileRequest(cbcProfile.withNextCbcDate(date)));
            }
        }
        getView().collapseActionTray();
    }

    void onSymptomFooterClicked() {
        final Context context = App.appComponent.context();
        final String url = getString(R.string.action_tray_other_side_effects_url);
        Utils.openUrl(context, url);
    }
    // endregion -----------------------------------------------------------------------------------

    enum STATE {
        /**
         * Each constant carries its list's string array and an optional icon array; 0 means no
         * icons.
         */
        INITIAL(R.array.action_tray_initial, R.array.action_tray_initial_icons),
        SYMPTOM(R.array.action_tray_symptom);

        int arrayResId;
        int iconResId;
        STATE() {this(0,0);}
        STATE(int arrayResId) {
            this(arrayResId, 0);
        }
        STATE(int arrayResId, int iconResId) {
            this.arrayResId = arrayResId;
            this.iconResId = iconResId;
        }

        /**
         * Uses the static component, so attachView must have run before any adapter is created.
         */
        BaseActionTrayAdapter createAdapter() {
            return actionTrayComponent.actionTrayAdapterFactory().createAdapterFromState(this);
        }
    }
}
