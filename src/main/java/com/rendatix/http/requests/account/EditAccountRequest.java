/*
 * Builds a multipart form from an Account and sends it to the service as an account update,
 * supplying the account provider to the base add-edit request. networkObservable adds a text part
 * only for fields that are not empty, so blank fields are left out of the form instead of being
 * sent empty. It also attaches the avatar when a file is set and present on disk.
 */
package com.rendatix.http.requests.account;

import com.rendatix.App;
import com.rendatix.http.requests.BaseAddEditRequest;
import com.rendatix.model.Account;
import com.rendatix.model.providers.IAddEditProvider;
import com.rendatix.utils.LocalTextUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class EditAccountRequest extends BaseAddEditRequest<Account> {

    public EditAccountRequest(Account item) {
        super(item);
    }

    @Override
    protected IAddEditProvider<Account> getProvider() {
        return App.appComponent.accountProvider();
    }

    @Override
    protected boolean refreshTimelineAfterSuccess() {
        return false;
    }

    @Override
    protected void notifyUpdated() {
    }

    @Override
    protected Observable<Account> networkObservable() {

        MultipartBody.Builder requestMultiPart = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // Each text field is checked with LocalTextUtils.isEmpty. For example, an account with a
        // name and an empty email yields a form with a name part and no email part.
        if(!LocalTextUtils.isEmpty(item.name())) {
            requestMultiPart.addFormDataPart("name", item.name());
        }

        if(!LocalTextUtils.isEmpty(item.email())) {
            requestMultiPart.addFormDataPart("email", item.email());
        }

        if(!LocalTextUtils.isEmpty(item.phoneNumber())) {
            requestMultiPart.addFormDataPart("phone_number", item.phoneNumber());
        }

        if(!LocalTextUtils.isEmpty(item.password())) {
            requestMultiPart.addFormDataPart("password", item.password());
        }

        if(!LocalTextUtils.isEmpty(item.timezone())) {
            requestMultiPart.addFormDataPart("timezone", item.timezone());
        }

        File avatarFile = item.getAvatarFile();
        // The avatar is attached only when a file is set and exists on disk, and the part is named
        // after the file. A path to a missing file is skipped without error.
        if(avatarFile != null && avatarFile.exists()) {
            RequestBody requestFile =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"), avatarFile);
            requestMultiPart.addFormDataPart("avatar", avatarFile.getName(), requestFile);
        }

        // The built form is passed to the service's updateAccount call.
        return mService.updateAccount( requestMultiPart.build() );
    }

    private RequestBody createBody(String value) {
        return RequestBody.create(
                MediaType.parse("multipart/form-data"), value);
    }
}
