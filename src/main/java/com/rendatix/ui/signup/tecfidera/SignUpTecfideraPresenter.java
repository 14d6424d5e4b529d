/*
 * Presenter for the final sign-up step. It keeps the continue button disabled until the terms are
 * accepted and the question is answered. On continue it checks connectivity, builds the account
 * with a treatment start date and sends a CreateAccountRequest. The request's observer hides
 * loading, routes failures into handleNetworkError, and on an account result schedules
 * synchronization, opens the success screen and sends two analytics events.
 */
package com.rendatix.ui.signup.tecfidera;

import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.http.requests.CreateAccountRequest;
import com.rendatix.http.requests.utils.RequestUtils;
import com.rendatix.model.Account;
import com.rendatix.scheduling.async.SynchronizationUtils;
import com.rendatix.ui.signup.common.BaseStepSignUpPresenter;

import java.io.IOException;
import java.net.UnknownHostException;

import org.threeten.bp.LocalDate;

import rx.Observer;

/**
 * <p>
 * The tecfidera signup presenter
 */

public class SignUpTecfideraPresenter extends BaseStepSignUpPresenter<ISignUpTecfideraView> {

    /**
     * Number of months subtracted from today when the answer is no.
     */
    public static final int MONTHS_SUBTRACT = 3;

    /**
     * The button starts disabled; onTosChecked and onQuestionAnswered decide when it becomes
     * usable.
     */
    @Override
    public void onViewCreated() {
        super.onViewCreated();
        getView().disableMainButton();
        getView().setTOSText(createTOSText());
    }

    /**
     * The full terms text is the signup_tos_fulltext format filled with the tos and privacy
     * strings; the view then parses it as HTML.
     */
    private CharSequence createTOSText() {
        String tosText = getString(R.string.tos);
        String privacyText = getString(R.string.privacy);
        return getString(R.string.signup_tos_fulltext, tosText, privacyText);
    }

    @Override
    public void onContinueClicked() {
        if (App.appComponent.connectivity().isNetworkAvailable()) {
            LocalDate treatedSince;
            // Yes gives today as the start date; no gives today minus MONTHS_SUBTRACT, which is
            // three months earlier.
            if (getView().isLessThanXMonths()) {
                treatedSince = LocalDate.now();
            } else {
                treatedSince = LocalDate.now().minusMonths(MONTHS_SUBTRACT);
            }
            Account accountToCreate = getView().getAccount().withInTreatmentSince(treatedSince);
            // Loading is shown before the request starts, and the observer hides it on completion
            // or on error.
            getView().showLoading();
            executeRequest(createRequest(accountToCreate));
        } else {
            onNoConnectivity();
        }
    }

    void executeRequest(CreateAccountRequest request) {
        request.execute(new Observer<Account>() {
            @Override
            public void onCompleted() {
                getView().hideLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                getView().hideLoading();
                handleNetworkError(throwable);
            }

            // Only an account result triggers sync, navigation and the step_created and
            // step_completed events; hiding the loading dialog is left to onCompleted.
            @Override
            public void onNext(Account account) {
                initSynchronization();
                getView().navigateToSuccess();
                sendEvent("step_created");
                sendEvent("step_completed");
            }
        });
    }

    void initSynchronization() {
        SynchronizationUtils.INSTANCE.scheduleSynchronization(App.appComponent.context());
    }

    CreateAccountRequest createRequest(Account accountToCreate) {
        return new CreateAccountRequest(accountToCreate);
    }

    /**
     * A 403 shows the account-exists message, any other 4xx code the generic account message, and
     * 500 or above the server message. A non-HTTP IOException, UnknownHostException included,
     * counts as no connectivity. Anything else, including HTTP codes below 400, goes to the base
     * handler. For example, 404 shows something-went-wrong and 503 shows the server error.
     */
    @Override
    protected void handleNetworkError(Throwable error) {
        boolean genericErrorHandled = false;
        if (RequestUtils.throwableIsHttpException(error)) {
            int responseCode = RequestUtils.extractHttpException(error).code();
            if (responseCode >= 400 && responseCode < 500) {
                if (responseCode == 403) {
                    getView().showUnrecoverableError(getString(R.string.error_account_already_exists));
                } else {
                    getView().showUnrecoverableError(getString(R.string.error_account_something_went_wrong));
                }
                genericErrorHandled = true;
            } else if (responseCode >= 500) {
                getView().showUnrecoverableError(R.string.error_server);
                genericErrorHandled = true;
            }
        } else if (error instanceof UnknownHostException || error instanceof IOException) {
            onNoConnectivity();
            genericErrorHandled = true;
        }
        if (!genericErrorHandled) {
            super.handleNetworkError(error);
        }
    }

    private void onNoConnectivity() {
        getView().showUnrecoverableError(R.string.error_action_needs_connectivity);
    }

    /**
     * Unchecking the box always disables the button; checking it leads to onContinueConditionIsMet
     * only when an answer is already chosen.
     */
    public void onTosChecked(boolean checked) {
        if (checked && getView().isQuestionAnswered()) {
            onContinueConditionIsMet();
        } else {
            getView().disableMainButton();
        }
    }

    /**
     * No disable branch is needed here, because an unchecked box has already left the button
     * disabled.
     */
    public void onQuestionAnswered() {
        if (getView().isTosChecked()) {
            onContinueConditionIsMet();
        }
    }

    @Override
    protected String getAnalyticsEventName() {
        return "step_treat_age";
    }

    @Override
    protected int getErrorStringRes() {
        return 0;
    }

    @Override
    protected int getMainTextStringRes() {
        return R.string.signup_tecfidera_question;
    }

    @Override
    protected int getButtonStringRes() {
        return R.string.signup_create_account;
    }

    @Override
    protected int getStep() {
        return 5;
    }

    @Override
    protected boolean isForgotPasswordEnabled() {
        return false;
    }
}
