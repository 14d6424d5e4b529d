/*
 * Final sign-up screen with a terms checkbox and a yes/no pair of radio buttons. Checkbox changes
 * and button clicks go to the presenter, which enables continue once both are set and later asks
 * isLessThanXMonths for the answer. Loading is a ProgressFragmentDialog found by its tag in the
 * support fragment manager, so showLoading and hideLoading act on the same instance. On success
 * the screen starts SignUpSuccessActivity without passing the account.
 */
package com.rendatix.ui.signup.tecfidera;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Optional;

import com.myvumerity.R;
import com.rendatix.ui.signup.SignUpSuccessActivity;
import com.rendatix.ui.signup.common.BaseStepSignUpActivity;
import com.rendatix.ui.utils.ProgressFragmentDialog;

/**
 * <p>
 * The tecfidera signup activity
 */

public class SignUpTecfideraActivity extends BaseStepSignUpActivity<ISignUpTecfideraView, SignUpTecfideraPresenter>
        implements ISignUpTecfideraView {

    @BindView(R.id.signup_tos_holder)
    View tosHolder;
    @BindView(R.id.signup_tos_text)
    TextView tosTextView;
    @BindView(R.id.signup_tos)
    CheckBox tosCheckbox;
    @BindView(R.id.signup_tecfidera_yes)
    RadioButton yesButton;
    @BindView(R.id.signup_tecfidera_no)
    RadioButton noButton;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.signup_tecfidera;
    }

    @Override
    public boolean isTosChecked() {
        return tosCheckbox.isChecked();
    }

    /**
     * True once either button is checked; isLessThanXMonths reads which one.
     */
    @Override
    public boolean isQuestionAnswered() {
        return yesButton.isChecked() || noButton.isChecked();
    }

    @OnCheckedChanged(R.id.signup_tos)
    void onToSCheckedChanged(boolean checked) {
        getPresenter().onTosChecked(checked);
    }

    @Optional
    @OnClick({R.id.signup_tecfidera_yes, R.id.signup_tecfidera_no})
    void onButtonClicked() {
        if (yesButton.isChecked()) {
            yesButton.setTextColor(ContextCompat.getColor(this, R.color.greeny_blue_darker));
            noButton.setTextColor(ContextCompat.getColor(this, R.color.greyish));
        } else {
            noButton.setTextColor(ContextCompat.getColor(this, R.color.greeny_blue_darker));
            yesButton.setTextColor(ContextCompat.getColor(this, R.color.greyish));
        }
        yesButton.setBackgroundResource(R.drawable.signup_tecfidera_yes_btn_bg);
        noButton.setBackgroundResource(R.drawable.signup_tecfidera_no_btn_bg);
        getPresenter().onQuestionAnswered();
    }

    @Override
    public SignUpTecfideraPresenter createPresenter() {
        return new SignUpTecfideraPresenter();
    }

    @Override
    public void navigateToSuccess() {
        startActivityWithTransition(new Intent(this, SignUpSuccessActivity.class));
    }

    /**
     * A dialog is added only when none with the tag exists, so repeated calls while a request runs
     * show a single dialog.
     */
    @Override
    public void showLoading() {
        if (getProgressDialog() == null) {
            ProgressFragmentDialog.newInstance().show(getSupportFragmentManager(), ProgressFragmentDialog.TAG);
        }
    }

    /**
     * True only when the yes button is checked; with no answer, or with no checked, it is false.
     */
    @Override
    public boolean isLessThanXMonths() {
        return yesButton.isChecked();
    }

    /**
     * Nothing is dismissed while the activity is finishing. dismiss can throw
     * IllegalStateException, for example after the activity state has been saved. The exception is
     * swallowed so that hiding loading from a late network callback does not crash.
     */
    @Override
    public void hideLoading() {
        if (!isFinishing() && getSupportFragmentManager() != null) {
            DialogFragment progressDialog = getProgressDialog();
            if (progressDialog != null) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalStateException ignored) {
                    // Dismiss failures are ignored
                }
            }
        }
    }

    /**
     * Returns null when no progress dialog is currently added under ProgressFragmentDialog.TAG.
     */
    protected DialogFragment getProgressDialog() {
        return (DialogFragment) getSupportFragmentManager().findFragmentByTag(ProgressFragmentDialog.TAG);
    }

    @Override
    public void showError(int hintStringRes) {
    }

    @Override
    public void hideError() {
    }

    @Override
    public void showUnableToCreateAccount() {
        Toast.makeText(this, "Unable to create account", Toast.LENGTH_SHORT).show();
    }

    /**
     * The holder is made visible, and the text is parsed as HTML. API 24 and later use
     * FROM_HTML_MODE_LEGACY; older versions use the one-argument overload. LinkMovementMethod
     * makes the parsed links tappable.
     */
    @Override
    public void setTOSText(CharSequence tos) {
        tosHolder.setVisibility(View.VISIBLE);
        Spanned spannedText;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedText = Html.fromHtml(tos.toString(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            spannedText = Html.fromHtml(tos.toString());
        }
        tosTextView.setText(spannedText);
        tosTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
