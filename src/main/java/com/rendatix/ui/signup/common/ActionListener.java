/*
 * Forwards every IME editor action to the sign-up presenter's continue handler. The presenter is
 * held through a weak reference, so a TextView that keeps this listener does not keep the
 * presenter alive.
 */
package com.rendatix.ui.signup.common;

import android.view.KeyEvent;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class ActionListener implements TextView.OnEditorActionListener {

    private final WeakReference<BaseStepSignUpPresenter> weakPresenter;

    public static ActionListener newInstance(BaseStepSignUpPresenter baseTextFieldSignUpPresenter) {
        WeakReference<BaseStepSignUpPresenter> weakReference = new WeakReference<>(baseTextFieldSignUpPresenter);
        return new ActionListener(weakReference);
    }

    private ActionListener(WeakReference<BaseStepSignUpPresenter> weakPresenter) {
        this.weakPresenter = weakPresenter;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Null once the presenter has been collected; the action is then still reported as
        // handled.
        final BaseStepSignUpPresenter presenter = weakPresenter.get();
        if (presenter != null) {
            presenter.onContinueClicked();
        }
        // Always consumes the action, whatever actionId or event arrives.
        return true;
    }

}
