/*
 * Hosts the account settings screen: inflates the shared settings layout, fills the toolbar's ISI
 * label and the account title, and adds an AccountPreferenceFragment under ACCOUNT_TAG. The
 * fragment is added only when savedInstanceState is null, because after recreation the fragment
 * manager restores the existing one and a second add would duplicate it.
 */
package com.rendatix.ui.account;

import android.os.Bundle;
import android.widget.TextView;

import com.myvumerity.R;
import com.rendatix.ui.reminders.BaseSectionActivity;
import com.rendatix.utils.SuperScriptSpanRegistered;

public class AccountActivity extends BaseSectionActivity<IAccountView, AccountPresenter> implements IAccountView {

    private static final String ACCOUNT_TAG = "account_tag";

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_base);
        // Needs the layout set above, since it looks up the toolbar label.
        setISIString();
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.account_settings_holder, new AccountPreferenceFragment(), ACCOUNT_TAG)
                    .commit();
        }

        setToolbarTitle();
    }

    private void setToolbarTitle() {
        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.drawer_account));
    }

    private void setISIString() {
        ((TextView) findViewById(R.id.toolbar_isi)).setText(
                SuperScriptSpanRegistered.getRegisteredSpanable(getString(R.string.drawer_isi_new), 8));
    }
}
