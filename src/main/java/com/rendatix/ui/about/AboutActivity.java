/*
 * Shows the about screen inside the shared settings layout. onCreate inflates the layout, sets the
 * toolbar's ISI label and title, and adds an AboutTecfideraFragment under ABOUT_TAG on a first
 * launch. On recreation the fragment manager restores that fragment itself, so the transaction is
 * skipped to avoid stacking a second copy.
 */
package com.rendatix.ui.about;

import android.os.Bundle;
import android.widget.TextView;

import com.myvumerity.R;
import com.rendatix.ui.account.AccountPreferenceFragment;
import com.rendatix.ui.account.AccountPresenter;
import com.rendatix.ui.account.IAccountView;
import com.rendatix.ui.reminders.BaseSectionActivity;
import com.rendatix.utils.SuperScriptSpanRegistered;

public class AboutActivity extends BaseSectionActivity<IAccountView, AccountPresenter> implements IAccountView {

    /**
     * Tag used both when adding the fragment and when looking it up.
     */
    private static final String ABOUT_TAG = "about_tag";

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_base);
        // Must follow setContentView, because the toolbar labels are looked up in the inflated
        // layout.
        setISIString();

        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction().replace(R.id.account_settings_holder, new AboutTecfideraFragment(), ABOUT_TAG)
                    .commit();
        }

        setToolbarTitle();
    }

    private void setToolbarTitle() {
        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.about_title));
    }

    private AccountPreferenceFragment findFragment() {
        return (AccountPreferenceFragment) getFragmentManager().findFragmentByTag(ABOUT_TAG);
    }

    private void setISIString() {
        ((TextView) findViewById(R.id.toolbar_isi)).setText(
                SuperScriptSpanRegistered.getRegisteredSpanable(getString(R.string.drawer_isi_new), 8));
    }
}
