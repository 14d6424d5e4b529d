/*
 * Drives the password step: validates the entry, sends a sign-in request with the login saved by
 * the email step, and turns the outcome into view calls. Success schedules synchronization and
 * opens the chatbot; failures are mapped by HTTP status or exception type to a dialog or error
 * message, with the rest passed to the base presenter. The loading indicator is shown before the
 * request and hidden on either completion or error.
 */
package com.rendatix.ui.signup.login_password;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.http.requests.SignInRequest;
import com.rendatix.http.requests.utils.RequestUtils;
import com.rendatix.model.Account;
import com.rendatix.scheduling.async.SynchronizationUtils;
import com.rendatix.ui.signup.common.BaseTextFieldSignUpPresenter;
import com.rendatix.utils.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import rx.Observer;

public class SignUpLoginPasswordPresenter extends BaseTextFieldSignUpPresenter<ISignUpLoginPasswordView> implements NavigateToLoginDialog.INavigationListener {

    @Override
    protected int getMainTextStringRes() {
        return R.string.signup_login_password_maintext;
    }

    @Override
    protected int getHintStringRes() {
        return R.string.login_password_hint;
    }

    @Override
    protected int getButtonStringRes() {
        return R.string.signup_login_button;
    }

    @Override
    protected int getBottomLinkStringRes() {
        return R.string.signup_create_account;
    }

    @Override
    protected int getErrorStringRes() {
        return R.string.error_incorrect_password;
    }

    @Override
    protected String getAnalyticsEventName() {
        return "UnnamedEvent";
    }

    @Override
    protected void onSuccess(String password) {
        // Without connectivity no request is made and the view only gets the connectivity error.
        if (App.appComponent.connectivity().isNetworkAvailable()) {
            // Reads the address stored by SignUpLoginPresenter.onSuccess; this presenter has no
            // other source for the email.
            String email = App.appComponent.signInPreferencesProvider().getLogin();
            final SignInRequest.SignInBody body = new SignInRequest.SignInBody(email, password);
            getView().showLoading();
            createRequest(body).execute(new Observer<Account>() {
                @Override
                public void onCompleted() {
                    getView().hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    getView().hideLoading();
                    handleNetworkError(e);
                }

                @Override
                public void onNext(Account account) {
                    // Loading is hidden in onCompleted, not here, so the progress dialog stays up
                    // while synchronization is scheduled and navigation starts.
                    initSynchronization();
                    getView().navigateToChatbotActivity();
                }
            });
        } else {
            onNoConnectivity();
        }
    }

    /**
     * Kept as a separate method so a subclass can supply a different request for the same body.
     */
    protected SignInRequest createRequest(SignInRequest.SignInBody body) {
        return new SignInRequest(body);
    }

    @Override
    protected void handleNetworkError(Throwable e) {
        boolean processed = false;
        if (RequestUtils.throwableIsHttpException(e)) {
            final HttpException exception = RequestUtils.extractHttpException(e);
            final int responseCode = exception.code();
            // The 401 test comes first because 401 also falls in the generic 4xx range below; for
            // example 401 opens the dialog, 403 shows the response's reason phrase, and 503 shows
            // the generic server error.
            if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                final int errorMessageId = R.string.error_invalid_password_or_email;
                getView().showNavigateToLoginDialog(errorMessageId);
                processed = true;
            } else if (responseCode >= 400 && responseCode < 500) {
                final String defaultErrorMessage = exception.message();
                getView().showUnrecoverableError(defaultErrorMessage);
                processed = true;
            } else if (responseCode >= 500) {
                getView().showUnrecoverableError(R.string.error_server);
                processed = true;
            }
        } else if (e instanceof UnknownHostException || e instanceof IOException) {
            onNoConnectivity();
            processed = true;
        }
        // Reached for HTTP codes below 400 and for other throwable types.
        if (!processed) {
            super.handleNetworkError(e);
        }
    }

    private void onNoConnectivity() {
        getView().showUnrecoverableError(R.string.error_action_needs_connectivity);
    }

    void initSynchronization() {
        // Passes the application-wide context from the component, not the view's.
        SynchronizationUtils.INSTANCE.scheduleSynchronization(App.appComponent.context());
    }

    @Override
    protected boolean isValidText(CharSequence text) {
        return Utils.isValidPassword(text);
    }

    @Override
    public void onNavigateConfirmed() {
        getView().navigateToLogin();
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    @Override
    protected int getImeOptions() {
        // DONE, unlike NEXT on the email step, since this is the last field before submitting.
        return EditorInfo.IME_ACTION_DONE;
    }

    @Override
    protected int getStep() {
        return 0;
    }

    @Override
    protected boolean isForgotPasswordEnabled() {
        return true;
    }

    @Override
    public void sendEvent(String event) {
    }
}
